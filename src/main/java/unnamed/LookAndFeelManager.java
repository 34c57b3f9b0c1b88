package unnamed;

import com.jtattoo.plaf.aero.AeroLookAndFeel;
import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;
import com.jtattoo.plaf.fast.FastLookAndFeel;
import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.hifi.HiFiLookAndFeel;
import com.jtattoo.plaf.mcwin.McWinLookAndFeel;
import com.jtattoo.plaf.noire.NoireLookAndFeel;
import com.jtattoo.plaf.texture.TextureLookAndFeel;

import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Handles the Look and Feels for the tool and provides some configuration needed for the different styles
 */
public class LookAndFeelManager {

        private static final String defaultThemeName;
    public static final String[] themeNames;
    public static final String[] themeClassNames;

    public static String currentThemeName;

    private static String selectedThemeName;

    private static Properties newThemeProperties() {
        final Properties props = new Properties();
        return props;
    }
    
    public static String getSelectedThemeName() {

        if ("".equals(selectedThemeName)) {
            return getDefaultThemeName();
        }
        return selectedThemeName;
    }

    private static String getDefaultThemeName() {
        return currentThemeName;
    }

    public static void setLookAndFeelByName(String themeName) {
        int i = 0;
        for (String name : themeNames) {
            if (name.equals(themeName)) {
                if (LookAndFeelManager.applyThemeByIndex(i)) {
                    if (Log.log != null) {
                        Log.log.info(Messages.get(stringTable[31]) + themeName );
                    }
                } else if (Log.log != null) {
                        Log.log.error(Messages.get(stringTable[27]) + themeName );
                }
                return;
            }
            i++;
        }

        i = 0;
        for (String name : themeClassNames) {
            if (name.equals(themeName)) {
                if (LookAndFeelManager.applyThemeByIndex(i)) {
                    if (Log.log != null) {
                        Log.log.info(Messages.get(stringTable[32]) + themeName );
                    }
                }
                return;
            }
            i++;
        }
    }

    public static boolean applyThemeByIndex(int i) {
        return applyTheme(ThemeType.fromIndex(i));
    }

    public static boolean applyTheme(final ThemeType theme) {
        boolean result = true;
        try {
            final Properties props = newThemeProperties();
            props.put(stringTable[35], stringTable[17]);
            props.put(stringTable[4], "");
            props.put(stringTable[24], stringTable[12]);
            props.put(stringTable[34], stringTable[29]);
            props.put(stringTable[9], stringTable[29]);
            props.put(stringTable[20], stringTable[33]);
            props.put(stringTable[19], stringTable[11]);
            props.put(stringTable[13], stringTable[29]);
            props.put(stringTable[8], stringTable[10]);
            props.put(stringTable[18], stringTable[3]);
            props.put(stringTable[2], stringTable[10]);
            switch (theme) {
                case AERO:
                    AeroLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(stringTable[0]);
                    break;
                case ALUMINIUM:
                    AluminiumLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(stringTable[15]);
                    break;
                case FAST:
                    FastLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(stringTable[28]);
                    break;
                case GRAPHITE:
                    GraphiteLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(stringTable[7]);
                    break;
                case HIFI:
                    HiFiLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(stringTable[21]);
                    break;
                case MCWIN:
                    McWinLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(stringTable[22]);
                    break;
                case NOIRE:
                    NoireLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(stringTable[1]);
                    break;
                case TEXTURE:
                    TextureLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(stringTable[26]);
                    break;
                case NIMBUS:
                    UIManager.setLookAndFeel(stringTable[30]);
                    break;
                default:
                    result = false;
                    break;
            }
            Storage.store(theme.toString());
            currentThemeName = themeNames[theme.getIndex()];

            AppContext3.forEach(appContext -> {
                if (appContext.getState().is(ComponentState.INITIALIZED)) {
                    if (appContext instanceof AppContext3) {
                        AppContext3 ac3 = (AppContext3)appContext;
                        SwingUtilities.updateComponentTreeUI(ac3.getGui().getComponent());
                    }
                }
            });

            final javax.swing.UIDefaults defaults = UIManager.getDefaults();
            defaults.put(stringTable[6], stringTable[5]);

            UIManager.put(stringTable[14], new javax.swing.plaf.ColorUIResource(255, 247, 200));
            final Border border = BorderFactory.createLineBorder(new java.awt.Color(76, 79, 83));
            UIManager.put(stringTable[16], border);
            javax.swing.ToolTipManager.sharedInstance().setDismissDelay(15000);

        } catch (final Exception e) {
            Log.log.error(e.getMessage());
            Log.log.debug(Log.stackTrace(e));
            result = false;
        }
        return result;
    }

    static {
            // Decodes the string table
            String[] strings = new String[36]; int sti = 0;
            String ste = ""; int stslen = ste.length();
            int stvi = -1; int stmi; char stci = 37;
            int stii, stj; st1: while (true) {
                stmi = 48; stvi++;
                String std = ste.substring(stvi, stvi + stci); stii = -1;
                while (true) {
                    char[] stda; stda = std.toCharArray();
                    stj = 0;
                    do {
                        stda[stj] ^= stmi;
                        switch(stj % 7) { case 0: stda[stj]^=0x40; break; case 1: stda[stj]^=0x6b; break; case 2: stda[stj]^=0x1b; break; case 3: stda[stj]^=0x2f; break; case 4: stda[stj]^=0x20; break; case 5: stda[stj]^=0x43; break; default: stda[stj]^=0x2b; break; }
                        stj++;
                    } while (stj < stda.length);
                    switch(stii) { case 0:
                        strings[sti++] = new String(stda).intern();
                        stvi += stci; if (stvi < stslen) { stci = ste.charAt(stvi); break; }
                        break st1;
                    default:
                        strings[sti++] = new String(stda).intern();
                        stvi += stci; if (stvi < stslen) { stci = ste.charAt(stvi); continue st1; }
                        ste= ""; stslen = ste.length(); stci = 17; stvi = -1; break; }
                    stmi = 11; stvi++; std = ste.substring(stvi, stvi + stci); stii = 0; }
            }
        stringTable = strings;
        defaultThemeName = strings[23];
        themeNames = new String[] { ThemeType.AERO.getThemeName(), ThemeType.FAST.getThemeName(), ThemeType.MCWIN.getThemeName(), ThemeType.ALUMINIUM.getThemeName(), ThemeType.GRAPHITE.getThemeName(), ThemeType.HIFI.getThemeName(), ThemeType.NOIRE.getThemeName(), ThemeType.TEXTURE.getThemeName(), ThemeType.NIMBUS.getThemeName() };
        themeClassNames = new String[] { ThemeType.AERO.getClassName(), ThemeType.FAST.getClassName(), ThemeType.MCWIN.getClassName(), ThemeType.ALUMINIUM.getClassName(), ThemeType.GRAPHITE.getClassName(), ThemeType.HIFI.getClassName(), ThemeType.NOIRE.getClassName(), ThemeType.TEXTURE.getClassName(), ThemeType.NIMBUS.getClassName()};
        currentThemeName = ThemeType.ALUMINIUM.getThemeName(); selectedThemeName = ""; }

                        private static final String[] stringTable;
}
