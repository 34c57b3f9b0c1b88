package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The pin of the tag-element window's tool bar: while it is selected the window stays on top. */
public class ToolbarActionListener implements ActionListener {

    private final MainWindow2 window;
    private final String command;

    public ToolbarActionListener(MainWindow2 window, String command) {
        this.window = window;
        this.command = command;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainWindow2.alwaysOnTop = window.pinButton.isSelected();
        window.get().setAlwaysOnTop(MainWindow2.alwaysOnTop);
    }
}
