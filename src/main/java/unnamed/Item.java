package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** One item of a model group (Detail tab): a named group or element of the model. */
public class Item {

    /** The version of the item list format that items are written in. */
    private static final int VERSION = 1;

    private static int created;

    private final String name;
    private final NodeType type;

    /** No item yet: a 4D item's media before one is chosen (not counted as made). */
    public Item() {
        this.name = "";
        this.type = NodeType.ELEMENT;
    }

    public Item(String name, NodeType type) {
        this.name = name;
        this.type = type;
        created++;
    }

    /** How many items were made so far. */
    public static int count() {
        return created;
    }

    /** The version of the item list format. */
    public static int version() {
        return VERSION;
    }

    public String getName() {
        return name;
    }

    public NodeType getType() {
        return type;
    }

    /** Writes the item as a record of a list file: its name and its type. */
    public void write(DataOutput out) throws IOException {
        out.writeUTF(name);
        out.writeUTF(type.name());
    }

    /** Reads an item that {@link #write} wrote. */
    public static Item read(DataInput in) throws IOException {
        String name = in.readUTF();
        return new Item(name, NodeType.valueOf(in.readUTF()));
    }

    @Override
    public String toString() {
        return name;
    }
}
