package imaging;

/** How an image's pixels become one value each when it is read as a double image. */
public enum Filter {
    /** The luminance of the colour (Rec. 601 weights), 0..1. */
    DEFAULT
}
