/*
 * Restores scheduled background work after this package is replaced or the device boots. On a
 * package replacement it may first broadcast a deactivation notice to an external services
 * package, and then it schedules a client config update marked APP_UPDATED. After boot it
 * schedules a client config update marked BOOT_COMPLETED, the default content and subscription
 * runs, and the notification restore alarm. Any other action is ignored.
 */
package com.velnenor.xhs.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.service.clientconfig.ClientConfigScheduler;
import com.velnenor.xhs.service.clientconfig.ClientConfigState;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.service.subscription.SubscriptionCheckerService;
import com.velnenor.xhs.util.notification.NotificationCenterService;

/**
 * Package replace and boot receiver. Reschedules the update services.
 */
public class XLPackageAndBootReceiver extends BroadcastReceiver {

    private final static String TAG = XLPackageAndBootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        new StringBuilder().append(TAG).append("\n onReceive \n");

        String action = intent.getAction();

        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            SharedPreferences appSettingsSp = context.getSharedPreferences(
                    "XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE
            );
            // Reads the activation flag directly from the settings preferences file; it is false
            // when it was never written.
            boolean isXsActivated = appSettingsSp.getBoolean("is_xs_activated", false);

            boolean termsAccepted = SettingsManager.getInstance().appSettings.termsAccepted;

            // Tell Xperia Services about the deactivation when not activated and terms are not accepted
            if (!isXsActivated && !termsAccepted &&
                    SonyXperiaCefApplication.getXperiaServicesVersion() >= 5) {
                // The notice is sent only when the app is neither activated nor has accepted
                // terms, and the services app reports version 5 or later. setPackage limits
                // delivery to that one package, and package-name tells it which app is
                // deactivating.
                Intent mIntent = new Intent(
                        "com.velnenor.xperiaservices.intent.action.ACTION_NOTIFY_DEACTIVATION");
                mIntent.setPackage("com.velnenor.xperiaservices");
                mIntent.putExtra("package-name", context.getPackageName());
                context.sendBroadcast(mIntent);
            }

            // Runs on every package replacement, whether or not the deactivation notice was sent.
            ClientConfigScheduler.getInstance().scheduleUpdate(ClientConfigState.APP_UPDATED);

        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // Rescheduling updates after reboot
            ClientConfigScheduler.getInstance().scheduleUpdate(ClientConfigState.BOOT_COMPLETED);

            // TAG is passed as the starter name for both default runs.
            ContentCheckerService.scheduleDefaultRun(TAG);
            SubscriptionCheckerService.scheduleDefaultRun(TAG);
            NotificationCenterService.scheduleRestoreAlarm();
        }
    }
}
