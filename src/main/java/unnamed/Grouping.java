package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import geometry.Point3d;
import geometry.Vector3;

/**
 * The cross-sections of cylinders: found in a slice of points (each a group of touching points
 * that lies on a circle), grouped along one axis, and joined from slice to slice into cores.
 */
public class Grouping {

    /** The fewest points of a cross-section. */
    private static final int MIN_POINTS = 8;
    /** The sectors of a circle, and how many of them a cross-section's points must reach. */
    private static final int SECTORS = 36;
    private static final int MIN_SECTORS = 12;

    /** The cross-sections that a trace found (each a {@link RayHit}), the largest first. */
    public final List<RayHit> items;

    private Grouping(List<RayHit> items) {
        this.items = items;
    }

    /**
     * The indices of the hits of one cylinder: the hits (nulls left out) whose radius agrees with
     * the first one's and whose centres lie on its axis, in order along that axis; empty for none.
     */
    public static List<Integer> group(RayHit[] hits) {
        List<Integer> indices = new ArrayList<>();
        RayHit first = null;
        for (RayHit hit : hits) {
            if (hit != null) {
                first = hit;
                break;
            }
        }
        if (first == null) {
            return indices;
        }
        Vector3 axis = first.getSurface().thirdAxis();
        double radius = first.weight;
        for (int i = 0; i < hits.length; i++) {
            RayHit hit = hits[i];
            if (hit == null || Math.abs(hit.weight - radius) > Math.max(Epsilon.CLUSTER_TOLERANCE, 0.1 * radius)) {
                continue;
            }
            Vector3 offset = new Vector3(hit.getX() - first.getX(), hit.getY() - first.getY(), hit.getZ() - first.getZ());
            Vector3 across = new Vector3();
            across.cross(offset, axis);
            if (across.length() <= Math.max(Epsilon.CLUSTER_TOLERANCE, 0.25 * radius)) {
                indices.add(i);
            }
        }
        RayHit origin = first;
        indices.sort(Comparator.comparingDouble(i -> Dynamics.dotProduct(hits[i].getX() - origin.getX(),
                hits[i].getY() - origin.getY(), hits[i].getZ() - origin.getZ(), axis.x, axis.y, axis.z)));
        return indices;
    }

    /**
     * Joins the cross-sections of slices taken one after the other into cores: a hit joins the
     * core whose last hit (with {@code ordered} false: any of its hits) lies nearest, within
     * {@code maxGap}, with a radius within {@code radiusTolerance}; a core takes one hit a slice.
     * With {@code dropSingles} the cores of one hit are left out.
     */
    public static List<List<RayHit>> cluster(List<List<RayHit>> slices, double radiusTolerance, double maxGap,
            boolean ordered, boolean dropSingles) {
        List<List<RayHit>> cores = new ArrayList<>();
        for (List<RayHit> slice : slices) {
            List<List<RayHit>> extended = new ArrayList<>();
            for (RayHit hit : slice) {
                List<RayHit> best = null;
                double bestGap = maxGap;
                for (List<RayHit> core : cores) {
                    if (extended.contains(core)) {
                        continue;
                    }
                    List<RayHit> candidates = ordered ? List.of(core.get(core.size() - 1)) : core;
                    for (RayHit other : candidates) {
                        double gap = hit.getPoint().distance(other.getPoint());
                        if (gap <= bestGap && Math.abs(hit.weight - other.weight) <= radiusTolerance) {
                            bestGap = gap;
                            best = core;
                        }
                    }
                }
                if (best == null) {
                    best = new ArrayList<>();
                    cores.add(best);
                }
                best.add(hit);
                extended.add(best);
            }
        }
        if (dropSingles) {
            cores.removeIf(core -> core.size() < 2);
        }
        return cores;
    }

    /**
     * The cross-sections in a slice of the points: the points within half the thickness of the
     * plane's XY plane and within the width and height round its origin (outside the obstacles),
     * grouped where they touch (cells of {@code step} times {@code scale}), each group fitted with
     * a circle; a circle is taken when its points lie within {@code tolerance} of it (root mean
     * square), reach enough of it (within {@code band}) and its radius is in range (0: no bound).
     * At most {@code limit} are taken; with {@code writeDebug} and a debug folder they are written
     * to the file {@code name}.txt ("x y z radius" a line).
     */
    public static Grouping trace(Grid plane, double width, double height, ModelContext context, List points,
            double tolerance, double minRadius, double maxRadius, Path debugPath, String name, boolean writeDebug,
            List<Obstacle> obstacles, double band, double thickness, double step, double scale, int limit) {
        List<RayHit> hits = sections(plane, width, height, points, obstacles, -thickness / 2.0, thickness / 2.0,
                tolerance, minRadius, maxRadius, band, step * scale, limit);
        if (writeDebug && debugPath != null) {
            write(debugPath.resolve(name + ".txt"), hits);
        }
        return new Grouping(hits);
    }

    /** Writes the hits to the file, "x y z radius" a line (logged when it cannot be written). */
    static void write(Path file, List<RayHit> hits) {
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(file, StandardCharsets.UTF_8))) {
            for (RayHit hit : hits) {
                out.println(String.format(Locale.ROOT, "%.5f %.5f %.5f %.5f", hit.getX(), hit.getY(), hit.getZ(),
                        hit.weight));
            }
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }

    /** The cross-sections of the points whose depth along the plane's Z axis is from zMin to zMax (see {@link #trace}). */
    static List<RayHit> sections(Grid plane, double width, double height, List points, List<Obstacle> obstacles,
            double zMin, double zMax, double tolerance, double minRadius, double maxRadius, double band, double cell,
            int limit) {
        Point3d o = plane.origin();
        Vector3 ax = plane.firstAxis();
        Vector3 ay = plane.secondAxis();
        Vector3 az = plane.thirdAxis();
        double halfWidth = width / 2.0;
        double halfHeight = height / 2.0;
        List<RouteBranch> left = obstacles == null ? List.of() : new ArrayList<>(obstacles);
        int count = 0;
        double[] xs = new double[64];
        double[] ys = new double[64];
        for (Object item : points) {
            Position2 p = (Position2) item;
            double dx = p.getX() - o.x;
            double dy = p.getY() - o.y;
            double dz = p.getZ() - o.z;
            double lz = dx * az.x + dy * az.y + dz * az.z;
            if (lz < zMin || lz > zMax) {
                continue;
            }
            double lx = dx * ax.x + dy * ax.y + dz * ax.z;
            double ly = dx * ay.x + dy * ay.y + dz * ay.z;
            if (Math.abs(lx) > halfWidth || Math.abs(ly) > halfHeight || inside(left, p)) {
                continue;
            }
            if (count == xs.length) {
                xs = Arrays.copyOf(xs, 2 * count);
                ys = Arrays.copyOf(ys, 2 * count);
            }
            xs[count] = lx;
            ys[count] = ly;
            count++;
        }
        List<int[]> groups = touching(xs, ys, count, cell);
        groups.sort(Comparator.comparingInt((int[] g) -> g.length).reversed());
        List<RayHit> hits = new ArrayList<>();
        double middle = (zMin + zMax) / 2.0;
        for (int[] group : groups) {
            if (hits.size() >= limit || group.length < MIN_POINTS) {
                break;
            }
            double[] circle = fitCircle(xs, ys, group);
            if (circle == null || circle[3] > tolerance || (minRadius > 0.0 && circle[2] < minRadius)
                    || (maxRadius > 0.0 && circle[2] > maxRadius) || sectors(xs, ys, group, circle, band) < MIN_SECTORS) {
                continue;
            }
            Point3d center = plane.toWorld(circle[0], circle[1], middle);
            Grid frame = new Grid(plane);
            frame.setOrigin(center);
            hits.add(new RayHit(center.x, center.y, center.z, circle[2], frame));
        }
        return hits;
    }

    private static boolean inside(List<RouteBranch> shapes, Position2 p) {
        for (RouteBranch shape : shapes) {
            if (shape.contains(p.getPoint())) {
                return true;
            }
        }
        return false;
    }

    /** The groups (point indices) of touching points: points in the same or next cells of that size. */
    private static List<int[]> touching(double[] xs, double[] ys, int count, double cell) {
        Map<Long, List<Integer>> cells = new HashMap<>();
        for (int i = 0; i < count; i++) {
            cells.computeIfAbsent(cellKey((int) Math.floor(xs[i] / cell), (int) Math.floor(ys[i] / cell)),
                    k -> new ArrayList<>()).add(i);
        }
        List<int[]> groups = new ArrayList<>();
        Map<Long, Boolean> seen = new HashMap<>();
        for (Long start : cells.keySet()) {
            if (seen.containsKey(start)) {
                continue;
            }
            List<Integer> members = new ArrayList<>();
            Deque<Long> queue = new ArrayDeque<>();
            queue.add(start);
            seen.put(start, Boolean.TRUE);
            while (!queue.isEmpty()) {
                long key = queue.poll();
                members.addAll(cells.get(key));
                int cx = (int) (key >> 32);
                int cy = (int) key;
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dy = -1; dy <= 1; dy++) {
                        long next = cellKey(cx + dx, cy + dy);
                        if (cells.containsKey(next) && !seen.containsKey(next)) {
                            seen.put(next, Boolean.TRUE);
                            queue.add(next);
                        }
                    }
                }
            }
            groups.add(members.stream().mapToInt(Integer::intValue).toArray());
        }
        return groups;
    }

    private static long cellKey(int x, int y) {
        return ((long) x << 32) | (y & 0xFFFFFFFFL);
    }

    /**
     * The circle through the points: centre x, centre y, radius and the root mean square distance
     * of the points from it (an algebraic fit refined by Gauss-Newton steps); null when they lie on
     * no circle.
     */
    static double[] fitCircle(double[] xs, double[] ys, int[] group) {
        double[][] a = new double[3][3];
        double[] b = new double[3];
        for (int i : group) {
            double[] row = {xs[i], ys[i], 1.0};
            double rhs = -(xs[i] * xs[i] + ys[i] * ys[i]);
            for (int k = 0; k < 3; k++) {
                b[k] += row[k] * rhs;
                for (int l = 0; l < 3; l++) {
                    a[k][l] += row[k] * row[l];
                }
            }
        }
        double[] abc = PlaneFitter.solveLinear(a, b);
        if (abc == null) {
            return null;
        }
        double cx = -abc[0] / 2.0;
        double cy = -abc[1] / 2.0;
        double squared = cx * cx + cy * cy - abc[2];
        if (!(squared > 0.0)) {
            return null;
        }
        double r = Math.sqrt(squared);
        for (int step = 0; step < 10; step++) {
            double[][] jj = new double[3][3];
            double[] jr = new double[3];
            for (int i : group) {
                double dx = xs[i] - cx;
                double dy = ys[i] - cy;
                double d = Math.sqrt(dx * dx + dy * dy);
                if (d == 0.0) {
                    continue;
                }
                double[] row = {-dx / d, -dy / d, -1.0};
                double residual = d - r;
                for (int k = 0; k < 3; k++) {
                    jr[k] += row[k] * residual;
                    for (int l = 0; l < 3; l++) {
                        jj[k][l] += row[k] * row[l];
                    }
                }
            }
            double[] delta = PlaneFitter.solveLinear(jj, jr);
            if (delta == null) {
                break;
            }
            cx -= delta[0];
            cy -= delta[1];
            r -= delta[2];
            if (Math.abs(delta[0]) + Math.abs(delta[1]) + Math.abs(delta[2]) < 1e-9) {
                break;
            }
        }
        double sum = 0.0;
        for (int i : group) {
            double residual = Math.hypot(xs[i] - cx, ys[i] - cy) - r;
            sum += residual * residual;
        }
        return r > 0.0 ? new double[] {cx, cy, r, Math.sqrt(sum / group.length)} : null;
    }

    /** How many of the circle's sectors hold a point within the band of it. */
    private static int sectors(double[] xs, double[] ys, int[] group, double[] circle, double band) {
        boolean[] reached = new boolean[SECTORS];
        for (int i : group) {
            double dx = xs[i] - circle[0];
            double dy = ys[i] - circle[1];
            if (Math.abs(Math.hypot(dx, dy) - circle[2]) <= band) {
                int sector = (int) ((Math.atan2(dy, dx) + Math.PI) / (2.0 * Math.PI) * SECTORS);
                reached[Math.min(sector, SECTORS - 1)] = true;
            }
        }
        int n = 0;
        for (boolean r : reached) {
            if (r) {
                n++;
            }
        }
        return n;
    }
}
