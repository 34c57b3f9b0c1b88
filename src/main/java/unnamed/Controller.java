package unnamed;

import java.util.ArrayList;

/** A timeline group of the 4D schedule: a name and its entries, a row of the Event tab with its entries below. */
public class Controller {

    private final String name;
    private final ArrayList<Node4> entries = new ArrayList<>();

    public Controller(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The group's entries, in their order. */
    public ArrayList<Node4> getEntries() {
        return entries;
    }

    @Override
    public String toString() {
        return name;
    }
}
