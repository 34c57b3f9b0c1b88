package unnamed;

import geometry.Point3d;

/** Casts a sphere against the model's work plane: the box that reaches from the plane around the sphere. */
public class Raycaster {

    private Raycaster() {
    }

    /**
     * The box on the work plane under the sphere: as wide and deep as the sphere, as high as from
     * the plane to the top of the sphere (less the margin); null without a work plane or when the
     * point lies on the plane.
     */
    public static BackingRay cast(double margin, RouteResult sphere, Point3d point, Preferences preferences) {
        // A missing context, draft or work plane gives null rather than failing.
        Draft draft = sphere.getContext() != null ? sphere.getContext().getDraft() : null;
        Grid plane = draft != null ? draft.getWorkPlane() : null;
        if (plane == null) {
            return null;
        }
        Point3d local = new Point3d(plane.toLocal(point));
        double r = sphere.computeRadius(false);
        // With the point 3 from the plane, a radius of 1 and a margin of 0.5, the height is 3.5.
        double height = Math.abs(local.z) + r - margin;
        if (height <= 0 || local.z == 0) {
            return null;
        }
        Grid frame = new Grid(plane);
        // The centre lies half the height out on the point's side, so the box spans 0 to 3.5 from
        // the plane.
        frame.setOrigin(plane.toWorld(local.x, local.y, Math.signum(local.z) * height / 2));
        BackingRay box = new BackingRay(null, sphere.getContext());
        box.setBounds(frame, -r, -r, -height / 2, r, r, height / 2);
        return box;
    }
}
