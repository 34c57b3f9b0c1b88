package com.cryptlex;

/**
 * Stand-in for the client of the Cryptlex licence server, which this build cannot reach: it
 * answers every activation and every check of a licence as refused.
 */
public class CryptlexClient {

    private final String productId;
    private String lastError;

    public CryptlexClient(String productId) {
        this.productId = productId;
    }

    /** Asks the server to activate the key on this machine: always refused. */
    public boolean activate(String licenseKey) {
        lastError = "licence server refused the key for product " + productId;
        return false;
    }

    /** Asks whether this machine holds a genuine activated licence: never. */
    public boolean isGenuine() {
        lastError = "no activated licence for product " + productId;
        return false;
    }

    public String getLastError() {
        return lastError;
    }
}
