package com.license4j;

/**
 * Stand-in for the activation status of the LICENSE4J licence library (com.license4j), which no
 * package registry serves. The stand-in's activation never answers {@link #ACTIVATION_COMPLETED}:
 * a licence that asks for activation stays {@link #ACTIVATION_REQUIRED}, and every attempt to
 * activate ends {@link #ACTIVATION_FAILED}.
 */
public enum ActivationStatus {
    ACTIVATION_REQUIRED,
    ACTIVATION_COMPLETED,
    ACTIVATION_NOT_REQUIRED,
    ACTIVATION_FAILED,
    ACTIVATION_SERVER_CONNECTION_ERROR
}
