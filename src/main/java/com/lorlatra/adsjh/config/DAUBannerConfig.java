package com.lorlatra.adsjh.config;

/**
 * The banner ad zone's config, as the mediation layer hands it to a banner adapter.
 */
public class DAUBannerConfig {
}
