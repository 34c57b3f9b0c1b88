package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Path;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Helpers on Swing components.
 */
public class ComponentUtil {

    private static final Color LINK_COLOR = new Color(0, 102, 204);

    /** The colour of a link in a label. */
    public static Color getLinkColor() {
        return LINK_COLOR;
    }

    /** A click on the label opens the folder in the system's file browser. */
    public static void attachPathOpener(Component owner, JLabel label, Path path) {
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.setToolTipText(path.toString());
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    Desktop.getDesktop().open(path.toFile());
                } catch (IOException | UnsupportedOperationException | IllegalArgumentException ex) {
                    Log.log.error(Log.stackTrace(ex));
                    JOptionPane.showMessageDialog(owner, path.toString(), ex.getMessage(), JOptionPane.ERROR_MESSAGE);
                }
            }
        });
    }

    /** Enables or disables the component and every component inside it. */
    public static void setEnabledRecursive(Container container, boolean enabled) {
        container.setEnabled(enabled);
        for (Component child : container.getComponents()) {
            if (child instanceof Container) {
                setEnabledRecursive((Container) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    /** Lays out and repaints every window that is showing, after components were added to it. */
    public static void refresh() {
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                window.revalidate();
                window.repaint();
            }
        }
    }

    /** The colours of the highlight levels: 0 normal, 1 information, 2 warning, 3 error. */
    private static final Color[] HIGHLIGHTS = {null, new Color(0, 90, 170),
            new Color(200, 110, 0), new Color(190, 0, 0)};

    /** Shows the component's text in the colour of a level: 0 normal, 1 information, 2 warning, 3 error. */
    public static void setHighlight(JComponent component, int level) {
        Color color = level > 0 && level < HIGHLIGHTS.length ? HIGHLIGHTS[level] : null;
        if (color == null) {
            String key = component instanceof JTextComponent ? "TextArea.foreground" : "Label.foreground";
            color = UIManager.getColor(key);
        }
        component.setForeground(color);
    }

    /** Tells the listener of each change of the field's text. */
    public static void addChangeListener(JTextComponent field, ChangeListener listener) {
        bindChangeListener(field, listener::stateChanged);
    }

    /**
     * Calls the listener after each change of the text of the field, with an event whose source
     * is the field; later on the event thread, so that the listener may change the text itself.
     */
    public static void bindChangeListener(JTextComponent field, Consumer<ChangeEvent> listener) {
        DocumentListener onChange = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                changed();
            }

            private void changed() {
                SwingUtilities.invokeLater(() -> listener.accept(new ChangeEvent(field)));
            }
        };
        field.getDocument().addDocumentListener(onChange);
        field.addPropertyChangeListener("document", e -> {
            if (e.getOldValue() instanceof Document) {
                ((Document) e.getOldValue()).removeDocumentListener(onChange);
            }
            if (e.getNewValue() instanceof Document) {
                ((Document) e.getNewValue()).addDocumentListener(onChange);
            }
        });
    }

    /** Grid-bag constraints of the cell at column x, row y. */
    public static GridBagConstraints constraints(int x, int y) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.insets = new Insets(2, 2, 2, 2);
        return c;
    }

    /** The layout of a form row whose controls stand side by side. */
    public static LayoutBuilder rowLayout() {
        return new LayoutBuilder("insets 0", "[]", "[]");
    }

    /** The layout of a form part whose rows stand one below the other. */
    public static LayoutBuilder columnLayout() {
        return new LayoutBuilder("insets 0, wrap 1, fillx", "[grow,fill]", "");
    }

    /** The layout of a form row: its label, then its field filling the width. */
    public static LayoutBuilder labelLayout() {
        return new LayoutBuilder("insets 0, fillx", "[120!][grow,fill]", "[]");
    }


    /** A line border of the colour with the title in it (the detection window's drop zone). */
    public static Border createTitledBorder(Color color, String title) {
        return BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color), title);
    }
}
