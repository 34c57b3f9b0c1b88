package unnamed;

import java.nio.file.Path;

/**
 * One line of a tag-element file: {@code tag;category;group;state;equipment1;equipment2}, with the
 * file and the number of the line (from 1). Missing fields are empty.
 */
public class ListItem {

    /** The separator of a line's fields. */
    public static final String SEPARATOR = ";";
    /** The state of a line whose work is done. */
    public static final String DONE = "done";

    private final Path file;
    private final int line;
    private final String[] fields = new String[6];

    public ListItem(Path file, int line, String text) {
        this.file = file;
        this.line = line;
        String[] parts = text.split(SEPARATOR, -1);
        for (int i = 0; i < fields.length; i++) {
            fields[i] = i < parts.length ? parts[i].trim() : "";
        }
    }

    public Path getFile() {
        return file;
    }

    public int getLine() {
        return line;
    }

    public String getTag() {
        return fields[0];
    }

    public String getCategory() {
        return fields[1];
    }

    public String getGroup() {
        return fields[2];
    }

    public String getState() {
        return fields[3];
    }

    public String getFirstEquipment() {
        return fields[4];
    }

    public String getSecondEquipment() {
        return fields[5];
    }

    /** The tag, category and group as the table's name, kind and group columns read them. */
    public String getName() {
        return getTag();
    }

    public String getTypeName() {
        return getCategory();
    }

    public String getGroupName() {
        return getGroup();
    }

    @Override
    public String toString() {
        return getTag();
    }
}
