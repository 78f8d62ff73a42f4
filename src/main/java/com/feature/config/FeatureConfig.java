package com.feature.config;

/**
 * Build-time feature switches.
 */
public final class FeatureConfig {

    /**
     * Whether "liveathome:" video urls are played through the LiveAtHome (Brightcove) player.
     */
    public static boolean liveAtHomeEnabled = true;

    private FeatureConfig() {
    }
}
