package unnamed;

import java.awt.Component;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A combo of the program's languages (those of {@link LanguageChooser}); each item is its name
 * in that language, its name in English and its locale id.
 */
public class LanguageComboBox extends JComboBox<String[]> {

    public LanguageComboBox() {
        for (String id : LanguageChooser.LANGUAGES) {
            Locale locale = new Locale(id);
            addItem(new String[] { locale.getDisplayLanguage(locale), locale.getDisplayLanguage(Locale.ENGLISH), id });
        }
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                String[] item = (String[]) value;
                return super.getListCellRendererComponent(list, item == null ? "" : item[0] + " (" + item[1] + ")", index, selected,
                        focus);
            }
        });
    }

    /** Selects the language of the locale id, where the combo offers it. */
    public void selectLocale(String id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemAt(i)[2].equals(id)) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    /** The locale id of the language selected, or null. */
    public String getSelectedLanguage() {
        String[] item = (String[]) getSelectedItem();
        return item == null ? null : item[2];
    }
}
