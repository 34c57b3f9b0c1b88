/*
 * Prints the start's status lines and percentage progress to standard output until close() is
 * called; after that, both are dropped and only a debug line naming the runner's class is logged.
 */
package unnamed;

import java.io.PrintStream;

/**
 * The start's progress, written to the console.
 */
public class ConsoleStatusView implements StatusView {

    private final AppContext3 runner;
    private final PrintStream out = System.out;
    private boolean closed;

    public ConsoleStatusView(AppContext3 runner) {
        this.runner = runner;
    }

    @Override
    public void setStatus(String text) {
        if (!closed) {
            out.println(text);
        }
    }

    @Override
    public void setProgress(double value) {
        if (!closed) {
            // The value is a fraction: 0.456 rounds to 46 and prints "[ 46%]", padded to three
            // digits.
            out.printf("[%3d%%]%n", Math.round(value * 100));
        }
    }

    /** Ends the view: later progress is not written. */
    @Override
    public void close() {
        closed = true;
        Log.log.debug("start view of " + runner.getClass().getSimpleName() + " closed");
    }
}
