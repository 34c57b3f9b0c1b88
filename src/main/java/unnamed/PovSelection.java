package unnamed;

/** The selection of a panorama window: the picked item, or none. */
public class PovSelection {

    /** An item that can be selected in a panorama window. */
    public interface Item {

        /** The name that the window shows for the item. */
        String getName();
    }

    private Item item;

    public Item get() {
        return item;
    }

    /** Selects the item; null clears the selection. Returns true when it changed. */
    public boolean set(Item value) {
        boolean changed = item != value;
        item = value;
        return changed;
    }
}
