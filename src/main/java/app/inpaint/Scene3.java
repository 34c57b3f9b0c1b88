package app.inpaint;

/** The surface a frame gives: how many of its pixels have a depth, and how large its largest hole is. */
public class Scene3 {

    private final int points;
    private final int pixels;
    private final int largestHole;

    Scene3(int points, int pixels, int largestHole) {
        this.points = points;
        this.pixels = pixels;
        this.largestHole = largestHole;
    }

    /** The share of the frame's pixels that have a depth. */
    public double coverage() {
        return pixels == 0 ? 0 : (double) points / pixels;
    }

    /** True when no hole is wider than {@code maxHole} pixels and at least {@code minCoverage} of the pixels have a depth. */
    public boolean isAcceptable(int maxHole, double minCoverage) {
        return largestHole <= maxHole && coverage() >= minCoverage;
    }

    /** The scene in a line: points, coverage, largest hole. */
    public String describe() {
        return String.format(java.util.Locale.ROOT, "%d points of %d pixels (%.1f%%), largest hole %d px", points, pixels,
                100 * coverage(), largestHole);
    }
}
