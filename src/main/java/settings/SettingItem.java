package settings;

/**
 * One whole-number setting of a group of scrolling settings: its message key (which names it), its range and its current value.
 */
public class SettingItem {

    private final String key;
    private final int min;
    private final int max;
    private int value;

    public SettingItem(String key, int min, int max, int value) {
        this.key = key;
        this.min = min;
        this.max = max;
        this.value = value;
    }

    /** The message key of the setting's label. */
    public String getKey() {
        return key;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /** Whether the text is a whole number within the setting's range. */
    public boolean accepts(String text) {
        try {
            int v = Integer.parseInt(text.trim());
            return v >= min && v <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
