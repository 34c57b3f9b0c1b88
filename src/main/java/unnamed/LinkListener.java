/*
 * Opens the information dialog's link in the browser on a click, with the current scene's camera
 * and view names, and shows a hand cursor over it; a failed open is logged and reported over the
 * dialog.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.JOptionPane;

/**
 * A click on the information dialog's web link opens it in the browser, for the open project
 * and its view.
 */
public class LinkListener extends MouseAdapter {

    private final InfoDialog dialog;
    private final String link;

    public LinkListener(InfoDialog dialog, String link) {
        this.dialog = dialog;
        this.link = link;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The scene is read at each click, so the camera and view are those current at that
        // moment.
        ModelContext model = AppContext2.getScene();
        try {
            InfoDialog.openInBrowser(link, model.getCamera().getName(), model.getView().getName());
        } catch (IOException | URISyntaxException ex) {
            Log.log.error(Log.stackTrace(ex));
            // The link is shown as the message and the exception's text as the title.
            JOptionPane.showMessageDialog(dialog, link, ex.getMessage(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
