package com.velnenor.xhs.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The alarms the app set, read back from Robolectric's AlarmManager. */
public final class Alarms {

    /** The alarm that broadcasts to this receiver, or null. */
    public static ScheduledAlarm to(Class<?> receiver) {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            ComponentName target = shadowOf(alarm.operation).getSavedIntent().getComponent();
            if (target != null && target.getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Seconds from now until the alarm to this receiver goes off. */
    public static long secondsUntil(Class<?> receiver) {
        return (to(receiver).triggerAtTime - System.currentTimeMillis()) / 1000;
    }
}
