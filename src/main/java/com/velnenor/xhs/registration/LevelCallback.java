package com.velnenor.xhs.registration;

/**
 * Steps of a membership upgrade before the registration is completed.
 */
public interface LevelCallback {
    /**
     * The registration code for the level was received; the host completes the registration with it.
     */
    void registerWithCode(String code);

    void onUpgradeError(String sessionId);

    void onUpgradeFailed(String sessionId);
}
