package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Exports an item's properties: puts the text dump of its form on the clipboard and in the log. */
public class ExportAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final transient SettingsBuilder builder;
    private final transient Item2 item;

    public ExportAction(SettingsBuilder builder, String name, Item2 item) {
        super(name);
        this.builder = builder;
        this.item = item;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String text = builder.describe(item);
        Log.log.info(text);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
    }
}
