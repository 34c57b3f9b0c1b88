package unnamed;

/** The heap sizes below which the render settings are cut down, largest first, in gigabytes. */
public enum MemoryThreshold {
    HIGH(4f),
    MEDIUM(2f),
    LOW(1f),
    VERYLOW(0.5f);

    private final float threshold;

    MemoryThreshold(float threshold) {
        this.threshold = threshold;
    }

    /** The heap size in gigabytes. */
    public float getThreshold() {
        return threshold;
    }
}
