package unnamed;

/** The resolution class of a station's images: UHD for panoramas wider than the program's HD limit. */
public enum Resolution {
    UHD
}
