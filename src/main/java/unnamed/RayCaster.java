package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import geometry.Point3d;
import geometry.Vector3;

import org.jogamp.vecmath.Tuple3d;

/**
 * Finds the cross-section of a cylinder round a point: the points near it are searched, the
 * cylinder's axis is read from their surface normals (square to it), and the points in a slab
 * across the axis are fitted with circles.
 */
public class RayCaster {

    /** The directions a cylinder's axis is tried along when nothing else gives it: the axes and the diagonals. */
    public static final List<Vector3> SEARCH_DIRECTIONS = directions();

    /** Half the thickness of the slab of points a cross-section is fitted to. */
    private static final double SLAB = 0.05;
    /** The size of the cells in which points count as touching, and of a point's neighbourhood for its normal. */
    private static final double CELL = 0.01;
    private static final double NEIGHBOURHOOD = 0.03;
    /** How many points give their normal to the axis. */
    private static final int NORMAL_SAMPLES = 400;

    private RayCaster() {
    }

    private static List<Vector3> directions() {
        List<Vector3> list = new ArrayList<>();
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    boolean first = x > 0 || (x == 0 && (y > 0 || (y == 0 && z > 0)));
                    if (first) {
                        Vector3 v = new Vector3(x, y, z);
                        v.normalize();
                        list.add(v);
                    }
                }
            }
        }
        return List.copyOf(list);
    }

    /** True when a cross-section's radius (a hit's weight) matches the radius (within a tenth, at least the cluster tolerance). */
    public static boolean accepts(double weight, double radius) {
        return Math.abs(weight - radius) <= Math.max(Epsilon.CLUSTER_TOLERANCE, 0.1 * radius);
    }

    /**
     * The cross-section of the cylinder whose surface passes through the seed, or null: the points
     * of the point sets (outside the obstacles) within a quarter of the search length of the seed
     * are searched; the axis is tried along each given direction, else along the one their surface
     * normals give (then the search directions); a circle whose radius lies between rayMin and
     * rayMax (and in the tolerances) is taken, the one passing nearest the seed (with
     * {@code nearest} false: the largest). Its hit lies on the axis across from the seed; with a
     * debug folder it is written to {@code name}.txt.
     */
    public static RayHit castFromPoint(Tuple3d seed, Vector3[] directions, double searchLength,
            double rayMin, double rayMax, Tolerances tolerances, ModelContext context, List<Hazard> hazards,
            List<Obstacle> obstacles, boolean depthMode, int level, Path debugPath, String name, boolean nearest,
            Map<NodeKey, NodeKey> nodeMap, int searchLimit) {
        double reach = searchLength / 4.0;
        Sphere region = new Sphere(null, context);
        region.initAt(seed, context, false);
        region.setRadius(reach, false);
        List<RouteBranch> branches = new ArrayList<>();
        branches.add(new RouteBranch(region));
        List<Position2> near = RouteFinder.findRoutes(branches, hazards, obstacles, context, searchLimit, depthMode,
                level, null, 0, RouteFilter::new, nodeMap);
        if (near.size() < 10) {
            return null;
        }
        double minRadius = Math.max(rayMin, tolerances != null ? tolerances.getMinRadius() : 0.0);
        double maxRadius = Math.min(rayMax, tolerances != null ? tolerances.getMaxRadius() : rayMax);
        List<Vector3> axes = new ArrayList<>();
        if (directions != null) {
            for (Vector3 direction : directions) {
                if (Dynamics.isValid(direction)) {
                    axes.add(direction);
                }
            }
        } else {
            Vector3 fromNormals = axisFromNormals(near);
            if (fromNormals != null) {
                axes.add(fromNormals);
            }
            axes.addAll(SEARCH_DIRECTIONS);
        }
        for (Vector3 axis : axes) {
            Grid plane = new Grid();
            plane.setOrigin(new Point3d(seed));
            plane.setNormal(axis, false);
            List<RayHit> hits = Grouping.sections(plane, 2.0 * reach, 2.0 * reach, near, null, -SLAB, SLAB,
                    Epsilon.CAST_TOLERANCE, minRadius, maxRadius, Epsilon.SURFACE_TOLERANCE, CELL, Epsilon.CAST_LIMIT);
            RayHit chosen = null;
            double chosenGap = Double.POSITIVE_INFINITY;
            for (RayHit hit : hits) {
                double gap = Math.abs(hit.getPoint().distance(new Point3d(seed)) - hit.weight);
                if (gap > Math.max(2.0 * Epsilon.SURFACE_TOLERANCE, 0.1 * hit.weight)) {
                    continue;
                }
                if (nearest ? gap < chosenGap : chosen == null || hit.weight > chosen.weight) {
                    chosen = hit;
                    chosenGap = gap;
                }
            }
            if (chosen != null) {
                if (debugPath != null) {
                    Grouping.write(debugPath.resolve(name + ".txt"), List.of(chosen));
                }
                return chosen;
            }
        }
        return null;
    }

    /**
     * The cross-section in a plane: of the points (null: those of the point sets), outside the
     * obstacles, at a depth along the plane's Z axis from minDepth to maxDepth (at most a window
     * of the end search past minDepth), within the width and height round its origin; the circle
     * nearest the origin (with {@code nearest} false: the largest) with a radius between rayMin and
     * rayMax and in the tolerances, or null.
     */
    public static RayHit castInPlane(Grid plane, double width, double height, Path debugPath, ModelContext context,
            List points, Tolerances tolerances, List<Hazard> hazards, List<Obstacle> obstacles, boolean nearest,
            double rayMin, double rayMax, double tolerance, double minDepth, double maxDepth, int limit) {
        List source = points;
        if (source == null) {
            source = new ArrayList<>();
            if (hazards != null) {
                for (Collection<Position2> set : hazards) {
                    source.addAll(set);
                }
            }
        }
        double zMax = Math.min(maxDepth, minDepth + Epsilon.BIN_SIZE * Epsilon.BIN_WINDOW);
        double minRadius = Math.max(rayMin, tolerances != null ? tolerances.getMinRadius() : 0.0);
        double maxRadius = Math.min(rayMax, tolerances != null ? tolerances.getMaxRadius() : rayMax);
        List<RayHit> hits = Grouping.sections(plane, width, height, source, obstacles, minDepth, zMax, tolerance,
                minRadius, maxRadius, Epsilon.SURFACE_TOLERANCE, CELL, limit);
        RayHit chosen = null;
        Point3d origin = plane.origin();
        for (RayHit hit : hits) {
            if (chosen == null || (nearest ? hit.getPoint().distance(origin) < chosen.getPoint().distance(origin)
                    : hit.weight > chosen.weight)) {
                chosen = hit;
            }
        }
        if (chosen != null && debugPath != null) {
            Grouping.write(debugPath.resolve("plane.txt"), List.of(chosen));
        }
        return chosen;
    }

    /**
     * The direction square to the surface normals of the points (a cylinder's axis): the normals
     * of a sample of the points, each from its neighbourhood, and the direction they least run
     * along; null when too few points have neighbours.
     */
    static Vector3 axisFromNormals(List<Position2> points) {
        Map<Long, List<Position2>> cells = new HashMap<>();
        for (Position2 p : points) {
            cells.computeIfAbsent(cellKey(p), k -> new ArrayList<>()).add(p);
        }
        double[][] scatter = new double[3][3];
        int used = 0;
        double stride = Math.max(1.0, (double) points.size() / NORMAL_SAMPLES);
        for (double at = 0; at < points.size(); at += stride) {
            Position2 p = points.get((int) at);
            List<Position2> around = new ArrayList<>();
            int cx = (int) Math.floor(p.getX() / NEIGHBOURHOOD);
            int cy = (int) Math.floor(p.getY() / NEIGHBOURHOOD);
            int cz = (int) Math.floor(p.getZ() / NEIGHBOURHOOD);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        List<Position2> cell = cells.get(key(cx + dx, cy + dy, cz + dz));
                        if (cell == null) {
                            continue;
                        }
                        for (Position2 q : cell) {
                            if (Dynamics.distanceSquared(p.getX(), p.getY(), p.getZ(), q.getX(), q.getY(),
                                    q.getZ()) <= NEIGHBOURHOOD * NEIGHBOURHOOD) {
                                around.add(q);
                            }
                        }
                    }
                }
            }
            if (around.size() < 6) {
                continue;
            }
            double[] normal = smallestEigenvector(covariance(around));
            for (int k = 0; k < 3; k++) {
                for (int l = 0; l < 3; l++) {
                    scatter[k][l] += normal[k] * normal[l];
                }
            }
            used++;
        }
        if (used < 10) {
            return null;
        }
        double[] axis = smallestEigenvector(scatter);
        return new Vector3(axis[0], axis[1], axis[2]);
    }

    private static long cellKey(Position2 p) {
        return key((int) Math.floor(p.getX() / NEIGHBOURHOOD), (int) Math.floor(p.getY() / NEIGHBOURHOOD),
                (int) Math.floor(p.getZ() / NEIGHBOURHOOD));
    }

    private static long key(int x, int y, int z) {
        return SurfaceTracer.key(x, y, z);
    }

    private static double[][] covariance(List<Position2> points) {
        double mx = 0.0;
        double my = 0.0;
        double mz = 0.0;
        for (Position2 p : points) {
            mx += p.getX();
            my += p.getY();
            mz += p.getZ();
        }
        int n = points.size();
        mx /= n;
        my /= n;
        mz /= n;
        double[][] c = new double[3][3];
        for (Position2 p : points) {
            double[] d = {p.getX() - mx, p.getY() - my, p.getZ() - mz};
            for (int k = 0; k < 3; k++) {
                for (int l = 0; l < 3; l++) {
                    c[k][l] += d[k] * d[l];
                }
            }
        }
        return c;
    }

    /** The unit eigenvector of the symmetric matrix with the smallest eigenvalue (Jacobi rotations). */
    static double[] smallestEigenvector(double[][] matrix) {
        double[][] a = new double[3][];
        for (int i = 0; i < 3; i++) {
            a[i] = matrix[i].clone();
        }
        double[][] v = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
        for (int sweep = 0; sweep < 50; sweep++) {
            double off = Math.abs(a[0][1]) + Math.abs(a[0][2]) + Math.abs(a[1][2]);
            if (off < 1e-15) {
                break;
            }
            for (int p = 0; p < 2; p++) {
                for (int q = p + 1; q < 3; q++) {
                    if (a[p][q] == 0.0) {
                        continue;
                    }
                    double theta = (a[q][q] - a[p][p]) / (2.0 * a[p][q]);
                    double t = Math.signum(theta) / (Math.abs(theta) + Math.sqrt(theta * theta + 1.0));
                    if (theta == 0.0) {
                        t = 1.0;
                    }
                    double c = 1.0 / Math.sqrt(t * t + 1.0);
                    double s = t * c;
                    for (int k = 0; k < 3; k++) {
                        double akp = a[k][p];
                        double akq = a[k][q];
                        a[k][p] = c * akp - s * akq;
                        a[k][q] = s * akp + c * akq;
                    }
                    for (int k = 0; k < 3; k++) {
                        double apk = a[p][k];
                        double aqk = a[q][k];
                        a[p][k] = c * apk - s * aqk;
                        a[q][k] = s * apk + c * aqk;
                    }
                    for (int k = 0; k < 3; k++) {
                        double vkp = v[k][p];
                        double vkq = v[k][q];
                        v[k][p] = c * vkp - s * vkq;
                        v[k][q] = s * vkp + c * vkq;
                    }
                }
            }
        }
        int smallest = 0;
        for (int i = 1; i < 3; i++) {
            if (a[i][i] < a[smallest][smallest]) {
                smallest = i;
            }
        }
        double[] e = {v[0][smallest], v[1][smallest], v[2][smallest]};
        double length = Math.sqrt(e[0] * e[0] + e[1] * e[1] + e[2] * e[2]);
        return new double[] {e[0] / length, e[1] / length, e[2] / length};
    }
}
