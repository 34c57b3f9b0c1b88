package unnamed;

import com.cryptlex.CryptlexClient;

/**
 * The program's licence: a licence text or key given to the program, or the licence that the
 * Cryptlex licence server holds for this machine. Only the server can make a licence valid.
 */
public class LicenseUtils {

    private static int[] flags;

    private final AppSession session;
    private final CryptlexClient server;
    private final String licenseText;
    private boolean loaded;
    private boolean valid;

    /** The licence that the licence server holds for this machine; {@link #load(boolean)} asks for it. */
    public LicenseUtils(AppSession session, ProductType product) {
        this(session, product, null);
    }

    /** A licence key for the product, activated at the licence server. */
    public LicenseUtils(AppSession session, ProductType product, String licenseKey) {
        this.session = session;
        this.server = new CryptlexClient(product.getProductId());
        this.licenseText = licenseKey;
        if (licenseKey != null) {
            loaded = !licenseKey.isBlank();
            valid = loaded && server.activate(licenseKey.trim());
            logRefusal();
        }
    }

    /** A licence text, as a licence file holds it. */
    public LicenseUtils(AppSession session, String licenseText) {
        this(session, ProductType.MYSURVEYAPPLICATION, licenseText);
    }

    public static int[] getFlags() {
        return flags;
    }

    /** Asks the licence server for this machine's licence. */
    public void load(boolean online) {
        loaded = true;
        valid = server.isGenuine();
        logRefusal();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isValid() {
        return valid;
    }

    public Strategy getStrategy() {
        return licenseText == null ? Strategy.CRYPTLEX : Strategy.TEXT;
    }

    /** Gives the licence up: the session holds none after. */
    public void release() {
        valid = false;
        session.setLicense(null);
    }

    private void logRefusal() {
        if (!valid) {
            Log.log.warn(server.getLastError());
        }
    }
}
