package com.velnenor.external.app.kicker.util;

/**
 * Debug level of the kicker screens; 0 is a release build.
 */
public final class DebugConfig {

    public static final int LEVEL = 0;

    private DebugConfig() {
    }
}
