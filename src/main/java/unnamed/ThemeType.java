/*
 * Lists the look-and-feel choices, each pairing a shown name with the class name of its
 * look-and-feel. A choice's index is its position among the constants, and fromIndex turns such an
 * index back into its choice.
 */
package unnamed;

/**
 * The looks that the program offers, in the order of {@link LookAndFeelManager#themeNames}.
 */
public enum ThemeType {
    AERO("Aero", "com.jtattoo.plaf.aero.AeroLookAndFeel"),
    FAST("Fast", "com.jtattoo.plaf.fast.FastLookAndFeel"),
    MCWIN("McWin", "com.jtattoo.plaf.mcwin.McWinLookAndFeel"),
    ALUMINIUM("Aluminium", "com.jtattoo.plaf.aluminium.AluminiumLookAndFeel"),
    GRAPHITE("Graphite", "com.jtattoo.plaf.graphite.GraphiteLookAndFeel"),
    HIFI("HiFi", "com.jtattoo.plaf.hifi.HiFiLookAndFeel"),
    NOIRE("Noire", "com.jtattoo.plaf.noire.NoireLookAndFeel"),
    TEXTURE("Texture", "com.jtattoo.plaf.texture.TextureLookAndFeel"),
    NIMBUS("Nimbus", "javax.swing.plaf.nimbus.NimbusLookAndFeel");

    private final String themeName;
    private final String className;

    ThemeType(String themeName, String className) {
        this.themeName = themeName;
        this.className = className;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getClassName() {
        return className;
    }

    /**
     * The index is the ordinal, so reordering or inserting constants shifts later indices; NIMBUS,
     * last, is 8.
     */
    public int getIndex() {
        return ordinal();
    }

    /**
     * An index below 0 or above 8 throws ArrayIndexOutOfBoundsException.
     */
    public static ThemeType fromIndex(int index) {
        return values()[index];
    }
}
