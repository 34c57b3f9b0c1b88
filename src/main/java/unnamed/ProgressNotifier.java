package unnamed;

/**
 * Reports the steps of one stage ({@link Range}) of a long job: how many there are, how many
 * are done (each logged with its title).
 */
public class ProgressNotifier {

    private final Range range;
    private int total;
    private int done;

    public ProgressNotifier(Range range, int total) {
        this.range = range;
        this.total = Math.max(1, total);
    }

    /** The stage that this notifier reports. */
    public Range getRange() {
        return range;
    }

    /** Sets how many steps the stage has, and starts counting them again. */
    public void setTotal(int total) {
        this.total = Math.max(1, total);
        done = 0;
    }

    /** One more step is done; the title says which (logged). */
    public void update(MenuTitle step) {
        done = Math.min(total, done + 1);
        Log.log.debug(step + " (" + done + "/" + total + ")");
    }

    /** Tells that a new stage begins under the title (logged), without counting a step. */
    public void announce(MenuTitle stage) {
        Log.log.debug(stage);
    }
}
