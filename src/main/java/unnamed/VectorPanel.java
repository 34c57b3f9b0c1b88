package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import geometry.Point2;
import geometry.Point3d;
import net.miginfocom.swing.MigLayout;

/** A row of number fields showing a vector's coordinates (x, y, z), with an optional title in front. */
public class VectorPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final String[] AXIS_KEYS = { "vector.x", "vector.y", "vector.z" };

    private final JTextField[] fields;

    /**
     * @param title the vector's title
     * @param titled true to show the title in front of the fields
     * @param format the vector's kind, which gives the number of fields
     * @param availability hidden, read-only or editable fields
     * @param source the object the vector belongs to; null for none
     */
    public VectorPanel(Messages title, boolean titled, VectorFormat format, Availability availability, Object source) {
        setLayout(new MigLayout("insets 0", "", "[]"));
        if (titled && title != null) {
            add(new JLabel(title.toString()));
        }
        fields = new JTextField[format.getSize()];
        for (int i = 0; i < fields.length; i++) {
            add(new JLabel(Messages.get(AXIS_KEYS[i])));
            fields[i] = new JTextField(8);
            fields[i].setEditable(availability == Availability.ENABLED);
            add(fields[i], "growx");
        }
        setVisible(availability != Availability.HIDDEN);
    }

    /** Shows the point's coordinates in the fields. */
    public void setPoint(Point2 point) {
        double[] values = { point.getX(), point.getY(), point.getZ() };
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(AmountFormatter.format(values[i]));
        }
    }

    /** The point the fields hold; a field without a number counts 0. */
    public Point3d getValue() {
        double[] values = new double[3];
        for (int i = 0; i < fields.length && i < values.length; i++) {
            Double value = Unit.parse(fields[i].getText());
            values[i] = value == null ? 0. : value;
        }
        return new Point3d(values);
    }
}
