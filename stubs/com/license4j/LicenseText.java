package com.license4j;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the fields of a licence text of the LICENSE4J licence library (com.license4j),
 * which no package registry serves. It reads the fields from the text of a licence: one field a
 * line, written {@code Name: value} or {@code Name=value}; lines starting with {@code #} and
 * {@code -----} marker lines are skipped. The names of the library's own fields are matched
 * without regard to case, blanks, hyphens and underscores ({@code LicenseID}, {@code ProductID},
 * {@code ProductEdition}, {@code ProductVersion}, {@code UserFullName}, {@code UserEMail},
 * {@code UserCompany}, {@code LicenseGenerationDateTime}, {@code LicenseExpireDate},
 * {@code LicenseMaintenanceExpireDate}, {@code HardwareID}, {@code ActivationRequired},
 * {@code ActivationPeriod}); every other field is a custom signed feature. Dates are epoch
 * milliseconds, {@code yyyy-MM-dd} or {@code yyyy-MM-dd HH:mm:ss}. The stand-in cannot check the
 * signature of the text: the fields it reads are what the text says, nothing more.
 */
public class LicenseText {

    private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd" };

    private final Map<String, String> features = new LinkedHashMap<>();
    private long licenseID;
    private String productID;
    private String productEdition;
    private String productVersion;
    private String userFullName;
    private String userEMail;
    private String userCompany;
    private Long licenseGenerationDateTime;
    private Date licenseExpireDate;
    private Date licenseMaintenanceExpireDate;
    private String hardwareID;
    private boolean activationRequired;
    private int activationPeriod;

    private LicenseText() {
    }

    /**
     * Reads the fields of a licence text.
     *
     * @return the fields, or null when the text holds no field
     */
    public static LicenseText parse(String text) {
        if (text == null) {
            return null;
        }
        LicenseText fields = new LicenseText();
        int count = 0;
        for (String raw : text.split("\r?\n|\r")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("-----")) {
                continue;
            }
            int colon = line.indexOf(':');
            int equals = line.indexOf('=');
            int cut = colon < 0 ? equals : equals < 0 ? colon : Math.min(colon, equals);
            if (cut <= 0) {
                continue;
            }
            String name = line.substring(0, cut).trim();
            String value = line.substring(cut + 1).trim();
            if (fields.set(name, value)) {
                count++;
            }
        }
        return count == 0 ? null : fields;
    }

    /** Takes one field; false when its value cannot be read. */
    private boolean set(String name, String value) {
        String key = name.replaceAll("[\\s_-]", "").toLowerCase(Locale.ROOT);
        switch (key) {
            case "licenseid":
                try {
                    licenseID = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    return false;
                }
                return true;
            case "productid":
                productID = value;
                return true;
            case "productedition":
                productEdition = value;
                return true;
            case "productversion":
                productVersion = value;
                return true;
            case "userfullname":
                userFullName = value;
                return true;
            case "useremail":
                userEMail = value;
                return true;
            case "usercompany":
                userCompany = value;
                return true;
            case "licensegenerationdatetime": {
                Date date = parseDate(value);
                licenseGenerationDateTime = date == null ? null : date.getTime();
                return date != null;
            }
            case "licenseexpiredate":
                licenseExpireDate = parseDate(value);
                return licenseExpireDate != null;
            case "licensemaintenanceexpiredate":
                licenseMaintenanceExpireDate = parseDate(value);
                return licenseMaintenanceExpireDate != null;
            case "hardwareid":
                hardwareID = value;
                return true;
            case "activationrequired":
                activationRequired = Boolean.parseBoolean(value) || "yes".equalsIgnoreCase(value) || "1".equals(value);
                return true;
            case "activationperiod":
                try {
                    activationPeriod = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    return false;
                }
                return true;
            default:
                features.put(name, value);
                return true;
        }
    }

    /** A date in one of the accepted forms, or null. */
    static Date parseDate(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        if (value.matches("\\d{9,}")) {
            return new Date(Long.parseLong(value));
        }
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException e) {
                // tries the next form
            }
        }
        return null;
    }

    public long getLicenseID() {
        return licenseID;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductEdition() {
        return productEdition;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public String getUserEMail() {
        return userEMail;
    }

    public String getUserCompany() {
        return userCompany;
    }

    /** When the licence was made, in epoch milliseconds, or null when the text does not say. */
    public Long getLicenseGenerationDateTime() {
        return licenseGenerationDateTime;
    }

    public Date getLicenseExpireDate() {
        return licenseExpireDate;
    }

    public Date getLicenseMaintenanceExpireDate() {
        return licenseMaintenanceExpireDate;
    }

    /** The hardware id that the licence is bound to, or null when it is bound to none. */
    public String getHardwareID() {
        return hardwareID;
    }

    public boolean isActivationRequired() {
        return activationRequired;
    }

    /** The days after the licence was made within which it is to be activated; 0 when the text does not say. */
    public int getActivationPeriod() {
        return activationPeriod;
    }

    /** The value of a custom field of the licence, found without regard to case, or null. */
    public String getCustomSignedFeature(String name) {
        if (name == null) {
            return null;
        }
        for (Map.Entry<String, String> feature : features.entrySet()) {
            if (feature.getKey().equalsIgnoreCase(name)) {
                return feature.getValue();
            }
        }
        return null;
    }

    /** The custom fields of the licence, in the order of the text. */
    public Map<String, String> getCustomSignedFeatures() {
        return Collections.unmodifiableMap(features);
    }
}
