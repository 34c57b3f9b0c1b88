package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Helpers on Swing components.
 */
public class ComponentUtil {

    /** A click on the label opens the folder in the system's file browser. */
    public static void attachPathOpener(Component owner, JLabel label, Path path) {
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.setToolTipText(path.toString());
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    Desktop.getDesktop().open(path.toFile());
                } catch (IOException | UnsupportedOperationException | IllegalArgumentException ex) {
                    Log.log.error(Log.stackTrace(ex));
                    JOptionPane.showMessageDialog(owner, path.toString(), ex.getMessage(), JOptionPane.ERROR_MESSAGE);
                }
            }
        });
    }
}
