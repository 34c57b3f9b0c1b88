package unnamed;

/** A whole number that code passed the counter can read and set: the next free row of a panel. */
public class Counter {

    private int value;

    public Counter(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }

    /** Adds one. */
    public void increment() {
        value++;
    }
}
