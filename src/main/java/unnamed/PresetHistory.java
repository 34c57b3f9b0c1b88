package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** The highlight presets that the user chose last, the newest first, without repeats. */
public class PresetHistory {

    /** How many presets the history keeps. */
    public static final int SIZE = 10;

    private final Deque<ColorPreset> presets = new ArrayDeque<>();

    /** Puts the preset first; an older entry of it goes, and the oldest goes when the history is full. */
    public void add(ColorPreset preset) {
        presets.remove(preset);
        presets.addFirst(preset);
        while (presets.size() > SIZE) {
            presets.removeLast();
        }
    }

    /** The preset chosen last, or null. */
    public ColorPreset getLast() {
        return presets.peekFirst();
    }

    public List<ColorPreset> getPresets() {
        return new ArrayList<>(presets);
    }
}
