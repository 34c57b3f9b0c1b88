package unnamed;

import java.awt.Window;

/** Something that holds a task on screen: the window over which the task's progress dialog stands. */
public interface Holder {

    /**
     * The window that the task's progress dialog is placed over.
     */
    Window getWindow();
}
