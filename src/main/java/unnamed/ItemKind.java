package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A group of the model: a named set of files (images, scans) placed at a station, listed in a
 * node of the site tree and drawn by its shape.
 */
public class ItemKind implements Buildable {

    private String name;
    private final Catalog catalog;
    private final Shape shape = new Shape(this);
    private final List<Path> files = new ArrayList<>();
    private Date date;

    public ItemKind(String name, Catalog catalog) {
        this.name = name;
        this.catalog = catalog;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    /** The node of the site tree that lists the group. */
    public Catalog catalog() {
        return catalog;
    }

    public Shape getShape() {
        return shape;
    }

    public List<Path> getFiles() {
        return files;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date value) {
        date = value;
    }

    @Override
    public String toString() {
        return name;
    }
}
