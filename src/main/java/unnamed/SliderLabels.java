package unnamed;

import java.awt.Container;
import java.awt.event.HierarchyEvent;
import java.util.Hashtable;
import java.util.function.Function;

import javax.swing.JLabel;
import javax.swing.JSlider;

/**
 * Labels a slider with its values: its tool tip shows the current value, and once the slider
 * lies in a panel with a layout (one that gives it the room) the values at its ends and middle
 * are drawn under the track, unless the slider has labels of its own.
 */
public class SliderLabels {

    private SliderLabels() {
    }

    /** Labels the slider with its plain values. */
    public static void install(JSlider slider) {
        install(slider, String::valueOf);
    }

    /** Labels the slider with its values in the form that the function gives them. */
    public static void install(JSlider slider, Function<Integer, String> format) {
        if (slider.getLabelTable() == null) {
            Hashtable<Integer, JLabel> labels = new Hashtable<>();
            int min = slider.getMinimum();
            int max = slider.getMaximum();
            labels.put(min, new JLabel(format.apply(min)));
            labels.put(max, new JLabel(format.apply(max)));
            int middle = min + (max - min) / 2;
            if (middle != min && middle != max) {
                labels.put(middle, new JLabel(format.apply(middle)));
            }
            slider.setLabelTable(labels);
            Runnable paintWhereRoom = () -> {
                Container parent = slider.getParent();
                slider.setPaintLabels(parent != null && parent.getLayout() != null);
            };
            slider.addHierarchyListener(e -> {
                if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
                    paintWhereRoom.run();
                }
            });
            if (slider.getParent() != null) {
                paintWhereRoom.run();
            }
        }
        // [0] the slider's own description, [1] the tool tip set here last
        String[] tips = {slider.getToolTipText(), null};
        Runnable showValue = () -> {
            String current = slider.getToolTipText();
            if (current != null && !current.equals(tips[1])) {
                tips[0] = current;
            }
            String value = format.apply(slider.getValue());
            tips[1] = tips[0] == null ? value : tips[0] + ": " + value;
            slider.setToolTipText(tips[1]);
        };
        slider.addChangeListener(e -> showValue.run());
        showValue.run();
    }
}
