package com.lorlatra.adsjh.config;

/**
 * The interstitial ad zone's config, as the mediation layer hands it to a interstitial adapter.
 */
public class DAUInterstitialConfig {
}
