package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The detection window's Analyse button: exports the shapes of the chosen categories ({@link MainFrame2#exportFiles}). */
class AnalyseAction extends AbstractAction {

    private final MainFrame2 frame;

    AnalyseAction(MainFrame2 frame, String label, ItemCatalog catalog) {
        super(label);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.exportFiles();
    }
}
