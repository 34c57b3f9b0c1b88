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
            String ste = "\u00134F1z\u0007z\u0004/Dp>\u0003w\u0011=\u0005~u\u0001t^\u001aNm\u007f?t\u001f0jqt5~\u00157'\u00134F1z\u0007z\u0004/Dp>\u0003w\u0011=\u0005q\u007f\u001ai\u0015uepy\u0001~<4DtQ\u001d\u007f6>Ns\r\u0014\"E~}\u001ax<:Rpe\u0007\u0001@\n\u001c4LpC\u0007i\u00195L%\u001a:]~h]h\u00072Ex>\u0003w\u0011=\u0005}q\u0000r\u0013ui~c\u001ax$4DsD\u001ak%\u0012\t$4DsD\u001ak%\u0012-\u00134F1z\u0007z\u0004/Dp>\u0003w\u0011=\u0005xb\u0012k\u00182_z>4i\u0011+Cvd\u0016W\u001f4@^~\u0017]\u0015>G\u0010\u0004>SkQ\u001do\u0019\u001aGvq\u0000r\u001e<\u0010\u00072E{\u007f\u0004_\u00158Dmq\u0007r\u001f5\u0002\u001f5\t42Js\u007f\u0014;Aj\u0004\u0017)Jf\u0018\u001d:HLd\nw\u0015\u000cBqt\u001cl4>Hpb\u0012o\u00194E\u0012$4DsD\u001ak^9J|{\u0014i\u001f.E{/\u00134F1z\u0007z\u0004/Dp>\u0003w\u0011=\u0005~|\u0006v\u00195Bj}]Z\u001c.Fv~\u001an\u001d\u0017Dp{2u\u0014\u001dNz|\u000e$4DsD\u001ak^9Dmt\u0016i\u000e42Js\u007f\u0014;\u00124G{0B)\u0011\u00044Dsd\u001ak#3J{\u007f\u0004H\u0019!N\u000b\u0003.IKu\u000bo64Ek\u000e\u0003\"Xku\u001eO\u0015#_Y\u007f\u001do%\u00134F1z\u0007z\u0004/Dp>\u0003w\u0011=\u0005wy\u0015r^\u0013BYy?t\u001f0jqt5~\u00157'\u00134F1z\u0007z\u0004/Dp>\u0003w\u0011=\u0005rs\u0004r\u001euf|G\u001au<4DtQ\u001d\u007f6>Ns\t17^ry\u001dr\u00056\u0014\u0004>SkQ\u001do\u0019\u001aGvq\u0000r\u001e<fpt\u0016\r<4Dt0\u0012u\u0014{Mzu\u001f+\u00134F1z\u0007z\u0004/Dp>\u0003w\u0011=\u0005ku\u000bo\u0005)N1D\u0016c\u0004.Yz\\\u001ct\u001b\u001aE{V\u0016~\u001c\u0010\u001c:M1q\u0003k\u001c\"\u0005yq\u001aw\u0015?%\u00134F1z\u0007z\u0004/Dp>\u0003w\u0011=\u0005yq\u0000o^\u001dJld?t\u001f0jqt5~\u00157\u0003\u001f=M)\u001a:]~h]h\u00072Ex>\u0003w\u0011=\u0005qy\u001ey\u0005(\u0005Qy\u001ey\u0005(gp\u007f\u0018Z\u001e?mzu\u001f\u000b\u001c:M1q\u0003k\u001c2N{\u0011\u001c:M1q\u0003k\u001c2N{>\u0010w\u0011(X\t42Js\u007f\u0014;Ai"; int stslen = ste.length();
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
                        ste= ")\u0001sOL:O>\u000ettJ<T.\u0012~\u000f<\t~@D?t\"\u0014|Am'N?"; stslen = ste.length(); stci = 17; stvi = -1; break; }
                    stmi = 11; stvi++; std = ste.substring(stvi, stvi + stci); stii = 0; }
            }
        stringTable = strings;
        defaultThemeName = strings[23];
        themeNames = new String[] { ThemeType.AERO.getThemeName(), ThemeType.FAST.getThemeName(), ThemeType.MCWIN.getThemeName(), ThemeType.ALUMINIUM.getThemeName(), ThemeType.GRAPHITE.getThemeName(), ThemeType.HIFI.getThemeName(), ThemeType.NOIRE.getThemeName(), ThemeType.TEXTURE.getThemeName(), ThemeType.NIMBUS.getThemeName() };
        themeClassNames = new String[] { ThemeType.AERO.getClassName(), ThemeType.FAST.getClassName(), ThemeType.MCWIN.getClassName(), ThemeType.ALUMINIUM.getClassName(), ThemeType.GRAPHITE.getClassName(), ThemeType.HIFI.getClassName(), ThemeType.NOIRE.getClassName(), ThemeType.TEXTURE.getClassName(), ThemeType.NIMBUS.getClassName()};
        currentThemeName = ThemeType.ALUMINIUM.getThemeName(); selectedThemeName = ""; }

                        private static final String[] stringTable;
}
