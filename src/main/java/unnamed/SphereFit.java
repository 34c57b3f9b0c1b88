package unnamed;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.math3.fitting.leastsquares.LeastSquaresBuilder;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresOptimizer;
import org.apache.commons.math3.fitting.leastsquares.LevenbergMarquardtOptimizer;
import org.apache.commons.math3.fitting.leastsquares.MultivariateJacobianFunction;
import org.apache.commons.math3.exception.MathIllegalStateException;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.DiagonalMatrix;
import org.apache.commons.math3.linear.QRDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.linear.SingularMatrixException;
import org.apache.commons.math3.util.Pair;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * A sphere fitted to points by least squares: its parameters are the centre x, y, z and the radius.
 */
public class SphereFit extends FitModel {

    /** The fewest points a sphere is fitted to. */
    public static final int MIN_POINTS = 4;

    /** The parameters of a sphere: centre x, y, z and radius. */
    public static double[] parameters(double x, double y, double z, double radius) {
        return new double[] { x, y, z, radius };
    }

    /**
     * Fits the sphere to the points: the algebraic least-squares sphere (exact through four points),
     * then, with more points, the sphere of the least distances. False when there are too few
     * points or they lie in a plane.
     */
    public boolean setFromPoints(List<? extends Position2> points) {
        if (points == null || points.size() < MIN_POINTS) {
            return false;
        }
        // x² + y² + z² = 2ax + 2by + 2cz + d, about the points' mean for a well-conditioned system
        double mx = 0, my = 0, mz = 0;
        for (Position2 p : points) {
            mx += p.getX();
            my += p.getY();
            mz += p.getZ();
        }
        int n = points.size();
        mx /= n;
        my /= n;
        mz /= n;
        RealMatrix a = new Array2DRowRealMatrix(n, 4);
        RealVector b = new ArrayRealVector(n);
        for (int i = 0; i < n; i++) {
            Position2 p = points.get(i);
            double x = p.getX() - mx, y = p.getY() - my, z = p.getZ() - mz;
            a.setRow(i, new double[] { 2 * x, 2 * y, 2 * z, 1 });
            b.setEntry(i, x * x + y * y + z * z);
        }
        double[] s;
        try {
            s = new QRDecomposition(a, 1e-10).getSolver().solve(b).toArray();
        } catch (SingularMatrixException e) {
            return false;
        }
        double r2 = s[3] + s[0] * s[0] + s[1] * s[1] + s[2] * s[2];
        if (!(r2 > 0) || Double.isInfinite(r2)) {
            return false;
        }
        double[] sphere = parameters(s[0] + mx, s[1] + my, s[2] + mz, Math.sqrt(r2));
        if (n > MIN_POINTS) {
            RouteCandidate refined = createModel(new Point3d(sphere[0], sphere[1], sphere[2]), sphere[3], points, null);
            if (refined != null) {
                sphere = refined.getParameters();
            }
        }
        setParameters(sphere);
        return true;
    }

    /**
     * The sphere whose surface the points lie nearest to (least squares of their distances),
     * started from the given centre and radius; the weights (null: equal) say how much each point
     * counts. Null when there are too few points or the fit does not converge.
     */
    public static RouteCandidate createModel(Point3d center, double radius, List<? extends Position2> points, double[] weights) {
        if (points == null || points.size() < MIN_POINTS) {
            return null;
        }
        int n = points.size();
        double[][] xyz = new double[n][];
        for (int i = 0; i < n; i++) {
            Position2 p = points.get(i);
            xyz[i] = new double[] { p.getX(), p.getY(), p.getZ() };
        }
        MultivariateJacobianFunction model = params -> {
            double cx = params.getEntry(0), cy = params.getEntry(1), cz = params.getEntry(2), r = params.getEntry(3);
            RealVector value = new ArrayRealVector(n);
            RealMatrix jacobian = new Array2DRowRealMatrix(n, 4);
            for (int i = 0; i < n; i++) {
                double dx = xyz[i][0] - cx, dy = xyz[i][1] - cy, dz = xyz[i][2] - cz;
                double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                value.setEntry(i, d - r);
                if (d > 0) {
                    jacobian.setRow(i, new double[] { -dx / d, -dy / d, -dz / d, -1 });
                } else {
                    jacobian.setRow(i, new double[] { 0, 0, 0, -1 });
                }
            }
            return new Pair<>(value, jacobian);
        };
        double[] w = weights;
        if (w == null) {
            w = new double[n];
            Arrays.fill(w, 1.0);
        }
        LeastSquaresBuilder builder = new LeastSquaresBuilder()
                .start(parameters(center.x, center.y, center.z, radius))
                .model(model)
                .target(new double[n])
                .weight(new DiagonalMatrix(w))
                .maxEvaluations(1000)
                .maxIterations(1000);
        try {
            LeastSquaresOptimizer.Optimum optimum = new LevenbergMarquardtOptimizer().optimize(builder.build());
            double[] result = optimum.getPoint().toArray();
            result[3] = Math.abs(result[3]);
            return new RouteCandidate(result, optimum.getRMS());
        } catch (MathIllegalStateException e) {
            return null;
        }
    }

    /** How far the point lies from the sphere's surface. */
    @Override
    public double distance(Point3d point) {
        double dx = point.x - parameters[0], dy = point.y - parameters[1], dz = point.z - parameters[2];
        return Math.abs(Math.sqrt(dx * dx + dy * dy + dz * dz) - parameters[3]);
    }

    // A sphere against rays and boxes

    /** Where a ray first meets the sphere of the radius at the transform's origin; null when it misses. */
    public static HitResult intersectRay(org.jogamp.vecmath.Point3d origin, Vector3d direction,
            Matrix4d transform, double radius) {
        Vector3d d = new Vector3d(direction);
        d.normalize();
        Vector3d oc = new Vector3d(origin.x - transform.m03, origin.y - transform.m13,
                origin.z - transform.m23);
        double b = oc.dot(d);
        double c = oc.lengthSquared() - radius * radius;
        double discriminant = b * b - c;
        if (discriminant < 0) {
            return null;
        }
        double t = -b - Math.sqrt(discriminant);
        if (t < 0) {
            t = -b + Math.sqrt(discriminant);
        }
        if (t < 0) {
            return null;
        }
        geometry.Point3d hit = new geometry.Point3d(origin);
        hit.scaleAdd(t, d, hit);
        return new HitResult(hit, t);
    }

    /** True when the sphere of the centre and radius meets the box. */
    public static boolean intersectsBox(ShapeGroup box, double x, double y, double z, double radius) {
        return box.distanceTo(x, y, z) <= radius;
    }
}
