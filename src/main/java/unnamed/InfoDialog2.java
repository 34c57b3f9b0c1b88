/*
 * Fills a read-only text area with one line per coordinate system that AppContext5 lists, marking
 * the current one. The constructor builds the area and a close button, then calls refresh. open
 * then packs, centres and shows the dialog. refresh can be called again later to rebuild the text
 * from the current systems.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import geometry.Point3d;
import geometry.Vector32;

/** Shows the coordinate systems that the 3D views snap in: each one's origin and axes X, Y, Z. */
public class InfoDialog2 extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JTextArea text = new JTextArea(8, 48);

    public InfoDialog2(CommandFrame owner, String title, boolean modal) {
        super(owner, title, modal);
        text.setEditable(false);
        JButton close = new JButton(Messages.get("snap.info.close"));
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(close);
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The text is filled here so it is already in place when open packs and shows the dialog.
        refresh();
    }

    /** Shows the dialog over its owner (and waits until it is closed when modal). */
    public void open() {
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    /** Reads the coordinate systems anew, the current one marked. */
    public void refresh() {
        CoordinateSystem current = AppContext5.getInstance().getCurrentCoordinateSystem();
        StringBuilder lines = new StringBuilder();
        for (CoordinateSystem system : AppContext5.listCoordinateSystems(true)) {
            Grid grid = system.getGrid();
            Point3d origin = new Point3d();
            // Transforming the zero point through the grid's frame yields that frame's origin in
            // model coordinates.
            grid.buildTransform().transform(origin);
            // The mark is "*" or a single space, so the system names stay in line.
            lines.append(Messages.format("snap.info.line", system.matches(current) ? "*" : " ",
                    ComboRenderer.nameOf(system), format(origin.x, origin.y, origin.z), format(grid.getXAxis()),
                    format(grid.getYAxis()), format(grid.getZAxis()))).append('\n');
        }
        text.setText(lines.toString());
    }

    private static String format(Vector32 v) {
        return format(v.x, v.y, v.z);
    }

    private static String format(double x, double y, double z) {
        // Uses the default locale, so the decimal separator may vary; the unit X axis gives
        // (1.000, 0.000, 0.000).
        return String.format("(%.3f, %.3f, %.3f)", x, y, z);
    }
}
