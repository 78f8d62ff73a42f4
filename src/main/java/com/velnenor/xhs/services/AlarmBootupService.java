/*
 * On creation, counts starts in a separate preference store and reschedules every stored
 * experience alarm. onStartCommand then stops the service at once, so each start does one pass.
 * The work sits in onCreate, which runs before onStartCommand.
 */
package com.velnenor.xhs.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velnenor.xhs.model.Experience;
import com.velnenor.xhs.model.PreferenceStore;
import com.velnenor.xhs.util.ExperienceAlarmScheduler;
import com.velnenor.xhs.util.NotificationAlarmHelper;

import java.util.ArrayList;

public class AlarmBootupService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        try {
            PreferenceStore prefs = new PreferenceStore("SonyCefAlarms");
            int bootcount = prefs.getInt("BootCount");
            // A stored -1 is treated as no count yet: -1 becomes 1, and 4 becomes 5.
            bootcount = (bootcount != -1 ? bootcount + 1 : 1);
            prefs.putInt("BootCount", bootcount);
            prefs.save();

            // Collect Alarms
            ArrayList<Experience> experiences = new ArrayList<Experience>();
            // loadAlarms fills the list passed in, and that list is then handed to the scheduler.
            NotificationAlarmHelper.loadAlarms(getApplicationContext(), experiences);
            ExperienceAlarmScheduler.scheduleAlarms(this, experiences);

        } catch (Exception e) {
            // A failure is printed and swallowed, so onStartCommand still stops the service.
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf();
        return Service.START_NOT_STICKY;
    }
}
