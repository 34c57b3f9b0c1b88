/*
 * Shows a hand cursor while the mouse is over its component and, on a click, copies the link text
 * to the system clipboard and sets the component's tooltip to the copied message.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * A click on the information dialog's share link puts the link on the clipboard.
 */
public class CopyLinkListener extends MouseAdapter {

    private final String link;

    public CopyLinkListener(InfoDialog dialog, String link) {
        this.link = link;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The clipboard owner is null, so nothing is told when other content later replaces the
        // link; the cast below requires the listener to sit on a JComponent.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(link), null);
        ((JComponent) e.getComponent()).setToolTipText(Messages.get("info.link.copied"));
    }
}
