package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * The 4D schedule window's Import button (extended): reads back an archive that Export archive
 * wrote, each of its entries (the list and the map) into the window's models. An archive that
 * cannot be read is logged.
 */
class ImportAction extends AbstractAction {

    private final MainWindow window;
    private final MainWindow parent;

    ImportAction(MainWindow window, String label, MainWindow parent) {
        super(label);
        this.window = window;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FileChooser chooser = new FileChooser();
        chooser.setDialogTitle(Messages.get("my4d.toolbar.import"));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(MainWindow.filterThird);
        chooser.setFileFilter(MainWindow.filterThird);
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                window.controller.read(new StreamReader(zip), file.getName() + "!" + entry.getName());
            }
        } catch (Exception ex) {
            Log.log.error("Could not import " + file + ": " + Log.stackTrace(ex));
        }
    }
}
