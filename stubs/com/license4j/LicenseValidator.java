package com.license4j;

import java.util.Date;

/**
 * Stand-in for the validator of the LICENSE4J licence library (com.license4j), which no package
 * registry serves. It reads the fields of a licence text and checks what it can from them (product,
 * edition, version, hardware id of this machine, system time, expiry and maintenance dates); it
 * cannot check the signature, so a licence that passes all of that is still
 * {@link ValidationStatus#LICENSE_INVALID}. Every validation answers invalid, and every activation
 * is refused: there is no licence server to ask.
 */
public final class LicenseValidator {

    private LicenseValidator() {
    }

    /**
     * Validates a licence text.
     *
     * @param license the licence text
     * @param publicKey the public key that the text's signature is checked with (not used: no signature can be checked)
     * @param productID the product the licence must be for; null for any
     * @param productEdition the edition the licence must be for; null for any
     * @param productVersion the version the licence must be for; null for any
     * @param currentDate the day the licence is checked on; null for today
     * @param productReleaseDate the release date that the maintenance must cover; null for none
     * @return the licence with its (never valid) status
     */
    public static License validate(String license, String publicKey, String productID, String productEdition, String productVersion,
            Date currentDate, Date productReleaseDate) {
        LicenseText text = LicenseText.parse(license);
        Date today = currentDate == null ? new Date() : currentDate;
        return new License(license, text, statusOf(text, productID, productEdition, productVersion, today, productReleaseDate),
                text != null && !text.isActivationRequired() ? ActivationStatus.ACTIVATION_NOT_REQUIRED : ActivationStatus.ACTIVATION_REQUIRED);
    }

    /** Asks the licence server to activate the licence: refused, the licence comes back with {@link ActivationStatus#ACTIVATION_FAILED}. */
    public static License autoActivate(License license) {
        if (license == null) {
            return null;
        }
        return new License(license.getLicenseString(), license.getLicenseText(), license.getValidationStatus(),
                license.getActivationStatus() == ActivationStatus.ACTIVATION_NOT_REQUIRED ? ActivationStatus.ACTIVATION_NOT_REQUIRED
                        : ActivationStatus.ACTIVATION_FAILED);
    }

    private static ValidationStatus statusOf(LicenseText text, String productID, String productEdition, String productVersion, Date today,
            Date productReleaseDate) {
        if (text == null) {
            return ValidationStatus.LICENSE_INVALID;
        }
        if (productID != null && !productID.equalsIgnoreCase(text.getProductID())) {
            return ValidationStatus.MISMATCH_PRODUCT_ID;
        }
        if (productEdition != null && !productEdition.equalsIgnoreCase(text.getProductEdition())) {
            return ValidationStatus.MISMATCH_PRODUCT_EDITION;
        }
        if (productVersion != null && !productVersion.equalsIgnoreCase(text.getProductVersion())) {
            return ValidationStatus.MISMATCH_PRODUCT_VERSION;
        }
        if (text.getHardwareID() != null && !isThisMachine(text.getHardwareID())) {
            return ValidationStatus.MISMATCH_HARDWARE_ID;
        }
        if (text.getLicenseGenerationDateTime() != null && text.getLicenseGenerationDateTime() > today.getTime()) {
            return ValidationStatus.INCORRECT_SYSTEM_TIME;
        }
        if (text.getLicenseExpireDate() != null && text.getLicenseExpireDate().before(today)) {
            return ValidationStatus.LICENSE_EXPIRED;
        }
        if (productReleaseDate != null && text.getLicenseMaintenanceExpireDate() != null
                && text.getLicenseMaintenanceExpireDate().before(productReleaseDate)) {
            return ValidationStatus.LICENSE_MAINTENANCE_EXPIRED;
        }
        // the signature cannot be checked without the library
        return ValidationStatus.LICENSE_INVALID;
    }

    private static boolean isThisMachine(String hardwareID) {
        return hardwareID.equalsIgnoreCase(HardwareID.getHardwareIDFromHostName())
                || hardwareID.equalsIgnoreCase(HardwareID.getHardwareIDFromEthernetAddress())
                || hardwareID.equalsIgnoreCase(HardwareID.getHardwareIDFromHostNameAndEthernetAddress());
    }
}
