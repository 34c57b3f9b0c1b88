package unnamed;

/**
 * Shows the keyframe panel ({@link PropertiesPanel}) on a new keyframe of a new page, in a settings
 * frame over the 4D schedule window: what {@code PropertiesPanel.main} runs on the event thread.
 * The window is the open one, or one made for it on the runner (a new one where none runs).
 */
public class LaunchTask implements Runnable {

    @Override
    public void run() {
        MainWindow window = Gui.scheduleWindow(AppContext3.getInstance());
        AppContext7 document = window.getController();
        Controller page = new Controller(document, Messages.get("keyframe.page.new"), "", 0, null);

        SettingsFrame2 frame = new SettingsFrame2(Messages.get("keyframe.frame.title"), window, SettingsFrame2.FLAG_MIDDLE);
        frame.buildContent();
        PropertiesPanel panel = new PropertiesPanel(frame, new TimelineItem(page, document));
        frame.addListener(panel);
        frame.middlePanel.add(panel, "grow");
        frame.pack();
        frame.setVisible(true);
    }
}
