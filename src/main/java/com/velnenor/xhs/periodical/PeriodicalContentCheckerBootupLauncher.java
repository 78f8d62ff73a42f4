/*
 * Reacts to any broadcast delivered to it by scheduling the periodic content checker through the
 * service's static schedule method; the intent is never read.
 */
package com.velnenor.xhs.periodical;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PeriodicalContentCheckerBootupLauncher extends BroadcastReceiver {

    private static final String className = PeriodicalContentCheckerBootupLauncher.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        PeriodicalContentCheckerService.schedule(context);
    }

}
