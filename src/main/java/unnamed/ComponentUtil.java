package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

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
    public static void setEnabledRecursive(java.awt.Container container, boolean enabled) {
        container.setEnabled(enabled);
        for (Component child : container.getComponents()) {
            if (child instanceof java.awt.Container) {
                setEnabledRecursive((java.awt.Container) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    /** Lays out and repaints every window that is showing, after components were added to it. */
    public static void refresh() {
        for (java.awt.Window window : java.awt.Window.getWindows()) {
            if (window.isShowing()) {
                window.revalidate();
                window.repaint();
            }
        }
    }

    /** The colours of the highlight levels: 0 normal, 1 information, 2 warning, 3 error. */
    private static final java.awt.Color[] HIGHLIGHTS = {null, new java.awt.Color(0, 90, 170),
            new java.awt.Color(200, 110, 0), new java.awt.Color(190, 0, 0)};

    /** Shows the component's text in the colour of a level: 0 normal, 1 information, 2 warning, 3 error. */
    public static void setHighlight(javax.swing.JComponent component, int level) {
        java.awt.Color color = level > 0 && level < HIGHLIGHTS.length ? HIGHLIGHTS[level] : null;
        if (color == null) {
            String key = component instanceof javax.swing.text.JTextComponent ? "TextArea.foreground" : "Label.foreground";
            color = javax.swing.UIManager.getColor(key);
        }
        component.setForeground(color);
    }

    /** Tells the listener of each change of the field's text. */
    public static void addChangeListener(javax.swing.text.JTextComponent field, javax.swing.event.ChangeListener listener) {
        bindChangeListener(field, listener::stateChanged);
    }

    /**
     * Calls the listener after each change of the text of the field, with an event whose source
     * is the field; later on the event thread, so that the listener may change the text itself.
     */
    public static void bindChangeListener(javax.swing.text.JTextComponent field, java.util.function.Consumer<javax.swing.event.ChangeEvent> listener) {
        javax.swing.event.DocumentListener onChange = new javax.swing.event.DocumentListener() {
            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent e) {
                changed();
            }

            private void changed() {
                javax.swing.SwingUtilities.invokeLater(() -> listener.accept(new javax.swing.event.ChangeEvent(field)));
            }
        };
        field.getDocument().addDocumentListener(onChange);
        field.addPropertyChangeListener("document", e -> {
            if (e.getOldValue() instanceof javax.swing.text.Document) {
                ((javax.swing.text.Document) e.getOldValue()).removeDocumentListener(onChange);
            }
            if (e.getNewValue() instanceof javax.swing.text.Document) {
                ((javax.swing.text.Document) e.getNewValue()).addDocumentListener(onChange);
            }
        });
    }

    /** Grid-bag constraints of the cell at column x, row y. */
    public static java.awt.GridBagConstraints constraints(int x, int y) {
        java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.insets = new java.awt.Insets(2, 2, 2, 2);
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
    public static javax.swing.border.Border createTitledBorder(Color color, String title) {
        return javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(color), title);
    }
}
