package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

// Runs a callable on the JavaFX thread while an invisible modal dialog keeps the Swing event queue running.
public class CallbackRunner<T> {
    private final Callable<T> callable;
    final ParentHost parent;
    private static final String[] strings;

    // Decodes the class's string table.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String source = "$]5N-N\u0011QX7N&\u0019\u0010\u0017\u0013*H0V\u0008\u0010Q2E3%[;\u0000\u0008X\t\u0010u\u0006\u0000#I\u000f\u001dZ=A6P\u0010\u001f\u0013*H0\\\u001e\u0015\u0013:I&\u0019\u0011\u001eG~S6X\r\u0005\u00137NbM\u0016\u001cV";
        int sourceLength = "$]5N-N\u0011QX7N&\u0019\u0010\u0017\u0013*H0V\u0008\u0010Q2E3%[;\u0000\u0008X\t\u0010u\u0006\u0000#I\u000f\u001dZ=A6P\u0010\u001f\u0013*H0\\\u001e\u0015\u0013:I&\u0019\u0011\u001eG~S6X\r\u0005\u00137NbM\u0016\u001cV"
                .length();
        char chunkLength = '\u0019';
        int pos = -1;
        outer: while (true) {
            pos++;
            char[] buffer = source.substring(pos, pos + chunkLength).toCharArray();
            int limit = buffer.length;
            int index = 0;
            int seed = 98;
            boolean check = limit > 1;
            while (true) {
                if (!check) {
                    int key;
                    switch (index % 7) {
                        case 0:
                            key = 19;
                            break;
                        case 1:
                            key = 81;
                            break;
                        case 2:
                            key = 60;
                            break;
                        case 3:
                            key = 66;
                            break;
                        case 4:
                            key = 32;
                            break;
                        case 5:
                            key = 91;
                            break;
                        default:
                            key = 29;
                            break;
                    }
                    buffer[index] = (char) (buffer[index] ^ (seed ^ key));
                    index++;
                    check = true;
                    continue;
                }
                if (limit <= index) {
                    decoded[count++] = new String(buffer).intern();
                    if ((pos += chunkLength) < sourceLength) {
                        chunkLength = source.charAt(pos);
                        break;
                    }
                    strings = decoded;
                    break outer;
                }
                check = false;
            }
        }
    }

    public CallbackRunner(final ParentHost parent, final Callable callable) {
        this.parent = parent;
        this.callable = callable;
    }

    @SuppressWarnings("unchecked")
    public T awaitResult(final long timeout, final TimeUnit unit) throws Exception {
        SortableTable.getFlags();
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean cancelled = new AtomicBoolean(false);

        final JDialog dialog = new JDialog();
        dialog.setModal(true);
        dialog.setUndecorated(true);
        dialog.setOpacity(0);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        final CountDownLatch shownLatch = new CountDownLatch(1);
        final FutureTask<T> task = new FutureTask<>(() -> {
            synchronized (latch) {
                if (cancelled.get()) return null;
                latch.countDown();
            }
            try {
                return callable.call();
            } finally {
                shownLatch.await();
                SwingUtilities.invokeLater(() -> dialog.setVisible(false));
            }
        });

        Platform.runLater(task);

        if (!latch.await(timeout, unit)) {
            synchronized (latch) {
                if (!latch.await(0, TimeUnit.MILLISECONDS)) {
                    cancelled.set(true);
                    throw new IllegalStateException(strings[1]);
                }
            }
        }

        try {
            SwingUtilities.invokeLater((Runnable) shownLatch::countDown);
            dialog.setVisible(true);
            dialog.dispose();
            try {
                @SuppressWarnings("UnnecessaryLocalVariable") final T t = task.get();
                if (AppState.current() != null) {
                    SortableTable.setFlags(new String[2]);
                }
                return t;
            } catch (final ExecutionException e) {
                final Throwable cause = e.getCause();
                if (cause instanceof Exception) throw (Exception) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new AssertionError(strings[0], cause);
            }
        } catch (final IllegalStateException e) {
            throw asException(e);
        }
    }

    private static Exception asException(final Exception e) {
        return e;
    }
}
