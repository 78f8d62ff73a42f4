/*
 * Adds a home-screen shortcut to StartMenu once, when a broadcast's data URI contains this app's
 * package name. A preference flag records the first addition, so later broadcasts add no
 * duplicates. The shortcut is requested through the launcher INSTALL_SHORTCUT broadcast, with
 * app_name as its label and ic_launcher as its icon.
 */
package com.velnenor.xhs.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.model.PreferenceStore;

public class ShortcutReceiver extends BroadcastReceiver {

    public ShortcutReceiver() {
        // Intentionally left blank
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri installedPackageUri = intent.getData();
        String installedPackagePathString = installedPackageUri.toString();
        // This is a substring test on the whole URI string, so any URI that contains the package
        // name passes.
        if(installedPackagePathString != null && installedPackagePathString.contains(
                context.getPackageName())) {

            PreferenceStore preferenceStore = new PreferenceStore();
            boolean hasAddedShortcutToHome = preferenceStore.getBoolean("added_shortcut_to_home", false);
            if(!hasAddedShortcutToHome) {
                // The flag is saved before the request is sent, so the request is never repeated,
                // even if no launcher acts on it.
                preferenceStore.putBoolean("added_shortcut_to_home", true);
                preferenceStore.save();
                Intent startMenuIntent = new Intent(context.getApplicationContext(),
                        StartMenu.class);
                // ACTION_MAIN makes the shortcut open StartMenu the way a launcher entry does.
                startMenuIntent.setAction(Intent.ACTION_MAIN);

                Intent addIntent = new Intent();
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startMenuIntent);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                        context.getString(R.string.app_name));
                Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
                        context.getApplicationContext(), R.drawable.ic_launcher);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

                addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                // Launchers that do not handle this action ignore it, and no shortcut appears.
                context.getApplicationContext().sendBroadcast(addIntent);
            }
        }
    }
}
