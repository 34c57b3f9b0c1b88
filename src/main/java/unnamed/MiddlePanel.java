package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * The middle section of a page editor ({@link KeyframeEditor}): the page's fields, the keyframe
 * picker and the keyframe table, one under the other, each built by the editor when its flag is set.
 */
public class MiddlePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The page's name and position. */
    public static final byte FIELDS = 0x01;
    /** The picker of a new keyframe and its Add button. */
    public static final byte PICKER = 0x02;
    /** The table of the page's keyframes. */
    public static final byte TABLE = 0x04;

    public MiddlePanel(KeyframeEditor editor, byte sections) {
        setLayout(new MigLayout("insets 0", "[grow]", "[][][grow]"));
        if ((sections & FIELDS) != 0) {
            JPanel fields = new JPanel();
            editor.buildFieldPanel(fields);
            add(fields, "cell 0 0,growx");
        }
        if ((sections & PICKER) != 0) {
            editor.addPickerRow(this, new JPanel());
        }
        if ((sections & TABLE) != 0) {
            editor.buildKeyTable(this, new JPanel());
        }
    }
}
