package com.lorlatra.adsjh.config;

/**
 * The splash ad zone's config, as the mediation layer hands it to a splash adapter.
 */
public class DAUSplashConfig {

    /** How long the splash stays up, in seconds. */
    public double skipOutTime;
}
