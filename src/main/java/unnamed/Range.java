package unnamed;

/**
 * A stage of a long job: the part of its progress (from..to, in percent of the whole) that the
 * stage fills, counted in steps when it has several; its notifier reports the steps.
 */
public class Range {

    private final float from;
    private final float to;
    private final ProgressNotifier notifier;

    public Range(float from, float to) {
        this(from, to, 1);
    }

    public Range(float from, float to, int steps) {
        this.from = from;
        this.to = to;
        this.notifier = new ProgressNotifier(this, steps);
    }

    public float getFrom() {
        return from;
    }

    public float getTo() {
        return to;
    }

    /** The progress (in percent of the whole) when the stage is the fraction (0..1) done. */
    public float at(float fraction) {
        return from + (to - from) * Math.max(0f, Math.min(1f, fraction));
    }

    /** What reports the stage's steps. */
    public ProgressNotifier getNotifier() {
        return notifier;
    }
}
