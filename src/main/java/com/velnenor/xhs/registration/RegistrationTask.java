package com.velnenor.xhs.registration;

import android.content.Context;

/**
 * Upgrades the user to a membership level: the level's campaign code is reserved through a
 * CampaignRegistrar and handed to the LevelCallback, which then completes the registration with
 * register(url, callback). Callbacks may be detached while the host is paused.
 */
public final class RegistrationTask implements RedeemCallback {
    private final CampaignRegistrar registrar;
    private LevelCallback levelCallback;

    public RegistrationTask(Context context, String levelName, LevelCallback levelCallback) {
        this.levelCallback = levelCallback;
        this.registrar = new CampaignRegistrar(context, levelName, this);
    }

    public void execute() {
        registrar.start();
    }

    public void register(String url, RegistrationCallback callback) {
        registrar.redeem(url, callback);
    }

    public void setLevelCallback(LevelCallback levelCallback) {
        this.levelCallback = levelCallback;
    }

    public void setRegistrationCallback(RegistrationCallback registrationCallback) {
        registrar.setRegistrationCallback(registrationCallback);
    }

    public void cancel() {
        levelCallback = null;
        registrar.release();
    }

    @Override
    public void onRedeemCodeReceived(String code) {
        if (levelCallback != null) {
            levelCallback.registerWithCode(code);
        }
    }

    /**
     * The server completes a pending registration later; the upgrade is reported as failed for now.
     */
    @Override
    public void onRegistrationPending() {
        if (levelCallback != null) {
            levelCallback.onUpgradeFailed("registration_pending");
        }
    }

    @Override
    public void onInvalidUrl(String url) {
        if (levelCallback != null) {
            levelCallback.onUpgradeFailed("invalid_url_" + url);
        }
    }

    @Override
    public void onInvalidParameter(String paramName) {
        if (levelCallback != null) {
            levelCallback.onUpgradeError("invalid_parameter_" + paramName);
        }
    }
}
