package com.velnenor.xhs.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velnenor.xhs.model.Experience;

import java.util.Date;
import java.util.List;

/**
 * Sets one alarm per experience at its competition time (or else its event date). The alarm goes
 * to NotificationAlarmHelper with the experience, which posts the reminder.
 */
public final class ExperienceAlarmScheduler {

    private ExperienceAlarmScheduler() {
    }

    /**
     * Experiences without a time, or whose time has passed, get no alarm. The experience id is the
     * request code, so scheduling an experience again replaces its alarm.
     */
    public static void scheduleAlarms(Context context, List<Experience> experiences) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        for (Experience experience : experiences) {
            Date time = DateFormatter.parse(experience.getCompTime() != null ? experience.getCompTime()
                    : experience.getEventDate());
            if (time == null || time.getTime() <= now) {
                continue;
            }
            Intent intent = new Intent(context, NotificationAlarmHelper.class);
            intent.putExtra("experience", experience);
            intent.putExtra("display", experience.getDescription());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, experience.getId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTime(), pendingIntent);
        }
    }
}
