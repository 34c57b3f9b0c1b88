package unnamed;

import java.awt.Color;

import org.jogamp.vecmath.Point3d;

/**
 * An object of the tree that shows a shape model: its box, and the group of the tree that the
 * model's objects are listed under (the object's group).
 */
public class ShapeNode extends Bounds2 {

    private final ItemBuilder model;

    /** A shape of the model, named, with its colour and its box from min to max. */
    public ShapeNode(String name, ItemBuilder model, Color color, Point3d min, Point3d max) {
        // The model's name becomes the box's second argument, so a null model fails here, before
        // any field is set.
        super(name, model.getName(), color, min, max);
        this.model = model;
    }

    /** The group that holds the shape model's objects. */
    public ItemBuilder getModel() {
        return model;
    }
}
