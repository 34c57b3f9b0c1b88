package unnamed;

import java.awt.Color;
import java.io.File;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A node of the object tree that reports list: a group of nodes ({@link ItemBuilder}) or an
 * object ({@link Bounds2}).
 */
public interface ChildSelector {

    String getName();

    /**
     * Appends the report lines of what lies in this node, indented one step deeper than
     * {@code depth}: a group lists its groups by name and its objects with their sizes; only
     * objects whose colour is in {@code colors} are kept (a null colour there keeps every one).
     * Sizes are in millimetres, scaled by the transform's scale.
     */
    void appendLines(List<String> lines, int depth, ChildSelector root, List<Color> colors, AppContext.Transform transform);

    /**
     * Appends one line per object in this node: name, group path below {@code root}, sizes
     * X, Y, Z in millimetres and, with {@code withArea}, the area in square metres, separated by
     * {@code separator}.
     */
    void appendLines(List<String> lines, int depth, ChildSelector root, AppContext.Transform transform, String separator, boolean withArea);

    /** Shows or hides the node in the views, the map or the 3D view (a Boolean); with {@code recursive} each node below it too. */
    void setProperty(PropertyKind kind, Object value, boolean recursive);

    /** Sets how the node is drawn: a draw mode ("walls", "roofs"), or "" for the plain one. */
    void setMode(String mode);

    /** Adds the items of the node's context menu to the menu; their "open" item opens {@code target}. */
    void collectItems(MenuBuilder menu, ChildSelector target);

    /** What the node is about, as an export's log and metadata record it; the empty text by default. */
    default String getDescription() {
        return "";
    }

    /** When the node was made, or null when it is not known. */
    default Date getCreationDate() {
        return null;
    }

    /** When the node was last changed, or null when it is not known. */
    default Date getModificationDate() {
        return null;
    }

    /**
     * Copies the outside files that the node refers to into the export folder (below {@code baseDir})
     * and records each as source to copy; a node refers to none by default, so nothing is copied.
     */
    default void collectRelocations(Map<Path, Path> relocations, File sourceFile,
            Path targetDirectory, Path baseDir, boolean printVersion) {
    }

    // The nudges of the 3D views

    /** The node's name as the views show it. */
    default String getLabel() {
        return getName();
    }

    /**
     * Whether the node can be moved (TRANSLATE) or turned (ROTATE) by the drag that the hint
     * describes (null for a nudge): a node placed in the scene can, in no other mode.
     */
    default boolean canApply(Mode mode, ToolHint hint) {
        return mode != Mode.DEFAULT && this instanceof SceneObject;
    }

    /** The ways the mode bar may move the node in the 3D views (translate, rotate); none by default. */
    default Mode[] getSupportedModes() {
        return new Mode[0];
    }
}
