package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The link of a file report to its file: a click opens the file, the pointer over it is a hand.
 */
public class FileLinkListener extends MouseAdapter {

    private final FileReportDialog dialog;
    private final Entropy item;

    public FileLinkListener(FileReportDialog dialog, Entropy item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Desktop2.open(item.getPath());
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        dialog.get().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        dialog.get().setCursor(Cursor.getDefaultCursor());
    }
}
