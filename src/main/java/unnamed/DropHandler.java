/*
 * Takes a drop on the import dialog's path field, passes the first dropped file's path to the
 * dialog's acceptImage, and reports that answer as the drop's result; data that is not a file list
 * is logged and fails the drop.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/** Takes an image file dropped on the import dialog's path field as the image to import. */
public class DropHandler extends DropTarget {

    private static final long serialVersionUID = 1L;

    private final ImageImportDialog dialog;

    public DropHandler(ImageImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public synchronized void drop(DropTargetDropEvent event) {
        event.acceptDrop(DnDConstants.ACTION_COPY);
        try {
            List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            // Only the first of several files counts; an empty list fails without asking the
            // dialog.
            boolean accepted = !files.isEmpty() && dialog.acceptImage(((File) files.get(0)).toPath());
            event.dropComplete(accepted);
        } catch (Exception e) {
            Log.log.warn("Dropped data is no file: " + e);
            event.dropComplete(false);
        }
    }
}
