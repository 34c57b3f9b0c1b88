package unnamed;

/** A window of the open project that the program opens and closes as a whole, and that shows the progress of the project's jobs. */
public interface ProjectWindow {

    /** Shows the window (with its views made active) or hides it. */
    void showWindow(boolean visible);

    /** A step of one of the project's jobs: the window shows its progress. */
    void onProgressUpdate(ProgressEvent event);
}
