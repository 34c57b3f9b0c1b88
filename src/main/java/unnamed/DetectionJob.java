package unnamed;

import java.util.List;

/**
 * The detection window's job: runs the detection over the chosen shapes in the background (each
 * shape takes its run's settings and reads its sizes anew), tells its listener of each step and
 * the attached views of each shape done, and writes a line a shape to its log.
 */
public class DetectionJob implements Runnable {

    /** The phases a step reports: started, a shape done, over. */
    static final int STARTED = 1, STEP = 2, FINISHED = 3;

    private final List<ModelNode> shapes;
    private final List<PropertyMap> settings;
    private final String session;
    private final ResultLog log;
    private ProjectWindow listener;
    private volatile boolean cancelled;

    public DetectionJob(List<ModelNode> shapes, List<PropertyMap> settings, String session, ResultLog log) {
        this.shapes = shapes;
        this.settings = settings;
        this.session = session;
        this.log = log;
    }

    /** The window that shows the job's progress. */
    public void setListener(ProjectWindow listener) {
        this.listener = listener;
    }

    /** Runs the job in a thread of its own. */
    public void start() {
        Thread thread = new Thread(this, "detection " + session);
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops the job before its next shape. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        int total = shapes.size();
        report(STARTED, total, -1, 0.0);
        for (int i = 0; i < total && !cancelled; i++) {
            ModelNode shape = shapes.get(i);
            PropertyMap run = i < settings.size() ? settings.get(i) : new PropertyMap();
            shape.refresh(null);
            if (log != null) {
                log.put(shape.getName(), shape.getName() + ": " + (shape.getValidity() > 0 ? "ok" : "missing measure")
                        + (run.getBoolean("final", false) ? ", final" : ""));
            }
            ExportJobFactory.finished(shape);
            report(STEP, total, i, (i + 1) / (double) total);
        }
        report(FINISHED, total, total - 1, 1.0);
    }

    /** Tells the listener of a step: the job, the number of shapes, the phase, the shape's index and the share done. */
    private void report(int phase, int total, int model, double progress) {
        if (listener == null) {
            return;
        }
        PropertyMap values = new PropertyMap();
        values.put("job", this);
        values.put("total", total);
        values.put("phase", phase);
        values.put("model", model);
        values.put("progress", progress);
        listener.onProgressUpdate(new ProgressEvent(values));
    }
}
