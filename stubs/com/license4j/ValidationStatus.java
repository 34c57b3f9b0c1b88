package com.license4j;

/**
 * Stand-in for the validation status of the LICENSE4J licence library (com.license4j), which no
 * package registry serves. The stand-in's validator never answers {@link #LICENSE_VALID}.
 */
public enum ValidationStatus {
    LICENSE_VALID,
    LICENSE_INVALID,
    LICENSE_EXPIRED,
    LICENSE_MAINTENANCE_EXPIRED,
    MISMATCH_PRODUCT_ID,
    MISMATCH_PRODUCT_EDITION,
    MISMATCH_PRODUCT_VERSION,
    MISMATCH_HARDWARE_ID,
    INCORRECT_SYSTEM_TIME
}
