package unnamed;

import java.awt.Color;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.Cone;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

import geometry.Point3d;
import geometry.Transform;

/** Makes the markers that the views draw at a point: a ball with a cone that points the way the eye looks. */
public class MarkerFactory {

    private final float size;

    public MarkerFactory(float size) {
        this.size = size;
    }

    /** A marker of the colour at the point, its cone turned as the eye transform is. */
    public BranchGroup createMarker(Color color, Transform eyeTransform, Point3d position) {
        Appearance appearance = new Appearance();
        appearance.setColoringAttributes(new ColoringAttributes(
                color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f, ColoringAttributes.NICEST));
        Transform3D place = new Transform3D();
        if (eyeTransform != null) {
            Matrix3d rotation = new Matrix3d();
            eyeTransform.getRotationScale(rotation);
            place.setRotation(rotation);
        }
        place.setTranslation(new Vector3d(position));
        TransformGroup group = new TransformGroup(place);
        group.addChild(new Sphere(size, appearance));
        Transform3D ahead = new Transform3D();
        ahead.rotX(Math.PI / 2.0);
        ahead.setTranslation(new Vector3d(0.0, 0.0, 2.0 * size));
        TransformGroup coneGroup = new TransformGroup(ahead);
        coneGroup.addChild(new Cone(size * 0.6f, size * 1.5f, appearance));
        group.addChild(coneGroup);
        BranchGroup marker = new BranchGroup();
        marker.setCapability(BranchGroup.ALLOW_DETACH);
        marker.addChild(group);
        return marker;
    }
}
