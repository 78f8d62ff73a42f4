package com.velnenor.xhs.sso;

/**
 * Delivers a single boolean result through its one method, onResult.
 */
public interface BooleanCallback {
    void onResult(boolean pFound);
}
