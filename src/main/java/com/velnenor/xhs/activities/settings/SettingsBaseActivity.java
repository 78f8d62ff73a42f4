/*
 * Settings activities extend this base, which turns both inherited loyalty hooks into final
 * no-ops.
 */
package com.velnenor.xhs.activities.settings;

import com.velnenor.xhs.activities.BaseLoyaltyLevelActivity;

public abstract class SettingsBaseActivity extends BaseLoyaltyLevelActivity {

    /**
     * Being final, subclasses cannot override these hooks to restore loyalty display.
     */
    @Override
    protected final void setLoyaltyVisible(boolean visible) {}

    @Override
    protected final void setLoyaltyEnabled(boolean enabled) {}
}
