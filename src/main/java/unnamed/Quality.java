package unnamed;

/** How well a marked location on a panorama was placed: none (not rated) up to high. */
public enum Quality {
    LOC_QUALITY_NONE,
    LOC_QUALITY_LOW,
    LOC_QUALITY_MEDIUM,
    LOC_QUALITY_HIGH
}
