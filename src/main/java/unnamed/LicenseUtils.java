package unnamed;

import com.cryptlex.CryptlexClient;
import com.license4j.HardwareID;
import com.license4j.License;
import com.license4j.ValidationStatus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;

import org.apache.logging.log4j.Level;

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

    /** The product that the licence is for. */
    private ProductType product;
    /** The licence file or offline key that was loaded, or null. */
    private LicenseActivator activator;
    private String hardwareId;
    private String errorMessage;
    private String fileError;
    private String appliedKey;
    private EdfKind exportMode = EdfKind.UNDEFINED;
    /** True once the licence server refused the online activation. */
    private boolean onlineRefused;

    /** The licence that the licence server holds for this machine; {@link #load(boolean)} asks for it. */
    public LicenseUtils(AppSession session, ProductType product) {
        this(session, product, null);
    }

    /** A licence key for the product, activated at the licence server. */
    public LicenseUtils(AppSession session, ProductType product, String licenseKey) {
        this.session = session;
        this.product = product;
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

    // ---- the licence as the activation manager (SettingsFrame) shows and changes it ----

    /** True when the activation manager is to be shown: the user can be asked, and the licence is not valid or waits to be activated. */
    public boolean shouldShowDialog() {
        return session.isInteractive() && (!valid || hasActivationWarning());
    }

    /** True when the manager has what it shows of the licence to be activated: this machine's hardware id could be read. */
    public boolean hasLicenseInfo() {
        return getHardwareId() != null;
    }

    /** True when the licence is valid and activated (or needs no activation). */
    public boolean isLicenseActive() {
        License license = getFileLicense();
        return valid && (license == null || !license.isActivationRequired());
    }

    /** True when the licence is valid but still to be activated within its activation period: a trial. */
    public boolean isTrialLicense() {
        License license = getFileLicense();
        return valid && license != null && license.isActivationRequired() && license.getLicenseActivationDaysRemaining(null) > 0;
    }

    /** True when the licence file that was loaded has run out (the licence or its maintenance). */
    public boolean isExpired() {
        License license = getFileLicense();
        return license != null && (license.getValidationStatus() == ValidationStatus.LICENSE_EXPIRED
                || license.getValidationStatus() == ValidationStatus.LICENSE_MAINTENANCE_EXPIRED);
    }

    /** True when a licence file asks to be activated and days of its activation period are left. */
    public boolean hasActivationWarning() {
        License license = getFileLicense();
        return license != null && license.isActivationRequired() && license.getLicenseActivationDaysRemaining(null) > 0;
    }

    /**
     * True when the manager's check activates online (the edition is chosen, then the licence
     * server asked): for the server's licence, until the server has refused; after that, and for a
     * licence text, the check takes an activation key offline.
     */
    public boolean isOnlineActivation() {
        return getStrategy() == Strategy.CRYPTLEX && !onlineRefused;
    }

    /** The licence file that was loaded (its product, file and licence), or null before one is. */
    public LicenseActivator getActivator() {
        return activator;
    }

    public String getProductId() {
        return product.getProductId();
    }

    /** The product's name for the user. */
    public String getProductName() {
        return Messages2.get("product." + product.getProductId());
    }

    /** This machine's hardware id, from its host name; null when it cannot be read. */
    public String getHardwareId() {
        if (hardwareId == null) {
            hardwareId = HardwareID.getHardwareIDFromHostName();
        }
        return hardwareId;
    }

    /** The licence's state in a word or two for the user. */
    public String getStatusText() {
        if (valid) {
            return Messages2.get("license.status.valid");
        }
        return Messages2.get(loaded ? "license.status.invalid" : "license.status.unchecked");
    }

    /** Why the licence is not valid: the last refusal (of the server, of a key, of a licence file). */
    public String getErrorMessage() {
        if (errorMessage != null) {
            return errorMessage;
        }
        return server.getLastError() != null ? Messages.format("license.server.refused", server.getLastError()) : getStatusText();
    }

    /** Until when the licence holds, for the user. */
    public String getValidityText() {
        License license = getFileLicense();
        Date end = license == null || license.getLicenseText() == null ? null : license.getLicenseText().getLicenseExpireDate();
        if (end != null) {
            return Messages.format("license.validity.until", formatDate(end));
        }
        return Messages2.get(valid ? "license.validity.unlimited" : "license.validity.none");
    }

    /**
     * A day in the user's locale; for null, the last day on which the loaded licence file can be
     * activated (empty when it needs no activation).
     */
    public String formatDate(Date date) {
        Date day = date;
        if (day == null) {
            License license = getFileLicense();
            int days = license == null ? -1 : license.getLicenseActivationDaysRemaining(null);
            if (days < 0) {
                return "";
            }
            day = new Date(System.currentTimeMillis() + days * 86_400_000L);
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Messages2.getLocale()).format(day);
    }

    /** The licence key that was given or typed; its first line for a licence text; empty for none. */
    public String getLicenseKey() {
        if (appliedKey != null) {
            return appliedKey;
        }
        return licenseText == null ? "" : licenseText.strip().split("\\R", 2)[0];
    }

    /** A detail of the licence's user from the loaded licence; empty without one. */
    public String getUserValue(UserField field) {
        return activator == null ? "" : activator.getUserInfo(field);
    }

    /** True when the manager names its buttons after the licence server's own words: for the server's licence. */
    public boolean useCustomLabels() {
        return getStrategy() == Strategy.CRYPTLEX;
    }

    /** True when a licence key can be typed in to activate: the user can be asked and no licence is active. */
    public boolean canSubmitActivation() {
        return session.isInteractive() && !isLicenseActive();
    }

    /** True when the licence can be given back: it is active. */
    public boolean canSubmitDeactivation() {
        return isLicenseActive();
    }

    /** True when a licence file can be chosen: the user can be asked. */
    public boolean canSelectFile() {
        return session.isInteractive();
    }

    /** The edition chosen for this machine; UNDEFINED until one is. */
    public EdfKind getExportMode() {
        return exportMode;
    }

    /**
     * Takes the edition chosen for this machine; for the server's licence, the licence of that
     * edition is then asked of the licence server online ({@link #activateOnline()}).
     */
    public void setExportMode(EdfKind mode) {
        exportMode = mode == null ? EdfKind.UNDEFINED : mode;
        Log.log.info("Edition chosen for the licence: " + exportMode);
        if (getStrategy() == Strategy.CRYPTLEX && EdfKind.isValid(exportMode)) {
            activateOnline();
        }
    }

    /**
     * Online activation: asks the licence server to activate this machine's licence (the key
     * given, else the licence it holds for this machine) for the chosen edition. True when the
     * server grants it; a refusal makes the next check an offline one.
     */
    public boolean activateOnline() {
        loaded = true;
        String key = getLicenseKey();
        valid = key.isEmpty() ? server.isGenuine() : server.activate(key);
        onlineRefused = !valid;
        errorMessage = valid ? null
                : Messages.format("license.online.refused", Messages2.get(exportMode.getDisplayName()), server.getLastError());
        logRefusal();
        storeHardwareId();
        return valid;
    }

    /** Activates a licence key at the licence server, online. True when the server grants it. */
    public boolean activateKey(String key) {
        appliedKey = key == null ? "" : key.trim();
        loaded = true;
        valid = !appliedKey.isEmpty() && server.activate(appliedKey);
        errorMessage = valid ? null : Messages.format("license.server.refused", server.getLastError());
        logRefusal();
        storeHardwareId();
        return valid;
    }

    /**
     * Offline activation with a key (the licence text that the vendor sends for this machine's
     * hardware id): the licence library reads and validates it. True when the licence is valid;
     * the refusal is kept for {@link #getErrorMessage()}.
     */
    public boolean applyServerKey(String key) {
        appliedKey = key == null ? "" : key.trim();
        loaded = true;
        License license = appliedKey.isEmpty() ? null : new LicenseReader(appliedKey, product).read(false);
        valid = isValid(license);
        if (valid) {
            activator = new LicenseActivator(product, license, null);
        }
        errorMessage = valid ? null
                : Messages.format("license.key.refused", license == null ? ValidationStatus.LICENSE_INVALID : license.getValidationStatus());
        Log.log.log(valid ? Level.INFO : Level.WARN,
                "Offline activation key " + (valid ? "accepted" : "refused: " + errorMessage));
        storeHardwareId();
        return valid;
    }

    /** The licence file of this product in the user's licence folder: the data file, or with {@code backup} its backup. */
    public File getLicenseFile(boolean backup) {
        LicenseActivator files = new LicenseActivator(product);
        files.initPaths(null, session);
        return backup ? files.getBackupFile() : files.getDataFile();
    }

    /**
     * Loads a licence file and validates its licence with the licence library; why it is not
     * valid (or could not be read) is kept for {@link #getFileError()}.
     */
    public void loadLicenseFile(File file) {
        loaded = true;
        fileError = null;
        LicenseActivator fileActivator = new LicenseActivator(product, null, file);
        String content;
        try {
            content = Files.readString(file.toPath());
        } catch (IOException | RuntimeException e) {
            valid = false;
            activator = null;
            fileError = Messages.format("license.file.unreadable", file.getAbsolutePath());
            errorMessage = fileError;
            Log.log.warn("Licence file " + file + " cannot be read: " + e);
            return;
        }
        License license = fileActivator.loadLicenseFromString(fileActivator.stripLicenseHeader(content));
        fileActivator.setLicense(license);
        activator = fileActivator;
        valid = isValid(license);
        if (!valid) {
            fileError = license == null ? Messages2.get("license.file.empty")
                    : Messages.format("license.file.refused", license.getValidationStatus());
            errorMessage = fileError;
        }
        Log.log.info("Licence file " + file + " loaded: " + (valid ? "valid" : fileError));
        storeHardwareId();
    }

    /** Why the last licence file was not taken; empty when it was. */
    public String getFileError() {
        return fileError == null ? "" : fileError;
    }

    /** Gives this machine's licence back: the manager holds no licence after. */
    public void deactivate() {
        valid = false;
        activator = null;
        appliedKey = null;
        errorMessage = Messages2.get("license.deactivated");
        Log.log.info("Licence deactivated on this machine");
    }

    /** The licence of the loaded licence file or key, or null. */
    private License getFileLicense() {
        return activator == null ? null : activator.getLicense();
    }

    /** True for a licence that the licence library finds valid and that needs no (more) activation. */
    private static boolean isValid(License license) {
        return license != null && license.getValidationStatus() == ValidationStatus.LICENSE_VALID && !license.isActivationRequired();
    }

    /** Keeps this machine's hardware id in the user's preferences once a licence is valid on it. */
    private void storeHardwareId() {
        if (valid && getHardwareId() != null) {
            Storage.getInstance().set(AppSession.HARDWARE_ID_KEY, getHardwareId());
        }
    }
}
