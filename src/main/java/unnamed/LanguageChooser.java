package unnamed;

import java.awt.Component;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A combo box of the languages that the program's user interface offers, each shown by its name
 * in its own language.
 */
public class LanguageChooser extends JComboBox<Locale> {

    private static final long serialVersionUID = 1L;

    /** The languages that the user interface offers. */
    static final String[] LANGUAGES = {"en", "de", "fr", "es", "it"};

    public LanguageChooser() {
        for (String code : LANGUAGES) {
            addItem(new Locale(code));
        }
        setEditable(false);
        setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof Locale) {
                    Locale locale = (Locale) value;
                    String name = locale.getDisplayLanguage(locale);
                    setText(name.isEmpty() ? locale.getLanguage()
                            : name.substring(0, 1).toUpperCase(locale) + name.substring(1));
                }
                return this;
            }
        });
    }

    /** The code of the chosen language ("en", "de", ...). */
    public String getSelected() {
        Object item = getSelectedItem();
        return item instanceof Locale ? ((Locale) item).getLanguage() : "";
    }

    /** Chooses the language of the code; a language that the chooser does not offer leaves the choice as it is. */
    public void select(String code) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemAt(i).getLanguage().equals(code)) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    /** The code of the chosen language. */
    public String getLanguage() {
        return getSelected();
    }

    /** Chooses the language of the code, as {@link #select(String)} does. */
    public void setLanguage(String code) {
        select(code);
    }
}
