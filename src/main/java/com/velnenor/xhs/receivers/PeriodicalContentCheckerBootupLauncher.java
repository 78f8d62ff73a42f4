/*
 * On any broadcast it receives, it re-arms the periodic content check through scheduleIfEnabled,
 * which sets the alarm only when the account allows content checks.
 */
package com.velnenor.xhs.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnenor.xhs.services.PeriodicalContentCheckerService;

public class PeriodicalContentCheckerBootupLauncher extends BroadcastReceiver {

    private static final String logTag = PeriodicalContentCheckerBootupLauncher.class.getName();

    @Override
    public void onReceive(Context context, Intent arg1) {
        PeriodicalContentCheckerService.scheduleIfEnabled(context);
    }
}
