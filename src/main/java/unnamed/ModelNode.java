package unnamed;

import java.awt.Color;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;

/**
 * A shape of the detection window (a box, a surface or a point): an object of the tree with its
 * kind, its properties, its parts, a lock and the preset caption it carries.
 */
public class ModelNode extends Bounds2 {

    /** The car names that the settings list (key {@code cars}); the first is the default. */
    public static String[] carNames;

    /** The label of each car name, in the same order. */
    public static String[] carLabels;

    /** The car name that a shape without one takes. */
    public static String defaultCarName;

    /** The captions that a shape's menu offers as presets; null for none. */
    public static String[] presets;

    private final String apiName;
    private final PropertyMap attributes = new PropertyMap();
    private final List<ModelNode> parts = new ArrayList<>();
    private boolean locked;
    private String caption;

    /** A shape of the kind ({@code apiName}: box, surface, point) with its box from min to max. */
    public ModelNode(String name, String groupName, String apiName, Color color, Point3d min, Point3d max) {
        super(name, groupName, color, min, max);
        this.apiName = apiName;
    }

    /** The kind's name, as the settings' bindings name it. */
    public String getApiName() {
        return apiName;
    }

    /** A property of the shape (its pair key, its car, its label), or null. */
    public Object getProperty(String key) {
        return attributes.get(key);
    }

    /** The shape's properties (as the import gave them), which menus and expressions read by name. */
    public PropertyMap getAttributes() {
        return attributes;
    }

    /** The step that the settings give the shape's kind. */
    public double getStepValue() {
        return SimConfig.getStepFor(apiName);
    }

    /** The context that opens the shape in the views. */
    public AppContext2 getAppContext() {
        return AppContext2.getInstance();
    }

    /** The shape's parts, in the order they were added. */
    public List<ModelNode> getParts() {
        return parts;
    }

    public void addPart(ModelNode part) {
        parts.add(part);
    }

    /** True when the shape has parts that its menu can clear. */
    public boolean isExpandable() {
        return !parts.isEmpty();
    }

    /** Removes the shape's parts and redraws the views. */
    public void clear() {
        parts.clear();
        setModified(true);
        notifyContext();
    }

    /** The icon file of a shape at the size: the menu's items (size 2) show an add, other sizes the plain object. */
    public String getIcon(byte size) {
        return size == 2 ? "add.png" : "Object.png";
    }

    public boolean isLocked() {
        return locked;
    }

    /** Locks or unlocks the shape; with {@code notify} the views are redrawn. */
    public void setActive(boolean locked, boolean notify) {
        this.locked = locked;
        if (notify) {
            notifyContext();
        }
    }

    /** The preset caption that the shape carries, or null. */
    public String getCaption() {
        return caption;
    }

    /** Gives the shape the preset caption. */
    public void activate(String caption) {
        this.caption = caption;
        setModified(true);
        notifyContext();
    }

    /**
     * Calls the shape's public method of that name that takes as many texts as given, and answers
     * its result; null when the shape has no such method.
     */
    public Object invoke(String method, String... args) {
        for (Method candidate : getClass().getMethods()) {
            if (!candidate.getName().equals(method) || candidate.getParameterCount() != args.length) {
                continue;
            }
            boolean texts = true;
            for (Class<?> type : candidate.getParameterTypes()) {
                texts &= type == String.class;
            }
            if (texts) {
                try {
                    return candidate.invoke(this, (Object[]) args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Cannot call " + method + " on " + getName(), e);
                }
            }
        }
        return null;
    }

    private void notifyContext() {
        AppContext2 context = AppContext2.getInstance();
        if (context != null) {
            context.notifyChanged(this);
        }
    }
}
