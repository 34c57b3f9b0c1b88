package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import geometry.Point3d;
import geometry.Vector3;

/**
 * Runs view jobs later, on the event thread, trying again for a while when a job fails; and
 * finds where a dropped thing lands in a view.
 */
public class Retry {

    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "view-retry");
        t.setDaemon(true);
        return t;
    });

    private Retry() {
    }

    /** Runs the job on the event thread after the delay (ns); a failing job is tried again until the time-out (ms) is over. */
    public static void schedule(Runnable job, long delayNanos, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        timer.schedule(() -> attempt(job, deadline, delayNanos), delayNanos, TimeUnit.NANOSECONDS);
    }

    /** Runs the job on the event thread every period (ms), the first time after one period. */
    public static void schedule(Runnable job, long periodMillis) {
        timer.scheduleWithFixedDelay(() -> SwingUtilities.invokeLater(job), periodMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    private static void attempt(Runnable job, long deadline, long delayNanos) {
        SwingUtilities.invokeLater(() -> {
            try {
                job.run();
            } catch (RuntimeException e) {
                if (System.currentTimeMillis() < deadline) {
                    timer.schedule(() -> attempt(job, deadline, delayNanos), Math.max(delayNanos, 1_000_000L), TimeUnit.NANOSECONDS);
                } else {
                    Log.log.error(Log.stackTrace(e));
                }
            }
        });
    }

    /**
     * Where a drop at the pixel lands: the point on the view ray at the eye's distance of
     * {@code distance} metres (the group's default placement), facing the eye.
     */
    public static State locate(int x, int y, GroupEditor editor, ProjectInfo project, ViewCanvas canvas,
            boolean snap, boolean useSurface, int pickMode, boolean faceEye) {
        Vector3 ray = canvas.rayDirection(x, y);
        Point3d eye = new Point3d();
        canvas.readCamera(null, eye, null, null);
        double distance = editor.getDistance();
        Point3d position = Dynamics.offset(eye, new Vector3(ray.x * distance, ray.y * distance, ray.z * distance));
        Vector3 normal = new Vector3(ray);
        if (faceEye) {
            normal.negate();
        }
        return new State(position, normal, true);
    }
}
