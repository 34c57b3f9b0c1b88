/*
 * Builds a two-column panel describing the runtime: Java, operating system, processor count,
 * maximum heap and the selected OpenCL device. The constructor gathers each value, and addRow adds
 * its localized label and the value side by side, so that the layout's "wrap 2" starts a new row
 * after each pair.
 */
package unnamed;

import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jogamp.opencl.CLDevice;

import bench.opencl.ClContext;
import net.miginfocom.swing.MigLayout;

/**
 * What the 3D views run on: the Java runtime, the system, the processors, the memory that the
 * program may use and the OpenCL device.
 */
public class InfoPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public InfoPanel() {
        setLayout(new MigLayout("insets 5, wrap 2", "[][grow,fill]", ""));
        Runtime runtime = Runtime.getRuntime();
        addRow("infoPanel.java", System.getProperty("java.vendor") + " " + System.getProperty("java.version"));
        addRow("infoPanel.system", System.getProperty("os.name") + " " + System.getProperty("os.version")
                + " (" + System.getProperty("os.arch") + ")");
        addRow("infoPanel.processors", Integer.toString(runtime.availableProcessors()));
        // Bytes are divided by 1024³ and shown with one decimal, so a maxMemory of 4294967296
        // reads "4.0 GB".
        addRow("infoPanel.memory", new DecimalFormat("0.0").format(runtime.maxMemory() / (1024.0 * 1024 * 1024)) + " GB");
        ClContext openCl = ClContext.getInstance();
        CLDevice device = openCl.getSelectedDevice();
        // With no device selected, the row shows the localized "none" text instead of a name.
        addRow("infoPanel.openCl", device == null ? Messages2.get("infoPanel.openCl.none") : device.getName());
    }

    private void addRow(String key, String value) {
        add(new JLabel(Messages2.get(key)));
        add(new JLabel(value));
    }
}
