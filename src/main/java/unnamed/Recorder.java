package unnamed;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jcodec.api.awt.AWTSequenceEncoder;

/**
 * Records the runner's active view to a video file: takes its frames at the format's rate while
 * recording and encodes them (jcodec's H.264 in MP4) on a thread of its own.
 */
public class Recorder {

    private RecordingFormat engine;
    /** Told the share of the frames written, in percent, once the recording stops; 100 when the file is closed. */
    private final Consumer<Float> progress;
    private Component view;
    private int width;
    private int height;
    private AWTSequenceEncoder encoder;
    private ExecutorService writer;
    private Timer timer;
    private int taken;
    private final AtomicInteger written = new AtomicInteger();
    private volatile boolean stopping;
    private String error;

    public Recorder(RecordingFormat engine, Consumer<Float> progress) {
        this.engine = engine;
        this.progress = progress;
    }

    public RecordingFormat getEngine() {
        return engine;
    }

    /** Changes the format: a running recording takes its frames at the new rate from now on. */
    public void setEngine(RecordingFormat engine) {
        this.engine = engine;
        if (timer != null) {
            // Integer division: 30 frames per second give a 33 ms delay.
            timer.setDelay(1000 / engine.getFramesPerSecond());
        }
    }

    /**
     * Starts to record the active view (the active panorama view, else the runner's last showing
     * view) to the file; false when no view shows or the file cannot be made, {@link #getError} says why.
     */
    public boolean start(Path path) {
        AppContext2 runner = AppContext2.getInstance();
        PovPanel active = PovPanel.findActive();
        // A panorama view counts only while it is on screen. Otherwise the runner's current view
        // is used, when a runner exists.
        view = active != null && active.isShowing() ? active : runner == null ? null : runner.getCurrentView();
        if (view == null || view.getWidth() < 2 || view.getHeight() < 2) {
            error = Messages.get("record.noView");
            Log.log.warn(error);
            return false;
        }
        // H.264 takes even sizes only
        width = view.getWidth() & ~1;
        height = view.getHeight() & ~1;
        try {
            encoder = AWTSequenceEncoder.createSequenceEncoder(path.toFile(), engine.getFramesPerSecond());
        } catch (IOException e) {
            error = Messages.format("record.cannotWrite", path);
            Log.log.error(Log.stackTrace(e));
            return false;
        }
        // One writer thread encodes the frames in the order they were taken. The finishing task
        // that stop() queues runs only after them.
        writer = Executors.newSingleThreadExecutor();
        stopping = false;
        taken = 0;
        written.set(0);
        // The first frame is taken at once, not a timer delay later.
        takeFrame();
        // A Swing timer fires on the event thread, where the view is drawn.
        timer = new Timer(1000 / engine.getFramesPerSecond(), e -> takeFrame());
        timer.start();
        return true;
    }

    /** Why the recording did not start; null when it did. */
    public String getError() {
        return error;
    }

    /** Takes the view as it draws itself, its 3D canvas too, whatever stands over it on the screen, and hands it to the writer. */
    private void takeFrame() {
        BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = frame.createGraphics();
        g.drawImage(InfoDialog3.viewImage(view), 0, 0, null);
        g.dispose();
        if (stopping) { // stopped while the view drew the frame
            return;
        }
        taken++;
        // Only counted frames are submitted, so taken is the total that the percentage divides by.
        writer.submit(() -> write(frame));
    }

    private void write(BufferedImage frame) {
        try {
            encoder.encodeImage(frame);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
        int done = written.incrementAndGet();
        if (stopping) {
            // Capped at 99, so 100 comes only from the task that closes the file. For example, 50
            // of 200 frames written report 25.
            report(Math.min(99f, done * 100f / taken));
        }
    }

    /** Stops taking frames; the writer writes the rest and closes the file. False when the recording does not run. */
    public boolean stop() {
        if (timer == null) {
            return false;
        }
        timer.stop();
        // With the timer cleared, a second stop() returns false.
        timer = null;
        // Set after the timer stops. A frame still being drawn is then dropped by takeFrame, and
        // the count that the writer divides by stays fixed.
        stopping = true;
        writer.submit(() -> {
            try {
                encoder.finish();
            } catch (IOException e) {
                Log.log.error(Log.stackTrace(e));
            }
            report(100f);
        });
        // shutdown() still runs the queued frames and the finish, then ends the thread.
        writer.shutdown();
        return true;
    }

    /** Tells the progress on the event thread, where the dialog's controls live. */
    private void report(float percent) {
        // The percentages reach the listener in the order they were posted.
        SwingUtilities.invokeLater(() -> progress.accept(percent));
    }
}
