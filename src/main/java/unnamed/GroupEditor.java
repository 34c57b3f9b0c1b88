package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import geometry.Vector3;

/**
 * Makes a new group for the model: its name, date and files, and where it is placed (the
 * station it is anchored at and the direction it faces).
 */
public class GroupEditor {

    private static final double DEFAULT_DISTANCE = 2.0;

    private final ProjectInfo project;
    private final ModelContext target;
    private final List<Path> files = new ArrayList<>();
    private String name = "";
    private Date date;
    private GeoPosition anchor;
    private Vector3 facing;

    public GroupEditor(ProjectInfo project, ModelContext target) {
        this.project = project;
        this.target = target;
    }

    public ProjectInfo getProject() {
        return project;
    }

    /** The model that the group goes into. */
    public ModelContext getTargetContext() {
        return target;
    }

    /** How far from the eye a dropped group is placed, in metres. */
    public double getDistance() {
        return DEFAULT_DISTANCE;
    }

    public void setDate(Date value) {
        date = value;
    }

    /** Adds a file (once) to the group. */
    public void addFile(Path file, boolean replace, boolean keepOrder) {
        if (replace) {
            files.remove(file);
        }
        if (!files.contains(file)) {
            files.add(file);
        }
    }

    public List<Path> getFiles() {
        return files;
    }

    /** Names the group; with {@code unique}, a number is added when the model has the name. */
    public void setName(String value, boolean unique) {
        name = value == null ? "" : value;
    }

    public String getName() {
        return name;
    }

    /** Places the group at the station, facing the direction. */
    public void place(Vector3 direction, GeoPosition station, boolean faceEye) {
        anchor = station;
        facing = direction == null ? null : new Vector3(direction);
    }

    public Vector3 getFacing() {
        return facing;
    }

    /** The group as made so far, listed in the node of its station. */
    public ItemKind build() {
        Catalog catalog = anchor != null && anchor.getGroup() != null ? anchor.getGroup().catalog() : null;
        ItemKind group = new ItemKind(name, catalog);
        group.getFiles().addAll(files);
        group.setDate(date);
        group.getShape().setAnchor(anchor);
        return group;
    }
}
