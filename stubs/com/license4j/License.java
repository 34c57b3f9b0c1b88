package com.license4j;

import java.util.Date;

/**
 * Stand-in for a licence of the LICENSE4J licence library (com.license4j), which no package
 * registry serves: a licence text, the fields read from it, and the answers of the stand-in's
 * {@link LicenseValidator}. Its validation status is never {@link ValidationStatus#LICENSE_VALID}
 * and its activation is never {@link ActivationStatus#ACTIVATION_COMPLETED}.
 */
public class License {

    private static final long DAY = 86_400_000L;

    private final String licenseString;
    private final LicenseText licenseText;
    private final ValidationStatus validationStatus;
    private final ActivationStatus activationStatus;

    License(String licenseString, LicenseText licenseText, ValidationStatus validationStatus, ActivationStatus activationStatus) {
        this.licenseString = licenseString;
        this.licenseText = licenseText;
        this.validationStatus = validationStatus;
        this.activationStatus = activationStatus;
    }

    /** The licence text as it was given. */
    public String getLicenseString() {
        return licenseString;
    }

    /** The fields of the licence text, or null when the text holds none. */
    public LicenseText getLicenseText() {
        return licenseText;
    }

    public ValidationStatus getValidationStatus() {
        return validationStatus;
    }

    public ActivationStatus getActivationStatus() {
        return activationStatus;
    }

    /** True when the licence asks to be activated and is not: always, for a licence that asks. */
    public boolean isActivationRequired() {
        return activationStatus != ActivationStatus.ACTIVATION_NOT_REQUIRED && activationStatus != ActivationStatus.ACTIVATION_COMPLETED;
    }

    public boolean isActivationCompleted() {
        return activationStatus == ActivationStatus.ACTIVATION_COMPLETED;
    }

    /**
     * The days left on {@code date} (today when null) to activate the licence: the activation
     * period from the day the licence was made, less the days gone; 0 once it is over or when the
     * text gives no period; -1 when the licence needs no activation.
     */
    public int getLicenseActivationDaysRemaining(Date date) {
        if (!isActivationRequired()) {
            return -1;
        }
        if (licenseText == null || licenseText.getLicenseGenerationDateTime() == null || licenseText.getActivationPeriod() <= 0) {
            return 0;
        }
        long now = date == null ? System.currentTimeMillis() : date.getTime();
        long end = licenseText.getLicenseGenerationDateTime() + licenseText.getActivationPeriod() * DAY;
        return end <= now ? 0 : (int) Math.ceil((end - now) / (double) DAY);
    }

    @Override
    public String toString() {
        return "License[" + (licenseText == null ? "no fields" : "id " + licenseText.getLicenseID()) + ", " + validationStatus + ", "
                + activationStatus + "]";
    }
}
