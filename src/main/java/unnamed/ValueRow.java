package unnamed;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A row of a properties form that shows one property of its item: its title, then the value.
 * A row under the key {@link Item2#DEFAULT} shows nothing: it holds a hidden row's place.
 */
public class ValueRow implements Row2 {

    protected final Messages title;
    protected final Item3 key;
    protected final Item2 item;
    protected final LayoutBuilder layout;

    public ValueRow(Messages title, Item3 key, Item2 item, LayoutBuilder layout) {
        this.title = title;
        this.key = key;
        this.item = item;
        this.layout = layout;
    }

    public Item3 getKey() {
        return key;
    }

    /** The item's value under the row's key as text; "" when it has none. */
    public String getValueText() {
        Object value = item.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void addTo(List<String> out, int depth) {
        if (key != Item2.DEFAULT) {
            out.add("  ".repeat(depth) + title + ": " + getValueText());
        }
    }

    @Override
    public JComponent createComponent() {
        if (key == Item2.DEFAULT) {
            return null;
        }
        // a style without columns of its own lays the row out as a label and its controls
        LayoutBuilder style = layout != null ? layout : ComponentUtil.labelLayout();
        JPanel row = new JPanel((style.hasColumns() ? style : ComponentUtil.labelLayout()).build());
        row.add(new JLabel(title.toString()), style.getLabel());
        for (JComponent control : createControls()) {
            row.add(control);
        }
        return row;
    }

    /** The components that show the value: a label with its text. */
    protected List<JComponent> createControls() {
        return List.of(new JLabel(getValueText()));
    }
}
