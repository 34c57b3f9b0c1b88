/*
 * Draws each tree-table row as a panel with a strip of small icon labels on the left and a
 * fixed-width text label in the centre. The first icon label is a StatusLabel filled from a
 * Recorder2 element's document. Each further label belongs to one configured column and shows the
 * icon the converter maps that column's attribute value to. The text label shows the attribute
 * named by valueKey, in bold when the record is active. One panel and one set of labels are reused
 * for every cell, so each call hides all icons and resets text and font before filling them in.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

public class NodeRenderer extends DefaultTreeCellRenderer {
    /**
     * The negative top insets pull the labels up by two or three pixels.
     */
    private Border leafBorder = BorderFactory.createEmptyBorder(-2, 0, 0, 0);
    private Border selectedBorder = BorderFactory.createEmptyBorder(-3, 0, 0, 0);
    JPanel panel;
    /**
     * A two-level lookup: the column name gives a PropertyMap, which maps an attribute value to an
     * ImageIcon.
     */
    PropertyMap converter;
    List<String> columns;
    String valueKey;
    int width;
    ImageIcon icon = null;
    JLabel valueLabel;
    /**
     * Index 0 is the status label, and index i+1 belongs to columns.get(i). The rendering loop
     * depends on this order.
     */
    List<JLabel> iconLabels = new ArrayList<>();
    private static final long serialVersionUID = 1L;
    /**
     * Entries 0 and 3 are UIManager keys for the tree's open and closed icons. Entries 1 and 2 are
     * BorderLayout positions for the text label and the icon strip.
     */
    private static final String[] constraints = new String[] { "Tree.openIcon", "Center", "West", "Tree.closedIcon" };
    private static final Icon closedIcon = (Icon) UIManager.get(constraints[3]);
    private static final Icon openIcon = (Icon) UIManager.get(constraints[0]);

    public NodeRenderer(PropertyMap converter, List<String> columns, String valueKey, ImageIcon icon, int width) {
        this.converter = converter;
        this.columns = columns;
        this.valueKey = valueKey;
        this.width = width;
        this.icon = icon;

        this.panel = new JPanel(new BorderLayout());
        this.panel.setOpaque(true);

        JPanel sub = new JPanel();
        sub.setOpaque(false);

        // the first label shows the record's status, then one icon label per column follows
        StatusLabel label = new StatusLabel(this, this.icon);
        iconLabels.add(label);
        sub.add(label);

        for (String col : columns) {
            JLabel column = new JLabel(new ImageIcon());
            iconLabels.add(column);
            sub.add(column);
        }

        this.panel.add(sub, constraints[2]);

        this.valueLabel = new JLabel(" ");
        // The preferred width fixes the text column, so values line up across rows.
        this.valueLabel.setPreferredSize(new Dimension(this.width, 0));
    	this.valueLabel.setBorder(this.leafBorder);
        sub.setBorder(this.selectedBorder);
        this.setBorder(this.leafBorder);

        this.panel.add(this.valueLabel, constraints[1]);

    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
        // The superclass call updates this renderer's own label state, but the component returned
        // is the panel.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Every tree value must be a MutableTreeTableNode whose user object is a NodeVisitor; any
        // other value throws ClassCastException.
        MutableTreeTableNode node = (MutableTreeTableNode) value;
        NodeVisitor nodeVisitor = (NodeVisitor) node.getUserObject();

        // The labels are shared by all rows, so every icon starts hidden and only those set below
        // are shown again.
        for (JLabel label : this.iconLabels) {
            label.setVisible(false);
        }

        Object img = null;
        StatusLabel label = (StatusLabel) iconLabels.get(0);
        label.setVisible(false);


        if (nodeVisitor.getElement() instanceof Recorder2) {
            Recorder2 record = (Recorder2) nodeVisitor.getElement();

            Document2 doc = record.getDocument();
            // Without a document the status label stays hidden, even for a Recorder2 element.
            if (doc != null) {
                label.setStatus(doc.getStatus());
                if (record.isActive()) {
                    label.setActive(true);
                } else {
                    label.setActive(false);
                }
                label.setMarked(true);
                label.setVisible(true);
            }
        }

        JLabel column;
        boolean hasValue = false;
        int i = 1;

        // The counter starts at 1 because index 0 holds the status label.
        for (String col : this.columns) {
            column = this.iconLabels.get(i);
            img = null;
            hasValue = false;
            try {
                img = nodeVisitor.getAttribute(col);
                hasValue = true;
            } catch (Exception e) {
                // a node without this column keeps its icon hidden
            }

            // A null attribute leaves the icon hidden, and so does a value with no mapping in that
            // column's map. For example, a value found in the column's map gets its icon shown,
            // while an unmapped value leaves the label hidden.
            if (img != null && hasValue) {
                ImageIcon convertValue = (ImageIcon) ((PropertyMap) this.converter.lookup(col)).lookup(img);
                if (convertValue != null) {
                    column.setIcon(convertValue);
                    column.setVisible(true);
                }
            }
            ++i;
        }

        this.setOpenIcon(openIcon);
        this.setClosedIcon(closedIcon);

        this.panel.setOpaque(false);

        Object value2 = null;
        try {
            // A failing lookup is logged at debug level and then treated like a missing value.
            value2 = nodeVisitor.getAttribute(this.valueKey);
            
        } catch (Exception e) {
            Log.log.debug(Log.stackTrace(e));
        }

        if (value2 != null) {
        	this.valueLabel.setText(value2.toString());
        	Font f = this.valueLabel.getFont();
        	// The font is reset to plain on every call because the shared label may still be bold
        	// from the previous row.
        	this.valueLabel.setFont(f.deriveFont(Font.PLAIN));      

            
            if (nodeVisitor.getElement() instanceof Recorder2) {
                Recorder2 record = (Recorder2) nodeVisitor.getElement();
                if (record.isActive()) {
                 	this.valueLabel.setFont(f.deriveFont(Font.BOLD));
                }
            }
        } else {
            // Rows without a value show a blank label instead of the previous row's text.
            this.valueLabel.setText(" ");
        }
        return this.panel;
    }

}
