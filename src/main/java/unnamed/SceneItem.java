package unnamed;

import java.awt.Color;

import org.jogamp.vecmath.Point3d;

/**
 * A 3D object that a detection makes or searches with (a cylinder, a search sphere, a structure
 * of pipe segments): an object of the object tree in a model of its own, with a label, text
 * properties, and the options it was added to the model with.
 */
public abstract class SceneItem extends Bounds2 {

    private final ModelContext context;
    private final PropertyMap properties = new PropertyMap();
    private String label;
    private boolean dirty;
    private AddOptions addOptions;

    /** An object of the model of the context (null: the model of its group, else the open one). */
    protected SceneItem(ModelContext context) {
        super(null, null, null, null, null);
        this.context = context;
    }

    /** An object with a name and a box, in the model of its group. */
    protected SceneItem(String name, String groupName, Color color, Point3d min, Point3d max) {
        super(name, groupName, color, min, max);
        this.context = null;
    }

    @Override
    public ModelContext getContext() {
        return context != null ? context : super.getContext();
    }

    /** The group that holds the object, or null while it is in none. */
    public ItemBuilder getBuilder() {
        return parent;
    }

    /** Names the object in the views; with {@code notify} the views show it at once. */
    public void setLabel(String label, boolean notify) {
        this.label = label;
        if (notify) {
            refresh();
        }
    }

    @Override
    public String getLabel() {
        return label != null ? label : super.getLabel();
    }

    /** The object's name: the one it was made with, else its label (a detected object is known by it). */
    @Override
    public String getName() {
        return super.getName() != null ? super.getName() : label;
    }

    /** Keeps a text property (a fit's result, its error...) under a key. */
    public void setProperty(String key, Object value, boolean notify) {
        properties.put(key, value);
        if (notify) {
            refresh();
        }
    }

    /** Ends a change of the object's shape: it counts as modified. */
    public void finish() {
        setModified(true);
    }

    /** Tells the views that the object changed. */
    public void refresh() {
        AppContext2 runner = AppContext2.getInstance();
        if (runner != null) {
            runner.notifyChanged(this);
        }
    }

    /** Takes the object's edits as its state: it is no longer being edited, and counts as modified. */
    public void commit() {
        dirty = false;
        setModified(true);
    }

    /** Marks the object as being edited (its shape not yet taken) or not. */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Applies a change: a shape to compute again is finished anew; with {@code notify} the views are told. */
    public void applyChange(ChangeType change, boolean notify) {
        if (change == ChangeType.RECALCULATE_SHAPE) {
            finish();
        } else {
            setModified(true);
        }
        if (notify) {
            refresh();
        }
    }

    /** The options the object was added to the model with (see {@link ItemCatalog#insert}), or null. */
    public AddOptions getAddOptions() {
        return addOptions;
    }

    void setAddOptions(AddOptions options) {
        addOptions = options;
    }
}
