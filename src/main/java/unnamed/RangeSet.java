package unnamed;

/**
 * The stages of a long job inside one range of a larger one: each stage's range is in percent
 * of the outer range, and {@link #next} moves on to the next stage.
 */
public class RangeSet {

    private final Range outer;
    private final Range[] stages;
    private int current = -1;

    public RangeSet(Range outer, Range[] stages) {
        this.outer = outer;
        this.stages = new Range[stages.length];
        for (int i = 0; i < stages.length; i++) {
            Range stage = stages[i];
            this.stages[i] = new Range(outer.at(stage.getFrom() / 100f), outer.at(stage.getTo() / 100f));
        }
    }

    /** The stage that runs now (the first one before any {@link #next}); null after the last. */
    public Range getRange() {
        int index = Math.max(0, current);
        return index < stages.length ? stages[index] : null;
    }

    /** Ends the running stage and begins the next one under the title. */
    public void next(MenuTitle title) {
        current++;
        outer.getNotifier().announce(title);
    }
}
