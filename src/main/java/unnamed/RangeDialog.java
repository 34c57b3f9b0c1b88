package unnamed;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Asks for a few whole numbers, each with its label and bounds (the detection window's limits). */
public class RangeDialog {

    private final String title;
    private final Component owner;

    /** A dialog with its title over the owner; {@code modal} and {@code help} (the help key, none for "") as the callers give them. */
    public RangeDialog(String title, boolean modal, String help, Component owner) {
        this.title = title;
        this.owner = owner;
    }

    /** The numbers the user set, in the labels' order, or null when the user cancelled. */
    public Integer[] prompt(String[] labels, Integer[] values, Integer[] min, Integer[] max) {
        JPanel panel = new JPanel(new GridLayout(labels.length, 2, 8, 4));
        JSpinner[] spinners = new JSpinner[labels.length];
        for (int i = 0; i < labels.length; i++) {
            spinners[i] = new JSpinner(new SpinnerNumberModel((int) values[i], (int) min[i], (int) max[i], 1));
            panel.add(new JLabel(labels[i]));
            panel.add(spinners[i]);
        }
        if (JOptionPane.showConfirmDialog(owner, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return null;
        }
        Integer[] result = new Integer[labels.length];
        for (int i = 0; i < labels.length; i++) {
            result[i] = (Integer) spinners[i].getValue();
        }
        return result;
    }
}
