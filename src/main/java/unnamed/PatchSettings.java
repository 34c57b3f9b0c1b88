package unnamed;

import java.awt.Color;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * The settings of a patch (inpainting) run in one mode: how the regions are filled (none, patch,
 * flatten, HQ flatten), the two fill colours, the blend values and the shape of the fill.
 */
public class PatchSettings {

    /** The fill types: leave the regions, patch them from their surroundings, flatten them, flatten them at full resolution. */
    public static final byte NONE = 0, PATCH = 1, FLATTEN = 2, HQ_FLATTEN = 3;

    private final PatchMode mode;
    private byte type;
    private Color primaryColor = new Color(200, 200, 200);
    private Color secondaryColor = Color.WHITE;
    private float value = 50f;
    private float secondValue = 0.5f;
    private float offset;
    private float scale = 1f;
    private float size = 1f;
    private byte level = 1;
    private byte strength = 16;

    /** The default settings of the mode. */
    public PatchSettings(PatchMode mode) {
        this.mode = mode;
        if (mode == PatchMode.DEMO_PATCH) {
            type = PATCH;
        } else if (mode == PatchMode.DEMO_HQ_FLATTEN) {
            type = HQ_FLATTEN;
        } else if (mode == PatchMode.VIRTUAL) {
            type = FLATTEN;
        }
    }

    public PatchSettings(PatchSettings copy) {
        mode = copy.mode;
        type = copy.type;
        primaryColor = copy.primaryColor;
        secondaryColor = copy.secondaryColor;
        value = copy.value;
        secondValue = copy.secondValue;
        offset = copy.offset;
        scale = copy.scale;
        size = copy.size;
        level = copy.level;
        strength = copy.strength;
    }

    /** The settings of the mode as the lookup (a preference by key) holds them; the defaults where it holds none. */
    public static PatchSettings read(PatchMode mode, Function<String, String> lookup) {
        PatchSettings settings = new PatchSettings(mode);
        String prefix = prefix(mode);
        try {
            String text = lookup.apply(prefix + "type");
            if (text != null) {
                settings.type = Byte.parseByte(text);
            }
            text = lookup.apply(prefix + "primaryColor");
            if (text != null) {
                settings.primaryColor = new Color(Integer.parseUnsignedInt(text, 16), true);
            }
            text = lookup.apply(prefix + "secondaryColor");
            if (text != null) {
                settings.secondaryColor = new Color(Integer.parseUnsignedInt(text, 16), true);
            }
            settings.value = readFloat(lookup, prefix + "value", settings.value);
            settings.secondValue = readFloat(lookup, prefix + "secondValue", settings.secondValue);
            settings.offset = readFloat(lookup, prefix + "offset", settings.offset);
            settings.scale = readFloat(lookup, prefix + "scale", settings.scale);
            settings.size = readFloat(lookup, prefix + "size", settings.size);
            text = lookup.apply(prefix + "level");
            if (text != null) {
                settings.level = Byte.parseByte(text);
            }
            text = lookup.apply(prefix + "strength");
            if (text != null) {
                settings.strength = Byte.parseByte(text);
            }
        } catch (NumberFormatException e) {
            Log.log.warn(Log.stackTrace(e));
        }
        return settings;
    }

    /** Hands each setting to the store (a preference by key), so that {@link #read} finds it again. */
    public void write(BiConsumer<String, String> store) {
        String prefix = prefix(mode);
        store.accept(prefix + "type", Byte.toString(type));
        store.accept(prefix + "primaryColor", Integer.toHexString(primaryColor.getRGB()));
        store.accept(prefix + "secondaryColor", Integer.toHexString(secondaryColor.getRGB()));
        store.accept(prefix + "value", Float.toString(value));
        store.accept(prefix + "secondValue", Float.toString(secondValue));
        store.accept(prefix + "offset", Float.toString(offset));
        store.accept(prefix + "scale", Float.toString(scale));
        store.accept(prefix + "size", Float.toString(size));
        store.accept(prefix + "level", Byte.toString(level));
        store.accept(prefix + "strength", Byte.toString(strength));
    }

    private static String prefix(PatchMode mode) {
        return "patch." + (mode == null ? "default" : mode.name().toLowerCase(Locale.ROOT)) + ".";
    }

    private static float readFloat(Function<String, String> lookup, String key, float defaultValue) {
        String text = lookup.apply(key);
        return text == null ? defaultValue : Float.parseFloat(text);
    }

    public PatchMode getMode() {
        return mode;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public Color getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(Color color) {
        primaryColor = color;
    }

    public Color getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(Color color) {
        secondaryColor = color;
    }

    /** The blend value, 0 to 100. */
    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /** The mix between the two colours, 0 to 1. */
    public float getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(float value) {
        secondValue = value;
    }

    /** How far the fill moves towards one side of the region, -1 to 1. */
    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** The size of the fill pattern, in metres. */
    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    /** The number of passes. */
    public byte getLevel() {
        return level;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    /** How far around each region the patch reaches, in pixels (1 to 128: the byte is read without sign). */
    public int getStrength() {
        return strength & 0xFF;
    }

    public void setStrength(byte strength) {
        this.strength = strength;
    }
}
