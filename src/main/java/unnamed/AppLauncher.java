package unnamed;

/**
 * Opens the time ranges of an item ({@link ScheduleFrame}), what {@code ScheduleFrame.main} runs on
 * the event thread: of a new item on a new page of the open 4D window, or of one made for it on the
 * runner (a new one where none runs).
 */
public class AppLauncher implements Runnable {

    @Override
    public void run() {
        MainWindow window = Gui.scheduleWindow(AppContext3.getInstance());
        AppContext7 controller = window.getController();
        Controller page = new Controller(controller, String.valueOf(controller.getSequences().size() + 1), "", 0, null);
        controller.addSequence(page);
        TimelineItem item = new TimelineItem(page, controller);
        item.setName(String.valueOf(page.getItems().size() + 1));
        page.addItem(item);
        ScheduleFrame frame = new ScheduleFrame(Messages.get("my4d.ranges.title"), window, item);
        frame.buildLayout();
        frame.setVisible(true);
        frame.pack();
    }
}
