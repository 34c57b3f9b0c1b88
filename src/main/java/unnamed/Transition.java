package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.Timer;

/**
 * A fade of a view's image: the view's overlay darkens (fade out) or clears (fade in) over the
 * given time. With {@code clearAtEnd} the overlay is clear again once the fade is over.
 */
public class Transition {

    private static final int STEP_MS = 20;

    /** The transition that runs on each view: one at a time, the last one started. */
    private static final Map<EngineOptions, Transition> RUNNING = new WeakHashMap<>();

    private final EngineOptions view;
    private final TransitionKind kind;
    private final int duration;
    private final boolean clearAtEnd;
    private Timer timer;
    private long start;

    public Transition(EngineOptions view, TransitionKind kind, int durationMs, boolean clearAtEnd) {
        this.view = view;
        this.kind = kind;
        this.duration = Math.max(1, durationMs);
        this.clearAtEnd = clearAtEnd;
    }

    public TransitionKind getKind() {
        return kind;
    }

    /** Starts the fade on the event thread, stopping the one that runs on the view. */
    public synchronized void start() {
        Transition running;
        synchronized (RUNNING) {
            running = RUNNING.put(view, this);
        }
        if (running != null && running != this) {
            running.stop();
        }
        stop();
        start = System.currentTimeMillis();
        timer = new Timer(STEP_MS, e -> step());
        timer.setInitialDelay(0);
        timer.start();
    }

    public synchronized boolean isRunning() {
        return timer != null && timer.isRunning();
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }

    private void step() {
        float t = Math.min(1f, (System.currentTimeMillis() - start) / (float) duration);
        float darkness = kind == TransitionKind.FADE_OUT ? t : 1f - t;
        if (t >= 1f) {
            stop();
            if (clearAtEnd) {
                darkness = 0f;
            }
        }
        view.getCanvas().getOverlay().setFade(darkness);
        if (t >= 1f) {
            view.getCanvas().refreshView(null); // a last frame at the end's fade, which a repaint alone may miss
        }
    }
}
