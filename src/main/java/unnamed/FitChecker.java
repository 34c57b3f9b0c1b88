package unnamed;

/** Whether a plate's measured sides match its nominal sizes, either way round, within a tolerance. */
public class FitChecker {

    private FitChecker() {
    }

    /**
     * True when the measured sides (first, second) are the nominal width and height within the
     * tolerance, in that order or turned a quarter; a mismatch goes to the problems when given.
     */
    public static boolean fits(double width, double height, double first, double second, double tolerance,
            LogCategory problems) {
        boolean straight = Math.abs(first - width) <= tolerance && Math.abs(second - height) <= tolerance;
        boolean turned = Math.abs(first - height) <= tolerance && Math.abs(second - width) <= tolerance;
        if (!straight && !turned && problems != null) {
            problems.add(CheckLevel.STANDARD, "measured " + first + " x " + second + ", nominal " + width + " x " + height);
        }
        return straight || turned;
    }
}
