package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.RealVector;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

import geometry.Point3d;
import geometry.Vector3;

/** The least-squares plane through model points: its origin (the centroid), unit normal and error. */
public class PlaneFit {

    /** The points' centroid, on the plane. */
    public Point3d origin;

    /** The plane's unit normal; null when fewer than three points or all on one line. */
    public Vector3 normal;

    /** The mean squared distance of the points kept from the plane. */
    public double error = Double.POSITIVE_INFINITY;

    /**
     * The plane through the points (Point3d or Point3f); with {@code refine}, fitted a second time
     * without the points further than the tolerance from the first plane.
     */
    public static PlaneFit fit(List<?> points, double tolerance, boolean refine) {
        List<Point3d> kept = new ArrayList<>();
        for (Object p : points) {
            if (p instanceof Tuple3d) {
                kept.add(new Point3d((Tuple3d) p));
            } else if (p instanceof Tuple3f) {
                kept.add(new Point3d((Tuple3f) p));
            }
        }
        PlaneFit fit = fitOnce(kept);
        if (refine && fit.normal != null) {
            List<Point3d> near = new ArrayList<>();
            for (Point3d p : kept) {
                if (Math.abs(fit.signedDistance(p)) <= tolerance) {
                    near.add(p);
                }
            }
            if (near.size() >= 3 && near.size() < kept.size()) {
                PlaneFit second = fitOnce(near);
                if (second.normal != null) {
                    fit = second;
                }
            }
        }
        return fit;
    }

    private static PlaneFit fitOnce(List<Point3d> points) {
        PlaneFit fit = new PlaneFit();
        if (points.size() < 3) {
            return fit;
        }
        Point3d c = new Point3d();
        for (Point3d p : points) {
            c.add(p);
        }
        c.scale(1.0 / points.size());
        double[][] cov = new double[3][3];
        for (Point3d p : points) {
            double[] d = {p.x - c.x, p.y - c.y, p.z - c.z};
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    cov[i][j] += d[i] * d[j];
                }
            }
        }
        EigenDecomposition eigen = new EigenDecomposition(new Array2DRowRealMatrix(cov));
        double[] values = eigen.getRealEigenvalues();
        int smallest = 0;
        for (int i = 1; i < values.length; i++) {
            if (values[i] < values[smallest]) {
                smallest = i;
            }
        }
        int flat = 0;
        for (double v : values) {
            if (v <= 1.0E-12 * Math.max(1.0, Math.abs(values[0]) + Math.abs(values[1]) + Math.abs(values[2]))) {
                flat++;
            }
        }
        fit.origin = c;
        if (flat >= 2) {
            return fit; // the points lie on one line (or one point): no plane
        }
        RealVector n = eigen.getEigenvector(smallest);
        fit.normal = new Vector3(n.getEntry(0), n.getEntry(1), n.getEntry(2));
        fit.normal.normalize();
        fit.error = Math.max(0.0, values[smallest]) / points.size();
        return fit;
    }

    /** The signed distance from the point to the plane. */
    public double signedDistance(Tuple3d p) {
        return (p.x - origin.x) * normal.x + (p.y - origin.y) * normal.y + (p.z - origin.z) * normal.z;
    }
}
