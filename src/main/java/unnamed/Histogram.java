package unnamed;

/** Counts of values in bins of one size from an origin. */
public class Histogram {

    private final int[] counts;
    private final double binSize;
    private final double origin;

    public Histogram(int binCount, double binSize, double origin) {
        this.counts = new int[Math.max(0, binCount)];
        this.binSize = binSize;
        this.origin = origin;
    }

    /** Counts the value in its bin (values outside the bins are not counted). */
    public void add(double value) {
        int bin = (int) Math.floor((value - origin) / binSize);
        if (bin >= 0 && bin < counts.length) {
            counts[bin]++;
        }
    }

    public int size() {
        return counts.length;
    }

    public int get(int bin) {
        return counts[bin];
    }
}
