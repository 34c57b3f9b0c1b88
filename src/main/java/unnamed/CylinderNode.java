/*
 * Builds a cylinder's surface as four-point faces in world space. setAxis must come before
 * rebuild, which otherwise leaves no faces. rebuild clears the shared face list, sets up a frame
 * at the bottom point and sweeps SolidFactory.SEGMENTS slices around it: one side quad per slice,
 * plus a bottom and a top cap piece when the caps flags ask for them.
 */
package unnamed;

import geometry.Point3d;
import geometry.Vector3;

/** A cylinder solid between two axis points with its radius: its side as quads, and its end caps when asked. */
public class CylinderNode extends SolidNode {

    private Point3d bottom;
    private Point3d top;
    private double radius;
    /** Whether the bottom and the top caps are drawn. */
    private boolean[] caps = {true, true};

    public CylinderNode(Object owner, DisplayConverter camera) {
        super(owner, camera);
    }

    public void setAxis(Point3d bottom, Point3d top, double radius) {
        this.bottom = new Point3d(bottom);
        this.top = new Point3d(top);
        this.radius = radius;
    }

    public void setCaps(boolean[] caps) {
        this.caps = caps.clone();
    }

    @Override
    public void rebuild() {
        faces.clear();
        if (bottom == null || top == null) {
            return;
        }
        Vector3 axis = MathUtil.difference(bottom, top);
        // Equal axis points give no direction, so the cylinder keeps no faces.
        if (axis.lengthSquared() == 0.0) {
            return;
        }
        Grid frame = new Grid();
        // The helper direction must not be nearly parallel to the axis, or the cross products
        // below shrink toward zero; the second cross makes it exactly perpendicular.
        Vector3 across = Math.abs(axis.x) < 0.9 * axis.length() ? new Vector3(1, 0, 0) : new Vector3(0, 1, 0);
        Vector3 up = new Vector3();
        up.cross(axis, across);
        across.cross(up, axis);
        frame.setOrigin(bottom);
        frame.orient(across, up, false, false);
        double height = axis.length();
        // Flips the height so the sweep reaches the top point whichever way the frame's z ends up
        // pointing.
        if (frame.toLocalVector(axis.x, axis.y, axis.z).z < 0.0) {
            height = -height;
        }
        int n = SolidFactory.SEGMENTS;
        for (int i = 0; i < n; i++) {
            double a0 = 2.0 * Math.PI * i / n;
            double a1 = 2.0 * Math.PI * (i + 1) / n;
            double c0 = radius * Math.cos(a0), s0 = radius * Math.sin(a0);
            double c1 = radius * Math.cos(a1), s1 = radius * Math.sin(a1);
            faces.add(new Point3d[] {frame.toWorld(c0, s0, 0.0), frame.toWorld(c1, s1, 0.0),
                frame.toWorld(c1, s1, height), frame.toWorld(c0, s0, height)});
            if (caps[0]) {
                // Each cap piece repeats the centre, so it is a triangle kept as a quad; the two
                // caps list their rim points in opposite orders so they face opposite ways.
                faces.add(new Point3d[] {frame.toWorld(0, 0, 0.0), frame.toWorld(c1, s1, 0.0), frame.toWorld(c0, s0, 0.0), frame.toWorld(0, 0, 0.0)});
            }
            if (caps[1]) {
                faces.add(new Point3d[] {frame.toWorld(0, 0, height), frame.toWorld(c0, s0, height), frame.toWorld(c1, s1, height), frame.toWorld(0, 0, height)});
            }
        }
    }
}
