package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry.Point3d;
import geometry.Vector3;

import org.jogamp.vecmath.Tuple3d;

/**
 * The least-squares fit of a cylinder to points (Levenberg-Marquardt). Its parameters: two tilts
 * of the axis and two shifts of it, each across a reference axis, then the radius (index 4), then
 * the reference axis itself (a point and a unit direction), which the fit keeps.
 */
public class PlaneFitter extends FitModel {

    /** The number of parameters the fit moves: the tilts, the shifts and the radius. */
    private static final int FREE = 5;
    private static final int MAX_STEPS = 50;

    /** The parameters of the cylinder from the start to the end with that radius (no tilt, no shift). */
    public static double[] initialParams(Tuple3d start, Tuple3d end,
            double radius) {
        Vector3 axis = Dynamics.direction(start, end);
        if (axis == null) {
            axis = new Vector3(0.0, 0.0, 1.0);
        }
        return new double[] {0.0, 0.0, 0.0, 0.0, radius, start.x, start.y, start.z, axis.x, axis.y, axis.z};
    }

    /** The unit direction of the fitted axis. */
    public static Vector3 normalOf(double[] params) {
        Vector3[] across = across(params);
        Vector3 axis = new Vector3(params[8], params[9], params[10]);
        axis.scaleAdd(params[0], across[0], axis);
        axis.scaleAdd(params[1], across[1], axis);
        axis.normalize();
        return axis;
    }

    /** A point of the fitted axis. */
    public static Point3d axisPointOf(double[] params) {
        Vector3[] across = across(params);
        Point3d point = new Point3d(params[5], params[6], params[7]);
        point.scaleAdd(params[2], across[0], point);
        point.scaleAdd(params[3], across[1], point);
        return point;
    }

    /** Two unit directions square to the reference axis and to each other. */
    private static Vector3[] across(double[] params) {
        Vector3 axis = new Vector3(params[8], params[9], params[10]);
        Vector3 helper = Math.abs(axis.x) < 0.9 ? new Vector3(1.0, 0.0, 0.0) : new Vector3(0.0, 1.0, 0.0);
        Vector3 u = new Vector3();
        u.cross(axis, helper);
        u.normalize();
        Vector3 v = new Vector3();
        v.cross(axis, u);
        return new Vector3[] {u, v};
    }

    /**
     * How far the point (px, py, pz) lies from the surface of the cylinder round the endless line
     * through s and e with that radius: negative inside.
     */
    public static double residual(double px, double py, double pz, double sx, double sy, double sz, double ex,
            double ey, double ez, double radius) {
        double dx = ex - sx;
        double dy = ey - sy;
        double dz = ez - sz;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double wx = px - sx;
        double wy = py - sy;
        double wz = pz - sz;
        if (length == 0.0) {
            return Math.sqrt(wx * wx + wy * wy + wz * wz) - radius;
        }
        double cx = wy * dz - wz * dy;
        double cy = wz * dx - wx * dz;
        double cz = wx * dy - wy * dx;
        return Math.sqrt(cx * cx + cy * cy + cz * cz) / length - radius;
    }

    /** The distance of each point from the surface of the cylinder (s, e, radius) (see {@link #residual}). */
    public static double[] seedParams(List<? extends Position2> points, double sx, double sy, double sz, double ex,
            double ey, double ez, double radius) {
        double[] distances = new double[points.size()];
        for (int i = 0; i < distances.length; i++) {
            Position2 p = points.get(i);
            distances[i] = residual(p.getX(), p.getY(), p.getZ(), sx, sy, sz, ex, ey, ez, radius);
        }
        return distances;
    }

    /** The distance of the point from the fitted surface (negative inside). */
    private double signedDistance(double[] params, double x, double y, double z) {
        Point3d c = axisPointOf(params);
        Vector3 d = normalOf(params);
        return residual(x, y, z, c.x, c.y, c.z, c.x + d.x, c.y + d.y, c.z + d.z, params[4]);
    }

    @Override
    public double distance(org.jogamp.vecmath.Point3d point) {
        return Math.abs(signedDistance(parameters, point.x, point.y, point.z));
    }

    /**
     * Fits the cylinder, from its parameters, to the points whose flag is 1 (every point without
     * flags), and scores it on them; each point's distance from the fitted surface goes to
     * {@code residuals}.
     */
    @Override
    public void fit(List points, short[] flags, double[] residuals) {
        List<Position2> used = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            if (flags == null || flags[i] == 1) {
                used.add((Position2) points.get(i));
            }
        }
        if (used.size() >= FREE) {
            solve(used);
        }
        for (int i = 0; i < points.size(); i++) {
            Position2 p = (Position2) points.get(i);
            residuals[i] = signedDistance(parameters, p.getX(), p.getY(), p.getZ());
        }
        score(used);
    }

    /** Levenberg-Marquardt steps on the free parameters, with a numerical Jacobian. */
    private void solve(List<Position2> points) {
        int n = points.size();
        double[] params = parameters.clone();
        double[] r = residualsOf(params, points);
        double cost = sumOfSquares(r);
        double lambda = 1e-3;
        double[][] jacobian = new double[n][FREE];
        for (int step = 0; step < MAX_STEPS; step++) {
            for (int k = 0; k < FREE; k++) {
                double h = 1e-6 * Math.max(1.0, Math.abs(params[k]));
                double[] moved = params.clone();
                moved[k] += h;
                double[] rk = residualsOf(moved, points);
                for (int i = 0; i < n; i++) {
                    jacobian[i][k] = (rk[i] - r[i]) / h;
                }
            }
            double[][] a = new double[FREE][FREE];
            double[] g = new double[FREE];
            for (int i = 0; i < n; i++) {
                for (int k = 0; k < FREE; k++) {
                    g[k] += jacobian[i][k] * r[i];
                    for (int l = 0; l < FREE; l++) {
                        a[k][l] += jacobian[i][k] * jacobian[i][l];
                    }
                }
            }
            boolean improved = false;
            while (lambda < 1e12) {
                double[][] damped = new double[FREE][];
                for (int k = 0; k < FREE; k++) {
                    damped[k] = a[k].clone();
                    damped[k][k] += lambda * Math.max(a[k][k], 1e-12);
                }
                double[] delta = solveLinear(damped, g);
                if (delta == null) {
                    lambda *= 10.0;
                    continue;
                }
                double[] trial = params.clone();
                for (int k = 0; k < FREE; k++) {
                    trial[k] -= delta[k];
                }
                double[] rt = residualsOf(trial, points);
                double trialCost = sumOfSquares(rt);
                if (trialCost < cost) {
                    boolean converged = cost - trialCost < 1e-12 * Math.max(cost, 1e-30);
                    params = trial;
                    r = rt;
                    cost = trialCost;
                    lambda = Math.max(lambda / 10.0, 1e-12);
                    improved = !converged;
                    break;
                }
                lambda *= 10.0;
            }
            if (!improved) {
                break;
            }
        }
        params[4] = Math.abs(params[4]);
        parameters = params;
    }

    private double[] residualsOf(double[] params, List<Position2> points) {
        Point3d c = axisPointOf(params);
        Vector3 d = normalOf(params);
        double[] r = new double[points.size()];
        for (int i = 0; i < r.length; i++) {
            Position2 p = points.get(i);
            r[i] = residual(p.getX(), p.getY(), p.getZ(), c.x, c.y, c.z, c.x + d.x, c.y + d.y, c.z + d.z, params[4]);
        }
        return r;
    }

    private static double sumOfSquares(double[] values) {
        double sum = 0.0;
        for (double v : values) {
            sum += v * v;
        }
        return sum;
    }

    /** The solution of a x = b (Gaussian elimination with pivoting), or null for a singular system. */
    static double[] solveLinear(double[][] a, double[] b) {
        int n = b.length;
        double[][] m = new double[n][n + 1];
        for (int i = 0; i < n; i++) {
            System.arraycopy(a[i], 0, m[i], 0, n);
            m[i][n] = b[i];
        }
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int row = col + 1; row < n; row++) {
                if (Math.abs(m[row][col]) > Math.abs(m[pivot][col])) {
                    pivot = row;
                }
            }
            if (Math.abs(m[pivot][col]) < 1e-300) {
                return null;
            }
            double[] swap = m[col];
            m[col] = m[pivot];
            m[pivot] = swap;
            for (int row = col + 1; row < n; row++) {
                double factor = m[row][col] / m[col][col];
                for (int k = col; k <= n; k++) {
                    m[row][k] -= factor * m[col][k];
                }
            }
        }
        double[] x = new double[n];
        for (int row = n - 1; row >= 0; row--) {
            double sum = m[row][n];
            for (int k = row + 1; k < n; k++) {
                sum -= m[row][k] * x[k];
            }
            x[row] = sum / m[row][row];
        }
        return x;
    }
}
