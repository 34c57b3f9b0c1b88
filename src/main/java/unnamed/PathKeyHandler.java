package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Checks a {@link FilePathPanel}'s value anew after each key typed into its path field.
 */
public class PathKeyHandler extends KeyAdapter {

    private final FilePathPanel panel;

    public PathKeyHandler(FilePathPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        panel.updateValue();
    }
}
