/*
 * Logs where a share went when a share chooser reports the picked target. It turns the chosen
 * component into the target app's label where it can, then logs through ShareHelper either an
 * experience share or an application share, with the target name prefixed by "general_".
 */
package com.velnenor.xhs.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.velnenor.xhs.util.share.ShareHelper;

/**
 * Receiver picking up share intent chooser events (sharing targets)
 */
public class SharedWithReceiver extends BroadcastReceiver {
    private static final String TAG = SharedWithReceiver.class.getCanonicalName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        new StringBuilder("Broadcast has looper: ")
                .append(Looper.getMainLooper() == Looper.myLooper());
        // Stays "unknown" when the intent has no chosen component extra, and the logged name is
        // then "general_unknown".
        String sharedTo = "unknown";

        if (intent.getExtras() != null
                && intent.hasExtra(Intent.EXTRA_CHOSEN_COMPONENT)) {
            Object chosenComponent = intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT);
            // The component's string form is the fallback name; it is kept if the label lookup
            // throws or returns an empty label.
            sharedTo = String.valueOf(chosenComponent);

            if (chosenComponent != null && chosenComponent instanceof ComponentName) {
                ComponentName component = (ComponentName) chosenComponent;

                PackageManager packageManager = context.getPackageManager();
                try {
                    // Appending "" turns the label CharSequence into a String.
                    String packageLabel = packageManager
                            .getApplicationLabel(packageManager.getApplicationInfo(component
                                    .getPackageName(), 0)) + "";
                    if (!packageLabel.isEmpty()) {
                        sharedTo = packageLabel;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        String experienceId = intent.getStringExtra("experienceId");
        int experienceVersion = intent.getIntExtra("experienceVersion", -1);

        // -1 is the default for a missing version, so an experience share is logged only when both
        // the id and the version extras are present; otherwise the share counts as one of the
        // whole application.
        if (experienceId != null && experienceVersion != -1) {
            ShareHelper.logExperienceShared(experienceId,
                    experienceVersion, "general_" + sharedTo);
        } else {

            ShareHelper.logApplicationShared("general_" + sharedTo);
        }
    }
}
