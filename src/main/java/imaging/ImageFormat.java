package imaging;

/** How the samples of a one-band image encode values (such as the disparities of a stereo pair). */
public enum ImageFormat {
    /** 16-bit grey, the value times 256; 0 where there is no value. */
    FORMAT_V1(256.0);

    private final double unit;

    ImageFormat(double unit) {
        this.unit = unit;
    }

    /** The value of a sample. */
    public double decode(int sample) {
        return sample / unit;
    }

    /** The sample of a value (rounded, within 16 bits). */
    public int encode(double value) {
        return (int) Math.max(0, Math.min(65535, Math.round(value * unit)));
    }
}
