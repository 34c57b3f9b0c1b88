package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The range that one of an item's placement sliders covers (ControlFrame): its name, whether it
 * is used and shown, its bounds and the spacing of its ticks.
 */
public class AxisRange {

    public String name;
    public boolean enabled = true;
    public boolean visible = true;
    public double min;
    public double max;
    public double tickSpacing;

    public AxisRange(String name, double min, double max, double tickSpacing) {
        this.name = name;
        this.min = min;
        this.max = max;
        this.tickSpacing = tickSpacing;
    }

    /**
     * The name is not written. read expects the same five fields in this order: two booleans, then
     * min, max and tick spacing.
     */
    void write(DataOutputStream out) throws IOException {
        out.writeBoolean(enabled);
        out.writeBoolean(visible);
        out.writeDouble(min);
        out.writeDouble(max);
        out.writeDouble(tickSpacing);
    }

    /**
     * Must mirror write field for field; the name stays as it was constructed.
     */
    void read(DataInputStream in) throws IOException {
        enabled = in.readBoolean();
        visible = in.readBoolean();
        min = in.readDouble();
        max = in.readDouble();
        tickSpacing = in.readDouble();
    }
}
