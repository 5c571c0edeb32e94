package com.lorlatra.adsjh.config;

/**
 * The video ad zone's config, as the mediation layer hands it to a video adapter.
 */
public class DAUVideoConfig {
}
