package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Lets a file or folder be dropped on a component of the project chooser's toolbar (for an
 * editable combo box, on its editor too) and hands the dropped path, as text, to a consumer.
 */
public class ToolbarToggle extends DropTargetAdapter {

    private final Consumer<String> consumer;

    public ToolbarToggle(JComponent component, Consumer<String> consumer) {
        this.consumer = consumer;
        new DropTarget(component, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
        if (component instanceof JComboBox && ((JComboBox<?>) component).getEditor() != null) {
            new DropTarget(((JComboBox<?>) component).getEditor().getEditorComponent(), DnDConstants.ACTION_COPY_OR_MOVE, this, true);
        }
    }

    /** Takes the files dropped on a component (a type of its own, as {@code Consumer<File[]>} and {@code Consumer<String>} erase alike). */
    public interface FilesConsumer extends Consumer<File[]> {
    }

    /** Hands a dropped file (or the file that a dropped path names) to the consumer, as a one-element array. */
    public ToolbarToggle(JComponent component, FilesConsumer filesConsumer) {
        this(component, (Consumer<String>) path -> filesConsumer.accept(new File[] {new File(path)}));
    }

    @Override
    public void dragEnter(DropTargetDragEvent event) {
        if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor) || event.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            event.acceptDrag(DnDConstants.ACTION_COPY);
        } else {
            event.rejectDrag();
        }
    }

    @Override
    public void drop(DropTargetDropEvent event) {
        try {
            event.acceptDrop(DnDConstants.ACTION_COPY);
            String path = droppedPath(event.getTransferable());
            event.dropComplete(path != null);
            if (path != null) {
                consumer.accept(path);
            }
        } catch (Exception e) {
            Log.log.warn(Log.stackTrace(e));
            event.dropComplete(false);
        }
    }

    /** The path of the first file dropped, or the first line of a dropped text (a file URI taken as its path); null for none. */
    private static String droppedPath(Transferable transferable) throws Exception {
        if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            List<?> files = (List<?>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
            return files.isEmpty() ? null : ((File) files.get(0)).getAbsolutePath();
        }
        if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            String text = ((String) transferable.getTransferData(DataFlavor.stringFlavor)).trim();
            String line = text.lines().findFirst().orElse("").trim();
            if (line.startsWith("file:")) {
                return new File(URI.create(line)).getAbsolutePath();
            }
            return line.isEmpty() ? null : line;
        }
        return null;
    }
}
