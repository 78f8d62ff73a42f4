/*
 * Checks what the app's boot, package-replaced and package-added receivers do under Robolectric.
 * Each test either sends a broadcast or calls onReceive directly. It then reads back three things
 * through the application's shadow: the alarms via Alarms.secondsUntil, the services that were
 * started, and the broadcasts that were sent. The only field the tests share is the application
 * taken from RuntimeEnvironment.
 */
package com.velnenor.xhs.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.gcm.RegistrationIntentService;
import com.velnenor.xhs.service.Alarms;
import com.velnenor.xhs.util.notification.NotificationCenterService;
import com.velnenor.xhs.util.notification.NotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootAndPackageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootSetsTheConfigContentSubscriptionAndRestoreAlarms() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // sendBroadcast only queues delivery on the main looper, so the looper is idled to run the
        // receiver before any alarm is read.
        shadowOf(app.getMainLooper()).idle();

        // The config alarm is due now or already past, so its seconds left are zero or negative.
        assertTrue(Alarms.secondsUntil(ClientConfigUpdateReceiver.class) <= 0);
        // The reboot delay is 60 s.
        assertEquals(60, Alarms.secondsUntil(ContentUpdateAlarmReceiver.class), 1);
        // The delta of 1 absorbs the time passed since each alarm was set, because secondsUntil
        // truncates milliseconds to whole seconds.
        assertEquals(60, Alarms.secondsUntil(SubscriptionUpdateAlarmReceiver.class), 1);
        assertEquals(60, Alarms.secondsUntil(NotificationReceiver.class), 1);
    }

    /** The older boot receiver also registers for push and restores the kept notifications. */
    @Test
    public void olderBootAndUpdateReceiversStartPushRegistration() {
        // onReceive is called directly, so no looper idle is needed here. The services it starts
        // are read back in order: push registration first, then the notification restore.
        new XLBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // getNextStartedService takes each intent off the queue, so this second call returns the
        // service started after registration.
        Intent restore = shadowOf(app).getNextStartedService();
        assertEquals(NotificationCenterService.class.getName(), restore.getComponent().getClassName());
        assertTrue(restore.getBooleanExtra("restoreNotifications", false));
        assertEquals(60, Alarms.secondsUntil(ContentUpdateAlarmReceiver.class), 1);
        assertEquals(60, Alarms.secondsUntil(SubscriptionUpdateAlarmReceiver.class), 1);

        // The package-update receiver, called the same way, is expected to start push registration
        // as well.
        new XLPackageUpdateReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void packageReplacedTellsXperiaServicesAndSetsTheConfigAlarmAnHourAhead() {
        // The Xperia Services package is installed with version code 5 before the broadcast, and
        // the test then expects a notice addressed to that package.
        PackageInfo xperiaServices = new PackageInfo();
        xperiaServices.packageName = "com.velnenor.xperiaservices";
        xperiaServices.versionCode = 5;
        shadowOf(app.getPackageManager()).installPackage(xperiaServices);

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(app.getMainLooper()).idle();

        // getBroadcastIntents records every intent sent on the application. Index 0 is the test's
        // own ACTION_MY_PACKAGE_REPLACED, so the app's notice is at index 1.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.velnenor.xperiaservices.intent.action.ACTION_NOTIFY_DEACTIVATION", sent.get(1).getAction());
        assertEquals(app.getPackageName(), sent.get(1).getStringExtra("package-name"));
        // 3600 s is one hour, so the config alarm is put off an hour rather than set to fire at
        // once as on boot.
        assertEquals(3600, Alarms.secondsUntil(ClientConfigUpdateReceiver.class), 1);
    }

    @Test
    public void packageAddedPutsOneShortcutToTheStartMenu() {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName()));
        new ShortcutReceiver().onReceive(app, added);
        // The same intent is delivered twice, yet exactly one install-shortcut broadcast may be
        // recorded. Nothing else is sent because onReceive is called directly, so the app's
        // broadcast is at index 0.
        new ShortcutReceiver().onReceive(app, added);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
        // The shortcut's launch intent travels in EXTRA_SHORTCUT_INTENT and must open StartMenu.
        Intent shortcut = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(StartMenu.class.getName(), shortcut.getComponent().getClassName());
    }
}
