package unnamed;

/**
 * Where the start shows what it is doing and how far it has come.
 */
public interface StatusView {

    void setStatus(String text);

    /** Progress from 0 to 1. */
    void setProgress(double value);

    void close();
}
