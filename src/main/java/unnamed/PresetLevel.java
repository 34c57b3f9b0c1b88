package unnamed;

import java.util.Locale;

/** The named presets of the 3D view's highlight, from a thin faint one to a wide strong one. */
public enum PresetLevel implements ColorPreset {
    SMALL(3, -50, true),
    MEDIUM(6, 0, true),
    POWERFUL(12, 60, true);

    private final int size;
    private final int level;
    private final boolean enabled;

    PresetLevel(int size, int level, boolean enabled) {
        this.size = size;
        this.level = level;
        this.enabled = enabled;
    }

    @Override
    public int getSize() {
        return size;
    }

    /** A named preset is fixed. */
    @Override
    public void setSize(int size) {
        throw new UnsupportedOperationException(name());
    }

    @Override
    public int getLevel() {
        return level;
    }

    /** A named preset is fixed. */
    @Override
    public void setLevel(int level) {
        throw new UnsupportedOperationException(name());
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /** A named preset is fixed. */
    @Override
    public void setEnabled(boolean enabled) {
        throw new UnsupportedOperationException(name());
    }

    @Override
    public ColorPreset findPreset() {
        return this;
    }

    /** The preset's name as the user reads it. */
    @Override
    public String toString() {
        return Messages2.get("presetLevel." + name().toLowerCase(Locale.ROOT));
    }
}
