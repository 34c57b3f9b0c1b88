package unnamed;

/** The sizes that an imported image is shown at: its width in pixels. */
public enum ImageSize {
    PREVIEW(800);

    private final int width;

    ImageSize(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
