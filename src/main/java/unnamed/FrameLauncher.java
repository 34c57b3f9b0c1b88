package unnamed;

/**
 * Opens an empty settings frame ({@link SettingsFrame2}) over the 4D schedule window, what
 * {@code SettingsFrame2.main} runs on the event thread: over the open window, or one made for it
 * on the runner (a new one where none runs).
 */
public class FrameLauncher implements Runnable {

    @Override
    public void run() {
        MainWindow window = Gui.scheduleWindow(AppContext3.getInstance());
        SettingsFrame2 frame = new SettingsFrame2(Messages.get("settings.frame.title"), window,
                (byte) (SettingsFrame2.FLAG_TOP | SettingsFrame2.FLAG_MIDDLE | SettingsFrame2.FLAG_BOTTOM));
        frame.buildContent();
        frame.setVisible(true);
    }
}
