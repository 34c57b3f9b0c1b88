package unnamed;

/**
 * How the views scroll: smoothly, at a speed, or by a fixed amount a step.
 */
public enum ScrollMode {
    SMOOTH,
    MANUAL
}
