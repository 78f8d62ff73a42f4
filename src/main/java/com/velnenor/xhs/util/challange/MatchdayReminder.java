package com.velnenor.xhs.util.challange;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velnenor.xhs.experiencenewmodel.model.modules.Matchday;

/**
 * The reminder of a matchday: a broadcast to ChallengeNotificationReceiver carrying the
 * experience id, one per experience and matchday.
 */
public final class MatchdayReminder {

    private MatchdayReminder() {
    }

    /**
     * The same experience and matchday always give the same PendingIntent, so it can be
     * cancelled by asking for it again.
     */
    public static PendingIntent getReminderIntent(final Context context, final String experienceId, final Matchday matchday) {
        final Intent intent = new Intent(context, ChallengeNotificationReceiver.class);
        intent.putExtra("extra_experience_id", experienceId);
        final int requestCode = (experienceId + matchday.getName()).hashCode();
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
