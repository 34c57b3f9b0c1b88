/*
 * Builds a nested properties form in two forms: an indented text dump of its rows, and a Swing
 * panel holding each row's component under an optional title. Rows are asked for their own output,
 * so groups can nest. If withFlag was called before createComponent, the title becomes a toggle
 * that shows or hides the row components, and it reads and writes that shared flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A group of rows of a properties form under an optional title, indented {@code level} steps in
 * the dump. A group given a flag folds: its title is a toggle, and the flag keeps whether it is
 * open from one form to the next.
 */
public class RowGroup implements Row2 {

    private final Messages title;
    private final int level;
    private final LayoutBuilder layout;
    private final Row2[] rows;
    /**
     * Stays null until withFlag is called, and the panel then has no toggle. The caller keeps the
     * flag, so the open state outlives any one panel.
     */
    private AtomicBoolean expanded;

    public RowGroup(Messages title, int level, LayoutBuilder layout, Row2[] rows) {
        this.title = title;
        this.level = level;
        this.layout = layout;
        this.rows = rows;
    }

    public RowGroup(Messages title, int level, Row2[] rows) {
        this(title, level, null, rows);
    }

    public RowGroup(Messages title, Row2[] rows) {
        this(title, 0, null, rows);
    }

    public RowGroup(Messages title, List<Row2> rows) {
        this(title, 0, null, rows.toArray(new Row2[0]));
    }

    /** Makes the group fold; the flag holds whether it is open. */
    public RowGroup withFlag(AtomicBoolean flag) {
        expanded = flag;
        return this;
    }

    public Row2[] getRows() {
        return rows;
    }

    private String titleText() {
        return title == null ? "" : title.toString();
    }

    @Override
    public void addTo(List<String> out, int depth) {
        // Example: depth 1, level 2 and a title give the title two spaces of indent, and the rows
        // are dumped at depth 4.
        int inner = depth + level;
        if (!titleText().isEmpty()) {
            out.add("  ".repeat(depth) + titleText());
            inner++;
        }
        for (Row2 row : rows) {
            row.addTo(out, inner);
        }
    }

    @Override
    public JComponent createComponent() {
        // A group built without a layout falls back to a column layout.
        LayoutBuilder style = layout != null ? layout : ComponentUtil.columnLayout();
        JPanel group = new JPanel(style.build());
        // Indents the panel 10 pixels per level, so level 2 gives a 20-pixel left inset.
        group.setBorder(BorderFactory.createEmptyBorder(0, 10 * level, 0, 0));
        List<JComponent> shown = new ArrayList<>();
        for (Row2 row : rows) {
            JComponent component = row.createComponent();
            // A row that returns no component adds nothing and is not shown or hidden by the
            // toggle.
            if (component != null) {
                shown.add(component);
            }
        }
        if (!titleText().isEmpty()) {
            if (expanded != null) {
                JToggleButton toggle = new JToggleButton(titleText(), expanded.get());
                toggle.addActionListener(e -> {
                    expanded.set(toggle.isSelected());
                    shown.forEach(component -> component.setVisible(toggle.isSelected()));
                    group.revalidate();
                });
                // Applies the stored state before the components are added, so a closed group
                // starts folded.
                shown.forEach(component -> component.setVisible(expanded.get()));
                group.add(toggle, style.getTitle());
            } else {
                group.add(new JLabel(titleText()), style.getTitle());
            }
        }
        // Rows are added after the title, so the title comes first in the layout.
        shown.forEach(group::add);
        return group;
    }
}
