package unnamed;

import java.awt.Color;

/**
 * The settings of the highlight that the 3D views draw around the selected objects: colour,
 * opacity offset, strength, size in pixels and whether it is shown. Saved values go to the
 * user's preferences; every change redraws the views.
 */
public class HighlightSettings {

    public static final String COLOR_KEY = "highlight.color";
    public static final String OFFSET_KEY = "highlight.offset";
    public static final String STRENGTH_KEY = "highlight.strength";
    public static final String SIZE_KEY = "highlight.size";
    public static final String ENABLED_KEY = "highlight.enabled";

    private final PropertyMap preferences = new PropertyMap();
    private final Runnable onChange;

    /** The settings as the user's preferences hold them; {@code onChange} redraws the views after a change. */
    public HighlightSettings(Runnable onChange) {
        this.onChange = onChange;
        Storage storage = Storage.getInstance();
        preferences.put(COLOR_KEY, ColorPreset.HIGHLIGHT_COLOR);
        preferences.put(OFFSET_KEY, 0.0);
        preferences.put(STRENGTH_KEY, 0.2);
        preferences.put(SIZE_KEY, 6);
        preferences.put(ENABLED_KEY, Boolean.TRUE);
        try {
            String text = storage.get(COLOR_KEY);
            if (text != null) {
                preferences.put(COLOR_KEY, new Color(Integer.parseUnsignedInt(text, 16), true));
            }
            text = storage.get(OFFSET_KEY);
            if (text != null) {
                preferences.put(OFFSET_KEY, Double.parseDouble(text));
            }
            text = storage.get(STRENGTH_KEY);
            if (text != null) {
                preferences.put(STRENGTH_KEY, Double.parseDouble(text));
            }
            text = storage.get(SIZE_KEY);
            if (text != null) {
                preferences.put(SIZE_KEY, Integer.parseInt(text));
            }
            text = storage.get(ENABLED_KEY);
            if (text != null) {
                preferences.put(ENABLED_KEY, Boolean.parseBoolean(text));
            }
        } catch (NumberFormatException e) {
            Log.log.warn(Log.stackTrace(e));
        }
    }

    /** The current values by key: a Color, the offset and strength as Double, the size as Integer, the flag as Boolean. */
    public PropertyMap getPreferences() {
        return preferences;
    }

    public Color getColor() {
        return (Color) preferences.get(COLOR_KEY);
    }

    /** The opacity offset, -1 (faint) to 1 (strong). */
    public double getScale() {
        return (Double) preferences.get(OFFSET_KEY);
    }

    public double getStrength() {
        return (Double) preferences.get(STRENGTH_KEY);
    }

    /** The width of the highlight in pixels. */
    public int getSize() {
        return (Integer) preferences.get(SIZE_KEY);
    }

    public boolean isEnabled() {
        return (Boolean) preferences.get(ENABLED_KEY);
    }

    public void setColor(Color color, boolean save) {
        change(COLOR_KEY, color, Integer.toHexString(color.getRGB()), save);
    }

    public void setOffset(float offset, boolean save) {
        change(OFFSET_KEY, (double) offset, Float.toString(offset), save);
    }

    public void setStrength(double strength, boolean save) {
        change(STRENGTH_KEY, strength, Double.toString(strength), save);
    }

    public void setSize(double size, boolean save) {
        int pixels = (int) Math.round(size);
        change(SIZE_KEY, pixels, Integer.toString(pixels), save);
    }

    /** Shows the highlight for a level above 0, hides it for 0. */
    public void setEnabled(int level, boolean save) {
        boolean enabled = level > 0;
        change(ENABLED_KEY, enabled, Boolean.toString(enabled), save);
    }

    private void change(String key, Object value, String text, boolean save) {
        preferences.put(key, value);
        if (save) {
            Storage.getInstance().set(key, text);
        }
        if (onChange != null) {
            onChange.run();
        }
    }
}
