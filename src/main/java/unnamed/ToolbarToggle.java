package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.border.Border;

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

    // The detection window's toolbar takes every file dropped on it

    private JComponent target;
    private FilesConsumer allFiles;
    private Border highlight;
    private Border normalBorder;

    /**
     * Hands every file dropped on the component to the consumer at once; with {@code highlightOnDrag}
     * the component wears the border while files are dragged over it.
     */
    public ToolbarToggle(JComponent component, Border border, boolean highlightOnDrag, FilesConsumer files) {
        this(component, files);
        this.target = component;
        this.allFiles = files;
        this.highlight = highlightOnDrag ? border : null;
    }

    /** The files of a drop: all the dropped files, else the one a dropped path names; empty for none. */
    static File[] droppedFiles(Transferable transferable) throws Exception {
        if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            List<?> files = (List<?>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
            return files.toArray(new File[0]);
        }
        String path = droppedPath(transferable);
        return path == null ? new File[0] : new File[] {new File(path)};
    }

    private void showHighlight(boolean on) {
        if (highlight == null) {
            return;
        }
        if (on && target.getBorder() != highlight) {
            normalBorder = target.getBorder();
            target.setBorder(highlight);
        } else if (!on && target.getBorder() == highlight) {
            target.setBorder(normalBorder);
        }
    }

    @Override
    public void dragExit(DropTargetEvent event) {
        showHighlight(false);
    }

    @Override
    public void dragEnter(DropTargetDragEvent event) {
        if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor) || event.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            event.acceptDrag(DnDConstants.ACTION_COPY);
            showHighlight(true);
        } else {
            event.rejectDrag();
        }
    }

    @Override
    public void drop(DropTargetDropEvent event) {
        try {
            event.acceptDrop(DnDConstants.ACTION_COPY);
            showHighlight(false);
            if (allFiles != null) {
                File[] files = droppedFiles(event.getTransferable());
                event.dropComplete(files.length > 0);
                if (files.length > 0) {
                    allFiles.accept(files);
                }
                return;
            }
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
