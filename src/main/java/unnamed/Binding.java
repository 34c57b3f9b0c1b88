package unnamed;

/**
 * A pair of actions of a settings tab: one that shows the stored values in the tab's controls, one that stores the controls' values.
 */
public class Binding {

    private final Runnable load;
    private final Runnable save;

    public Binding(Runnable load, Runnable save) {
        this.load = load;
        this.save = save;
    }

    /** Shows the stored values in the controls. */
    public void load() {
        load.run();
    }

    /** Stores the values of the controls. */
    public void save() {
        save.run();
    }
}
