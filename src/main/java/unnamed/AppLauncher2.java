package unnamed;

/**
 * Opens the entry editor ({@link EntryEditorFrame}), what {@code EntryEditorFrame.main} runs on the
 * event thread: for a new entry of a new page of the open 4D window, or of one made for it on the
 * runner (a new one where none runs).
 */
public class AppLauncher2 implements Runnable {

    @Override
    public void run() {
        MainWindow window = Gui.scheduleWindow(AppContext3.getInstance());
        AppContext7 controller = window.getController();
        Controller page = new Controller(controller, String.valueOf(controller.getSequences().size() + 1), "", 0, null);
        controller.addSequence(page);
        new EntryEditorFrame(controller, page);
    }
}
