package unnamed;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Reads a licence text of a product with the licence library and validates it: for the product's
 * id, optionally for a major version of the product and for the release date of this build (that
 * the licence's maintenance must cover). Keeps the licence that the program registered.
 */
public class LicenseReader {

    /** The release date of this build that a licence's maintenance must cover: "releaseDate" of build.properties; null when it has none. */
    public static final Date defaultValidation = releaseDate();

    /** The key of the preferences that names the licence registered last. */
    static final String REGISTERED_KEY = "license.registered";

    private static License registered;

    private final String text;
    private final int version;
    private final Date releaseDate;
    private final ProductType product;

    /** A licence text of the product, for any version. */
    public LicenseReader(String text, ProductType product) {
        this(text, 0, null, product);
    }

    /**
     * A licence text of the product.
     *
     * @param version the major version the licence must be for; 0 for any
     * @param releaseDate the release date that the licence's maintenance must cover; null for none
     */
    public LicenseReader(String text, int version, Date releaseDate, ProductType product) {
        this.text = text;
        this.version = version;
        this.releaseDate = releaseDate;
        this.product = product;
    }

    /** The licence validated, without activating it; null for an empty text. */
    public License read() {
        return read(false);
    }

    /**
     * The licence validated; null for an empty text.
     *
     * @param activate true to ask the licence server to activate a licence that asks for it
     */
    public License read(boolean activate) {
        if (text == null || text.isBlank()) {
            return null;
        }
        License license = LicenseValidator.validate(text.trim(), null, product == null ? null : product.getProductId(), null,
                version > 0 ? String.valueOf(version) : null, new Date(), releaseDate);
        Log.log.info("licence " + describe(license) + ": " + license.getValidationStatus() + ", " + license.getActivationStatus());
        if (activate && license.isActivationRequired()) {
            license = LicenseValidator.autoActivate(license);
            Log.log.info("licence activation: " + license.getActivationStatus());
        }
        return license;
    }

    /**
     * The edition that the licence names (its ProductEdition field, by the edition's tag); null
     * without a licence or licence fields; UNDEFINED when it names no known edition.
     */
    public static EdfKind getKind(License license) {
        if (license == null || license.getLicenseText() == null) {
            return null;
        }
        String edition = license.getLicenseText().getProductEdition();
        return edition == null ? EdfKind.UNDEFINED : EdfKind.parse(edition);
    }

    /**
     * A field of the licence by its name: a field of its own (such as a project licence's
     * PROJECTID); null without a licence or licence fields, the empty text where the licence
     * lacks the field.
     */
    public static String getField(License license, String name) {
        if (license == null || license.getLicenseText() == null) {
            return null;
        }
        String value = license.getLicenseText().getCustomSignedFeature(name);
        return value == null ? "" : value;
    }

    /**
     * Makes the licence the one that the program registered; with {@code persist}, its id and
     * status are kept in the user's preferences too.
     */
    public static void register(License license, boolean persist) {
        if (license == null) {
            return;
        }
        registered = license;
        if (persist) {
            Storage.getInstance().set(REGISTERED_KEY, describe(license) + " " + license.getValidationStatus());
        }
    }

    /** The licence that the program registered last, or null. */
    public static License getRegistered() {
        return registered;
    }

    /** Forgets the licence if it is the registered one; with {@code forget}, the user's preferences forget it too. */
    public static void release(License license, boolean forget) {
        if (license != null && license == registered) {
            registered = null;
        }
        if (forget) {
            Storage.getInstance().set(REGISTERED_KEY, "");
        }
    }

    /** The licence's id, or its first line where it has no fields. */
    private static String describe(License license) {
        LicenseText fields = license.getLicenseText();
        if (fields != null) {
            return "#" + fields.getLicenseID();
        }
        String first = license.getLicenseString().strip().split("\\R", 2)[0];
        return first.length() > 40 ? first.substring(0, 40) + "..." : first;
    }

    private static Date releaseDate() {
        Properties build = new Properties();
        try (InputStream in = LicenseReader.class.getResourceAsStream("/build.properties")) {
            if (in != null) {
                build.load(in);
            }
        } catch (IOException e) {
            Log.log.debug(Log.stackTrace(e));
        }
        String date = build.getProperty("releaseDate");
        if (date == null || date.isBlank()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date.trim());
        } catch (ParseException e) {
            Log.log.warn("release date of the build cannot be read: " + date);
            return null;
        }
    }
}
