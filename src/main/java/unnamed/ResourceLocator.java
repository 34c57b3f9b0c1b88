package unnamed;

import annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;

import javax.swing.Icon;
import javax.swing.ImageIcon;

 public class ResourceLocator {
    private static boolean fallbackMode;

    private static final String[] strings;

    private static String basePath;

    private static final String logoResourceName;
    private static final String iconResourceName;
    private static final String rootPath;
    private static final String configResourceName;
    private static final String iconSetName;
    private static final String cacheKeyName;
    private static final String fileNameSuffix;
    private static final String urlSuffixMarker;
    private static final String classNameTag;



    static {
        String[] decoded = new String[36];
        int counter = 0;
        String encoded = "+.\\5FS\u0008\u000e&\\?\tS@\roT2EB\u0008\t;\u0012&;:A+@DA\u0007:A{[B[\u0007:@8L\u0007F\t\"W{\u0001EI\u000b$A7HT@Au\u0012!+ G7M\u0007F\u0007;\u00128ABK\u0003oF3L\u0007N\u0001#W{GFE\ro]=\t\u00014\u000fH&A{FI\u0008\u000c&A0\tF[H\u0001G\u0004F?\\<\u0001G\u0007\u000c*T:\\K\\\u000e\u001b?^:ZO\u0005\t#FuYIO\u001d+ G7M\u0007F\u0007;\u00128ABK\u0003oF3L\u0007Z\r<].[DMH\u0002I`\rH&A{OH]\u0006+\u0012:Z\u0007\u000c\t?Bv@DG\u0006aB5N\u0002Ro\u0015:*A4\\UK\ro^4FL]\u0018oT)FJ\u0008\u0015:*A4\\UK\ro^4FL]\u0018oT)FJ\u0008\u000b\u0005&A(@IOF?\\<\u0014:*A4\\UK\ro\\4]\u0007N\u0007:\\?\u0013\u0007\u0012\u0004 U4\u0004KI\u001a(WvHK\\F?\\<\u000e\u0004 U4\u0004KI\u001a(WuYIO\u000c\t?Bv@DG\u0006aB5N\u0004\u000e&^>\u0019.&^>\tII\u0005*\u00128HTMH\"[(DF\\\u000b'\u0008{\u000e\u001a*A4\\UK\raQ:JOM\n\u001b?^:ZO\u0006\u0018!U\u001d:*A4\\UK\ro\\:DB\u0008\u000b.A>\tJA\u001b\"S/JO\u0012H\u0004\u000e&^>";
        int encodedLength = "+.\\5FS\u0008\u000e&\\?\tS@\roT2EB\u0008\t;\u0012&;:A+@DA\u0007:A{[B[\u0007:@8L\u0007F\t\"W{\u0001EI\u000b$A7HT@Au\u0012!+ G7M\u0007F\u0007;\u00128ABK\u0003oF3L\u0007N\u0001#W{GFE\ro]=\t\u00014\u000fH&A{FI\u0008\u000c&A0\tF[H\u0001G\u0004F?\\<\u0001G\u0007\u000c*T:\\K\\\u000e\u001b?^:ZO\u0005\t#FuYIO\u001d+ G7M\u0007F\u0007;\u00128ABK\u0003oF3L\u0007Z\r<].[DMH\u0002I`\rH&A{OH]\u0006+\u0012:Z\u0007\u000c\t?Bv@DG\u0006aB5N\u0002Ro\u0015:*A4\\UK\ro^4FL]\u0018oT)FJ\u0008\u0015:*A4\\UK\ro^4FL]\u0018oT)FJ\u0008\u000b\u0005&A(@IOF?\\<\u0014:*A4\\UK\ro\\4]\u0007N\u0007:\\?\u0013\u0007\u0012\u0004 U4\u0004KI\u001a(WvHK\\F?\\<\u000e\u0004 U4\u0004KI\u001a(WuYIO\u000c\t?Bv@DG\u0006aB5N\u0004\u000e&^>\u0019.&^>\tII\u0005*\u00128HTMH\"[(DF\\\u000b'\u0008{\u000e\u001a*A4\\UK\raQ:JOM\n\u001b?^:ZO\u0006\u0018!U\u001d:*A4\\UK\ro\\:DB\u0008\u000b.A>\tJA\u001b\"S/JO\u0012H\u0004\u000e&^>".length();
        char chunkLength = 24;
        setFallbackMode(true);
        int position = -1;
        int key = 43;
        boolean secondTable = false;

        // Decodes two packed string tables, chunk by chunk; each chunk is followed by the length of the next one
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;

            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 67;
                        break;
                    case 1:
                        mask = 100;
                        break;
                    case 2:
                        mask = 25;
                        break;
                    case 3:
                        mask = 112;
                        break;
                    case 4:
                        mask = 2;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 3;
                }

                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            decoded[counter++] = new String(chars).intern();

            position += chunkLength;
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }

            if (secondTable)
                break;

            encoded = "bT)\u001d+/,m\n)^%,EE5\\+\"$#F8S)l7l\u0004-X'l!bW<\u00100)0lQ+S'l\u0016QhyE,(&q\u0004\u0008oK>_l<-d\u00029\u0004\u000bnM*C+\"$-T7W\u0010bT)\u001d+/,m\t8\\6b3mC\u0008oK>_l<-d\u0014qA*_7> fWw@0#3fV-Y'?";
            encodedLength = "bT)\u001d+/,m\n)^%,EE5\\+\"$#F8S)l7l\u0004-X'l!bW<\u00100)0lQ+S'l\u0016QhyE,(&q\u0004\u0008oK>_l<-d\u00029\u0004\u000bnM*C+\"$-T7W\u0010bT)\u001d+/,m\t8\\6b3mC\u0008oK>_l<-d\u0014qA*_7> fWw@0#3fV-Y'?".length();
            chunkLength = '\f';
            position = -1;
            key = 64;
            secondTable = true;
        }

        strings = decoded;
        classNameTag = strings[32];
        iconResourceName = strings[13];
        fileNameSuffix = strings[6];
        rootPath = strings[5];
        configResourceName = strings[35];
        cacheKeyName = strings[24];
        iconSetName = strings[8];
        logoResourceName = strings[34];
        urlSuffixMarker = strings[11];
        basePath = strings[7];
    }

    /** The file that the installation's data folder must hold for the program to start. */
    public static String getRequiredFileName() {
        return configResourceName;
    }

    public static String getBasePath()
    {
        return basePath;
    }

    public static void setBasePath(String basePath) {
        unnamed.ResourceLocator.basePath = basePath;
    }

    public static URL getIconUrl()
    {
        URL url;
        AppContext2 appInstance;
        appInstance = AppContext2.getInstance();

        if (appInstance == null)
            return getPrefixedResource(strings[21]);


        if (appInstance.isAlternateMode())
            url = getPrefixedResource(strings[33]);
        else
            url = getPrefixedResource(strings[28]);
        return url;
    }

    public static Icon getIcon() {
        return new ImageIcon(getIconUrl());
    }

    public static URL getIconUrlVariant(boolean b)
    {
        URL url;
        AppContext2 appInstance;
        appInstance = AppContext2.getInstance();

        if (appInstance == null || !appInstance.isAlternateMode()) {
            if (b) {
                url = getPrefixedResource(strings[20]);
            } else {
                url = getPrefixedResource(strings[25]);
            }
        } else {
            if (b) {
                url = getPrefixedResource(strings[19]);
            } else {
                url = getPrefixedResource(strings[9]);
            }
        }

        return url;
    }

    public static Icon getIconVariant(boolean b) {
        return new ImageIcon(getIconUrlVariant(b));
    }

    public static URL getLogoUrl()
    {
        URL url;
        url = getPrefixedResource(strings[30]);

        return url;
    }

    public static Icon getLogo() {
        return new ImageIcon(getLogoUrl());
    }

    public static final String getResourceSuffix() {
        return strings[32];
    }

    public static Class<ResourceLocator> getLocatorClass() {
        return ResourceLocator.class;
    }

    public static URL getResourceUrl(String prefix, String name) {
        return getPrefixedResource(prefix + name);
    }

    @Nullable
    public static URL findResource(String s) {
        if (s == null) {
            return null;
        }

        if (DebugFlags.isEnabled() && s.contains(strings[3])) {
            Log.log.error(strings[1] + s);
        }

        if (s.startsWith("/")) {
            s = s.substring(1);
        }

        URL url = getLocatorClass().getClassLoader().getResource(s);

        return url;
    }

    @Nullable
    public static URL getPrefixedResource(String s) {
        StringBuilder stringBuilder;

        if (s == null) {
            return null;
        }

        stringBuilder = new StringBuilder(String.valueOf(basePath));
        stringBuilder.append(s);
        return findResource(stringBuilder.toString());
    }

    @Nullable
    public static URL getPathUrl(Path path) {
        return getPrefixedResource(Checks.toPathString(path));
    }

    @Nullable
    public static URL getResourceUrlFromPath(Path path) {
        return findResource(Checks.toPathString(path));
    }

    @Deprecated
    public static URL getUrlForName(String name) {
        return locateResource(name, true);
    }

    /**
     * @param name           - Resource path and name
     * @param reportProblems - Logs lookup problems
     */
    @Deprecated
    public static URL locateResource(String name, boolean reportProblems) {
        URL url;
        String frame;
        StackTraceElement[] stackTrace;

        boolean fallbackMode = ResourceLocator.isFallbackMode();
        url = getPrefixedResource(name);

        resolve:
        {
            if (url != null) {
                url = checkCanonicalUrl(basePath, name, url, reportProblems);
                if (fallbackMode)
                    break resolve;
            }

            try {
                if (name != null) {
                    url = new File(name).toURI().toURL();
                }
            } catch (MalformedURLException e2) {
                Log.log.debug(Log.stackTrace(e2));
            }

            if (url != null) {
                if (!strings[22].equals(url.getProtocol()))
                    break resolve;

                url = checkCanonicalUrl(basePath, name, url, true);
                if (fallbackMode)
                    break resolve;
            }

            url = getBaseUrl();

            if (reportProblems) {
                if (name != null)
                    Log.log.error(strings[18] + basePath + name);
                if (name == null || !fallbackMode)
                    Log.log.error(strings[29] + basePath);
            }

            stackTrace = Thread.currentThread().getStackTrace();
            for (int n = 0; n < stackTrace.length; n++) {
                frame = stackTrace[n].toString();

                if (frame.indexOf("unnamed.") > -1) {
                    frame = frame.substring(frame.indexOf("unnamed."), frame.length());
                }

                if (Log.log != null) {
                    Log.log.log(Log.detailLevel, strings[15] + frame);
                    if (fallbackMode)
                        continue;
                }
                System.err.println(strings[16] + frame);
            }
        }

        if (AppState.getStates() == null)
            return url;

        ResourceLocator.setFallbackMode(!fallbackMode);
        return url;
    }

    @Deprecated
    private static URL checkCanonicalUrl(String base, String name, URL url, boolean report) {
        File file, canonicalFile;
        URL fallback;

        try {
            file = new File(url.getFile());
            canonicalFile = new File(url.getFile()).getCanonicalFile();

            if (file.getName().equals(canonicalFile.getName()))
                return url;

            if (report) {
                Log.log.error(strings[26] + base + name + strings[12] + canonicalFile.getName());
            }

            fallback = getLocatorClass().getClassLoader().getResource(base + strings[32]);

        } catch (IOException iOException) {

            if (report) {
                Log.log.error(strings[10] + base + name + strings[14] + iOException.getMessage());
            }
            fallback = getLocatorClass().getClassLoader().getResource(base + strings[32]);
        }

        return fallback;
    }

    public static URL getBaseUrl() {
        return getLocatorClass().getClassLoader().getResource(basePath + strings[17]);
    }

    @Deprecated
    public static URL locateFile(String path) {
        URL url = null;
        boolean fallbackMode = isFallbackMode();

        try {

            if (path != null) {

                url = new File(path).toURI().toURL();

            }
        } catch (MalformedURLException e) {
            Log.log.debug(Log.stackTrace(e));
        }


        if (url != null) {
            if (!strings[27].equals(url.getProtocol()))
                return url;

            try {
                File file = new File(url.getFile());

                File canonicalFile = new File(url.getFile()).getCanonicalFile();

                if (!file.getName().equals(canonicalFile.getName())) {
                    Log.log.error(strings[23] + path + strings[4] + canonicalFile.getName());
                    url = getPrefixedResource(ResourceLocator.strings[32]);
                }
                return url;
            } catch (IOException e2) {
                Log.log.error(strings[2] + path + strings[31] + e2.getMessage());
                url = getPrefixedResource(strings[32]);
                if (fallbackMode)
                    return url;
                AppState.setStates(new AppState[5]);
            }
        }

        url = getPrefixedResource(strings[32]);
        if (path != null) {
            Log.log.error(strings[0] + basePath + path);
        }

        return url;
    }


    public static void setFallbackMode(boolean fallbackMode) {
        ResourceLocator.fallbackMode = fallbackMode;
    }

    public static boolean isFallbackMode() {
        return fallbackMode;
    }

    public static boolean isNotFallbackMode() {
        return !isFallbackMode();
    }
}
