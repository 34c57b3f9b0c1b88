package unnamed;

import java.nio.file.Path;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

/** The folders that an imported image may go to (the project's catalogues), for the import dialog's combo box. */
public class SourceModel extends DefaultComboBoxModel<Path> {

    private static final long serialVersionUID = 1L;

    private final ImageImportDialog dialog;

    public SourceModel(ImageImportDialog dialog, List<Path> folders) {
        super(folders.toArray(new Path[0]));
        this.dialog = dialog;
    }

    /** A new choice is checked at once: the dialog's Start button follows it. */
    @Override
    public void setSelectedItem(Object item) {
        super.setSelectedItem(item);
        SwingUtilities.invokeLater(dialog::validateInputs);
    }
}
