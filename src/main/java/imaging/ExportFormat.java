package imaging;

/** The resolutions that a panorama is written at: its width (twice its height), named as the user picks it. */
public enum ExportFormat {
    _2K("2K", 2048),
    _8K("8K", 8192);

    private final String label;
    private final int width;

    ExportFormat(String label, int width) {
        this.label = label;
        this.width = width;
    }

    public String getLabel() {
        return label;
    }

    public int getWidth() {
        return width;
    }

    /** The labels of all the resolutions, in order. */
    public static String[] labels() {
        ExportFormat[] all = values();
        String[] labels = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            labels[i] = all[i].label;
        }
        return labels;
    }
}
