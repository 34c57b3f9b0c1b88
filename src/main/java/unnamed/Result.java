package unnamed;

import java.nio.file.Path;

import javax.swing.Icon;

/** A node picked in a {@link ResourceDialog}: its element, its path of names from the tree's root, its name and icon. */
public class Result {

    private final Object element;
    private final Path path;
    private final String name;
    private final Icon icon;

    public Result(Object element, Path path, String name, Icon icon) {
        this.element = element;
        this.path = path;
        this.name = name;
        this.icon = icon;
    }

    /** The model object of the picked row. */
    public Object getElement() {
        return element;
    }

    /** The names from the tree's top row down to the picked one, as a relative path. */
    public Path getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /** The icon the tree shows for the row, or null. */
    public Icon getIcon() {
        return icon;
    }
}
