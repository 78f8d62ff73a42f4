/*
 * Publishes the number of unviewed messages as this app's launcher badge. updateBadge finds this
 * package's launcher activity. When a home-screen badge content provider resolves, it inserts the
 * count there; otherwise it sends a vendor badge broadcast. It then always sends the generic
 * BADGE_COUNT_UPDATE broadcast. The count comes from SeenInfoTracker, and nothing happens while
 * ExperienceRepository is empty.
 */
package com.velnenor.xhs.util.date;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.prefs.SeenInfoTracker;

import java.util.List;

public class BadgeUpdater {

    private static final Uri badgeUri = Uri.parse("content://com.velnenor.home.resourceprovider/badge");

    public static void updateBadge() {
        // Returning here leaves any previously published badge untouched.
        if (ExperienceRepository.getInstance().isEmpty()) {
            return;
        }

        int messageCount = SeenInfoTracker.getInstance().countUnviewedIn(Category.MESSAGES);
        Context context = SonyXperiaCefApplication.getContext();
        PackageManager packageManager = context.getPackageManager();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_LAUNCHER);
        String activityName = null;
        // Lists every MAIN/LAUNCHER activity on the device and keeps the first one whose package
        // matches this app, compared case-insensitively. The insert and both broadcasts carry that
        // activity class name.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(startMain, 0);

        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                activityName = resolveInfo.activityInfo.name;
                break;
            }
        }

        // Without a launcher entry there is nothing to badge, so no insert or broadcast is sent.
        if (null == activityName) {
            return;
        }

        String packageName = context.getPackageName();
        // The check is on the provider authority itself, so the insert path is chosen only when
        // that provider resolves on this device.
        boolean supportSonyHome = context.getPackageManager().resolveContentProvider(
                "com.velnenor.home.resourceprovider", 0) != null;

        if (supportSonyHome) {
            ContentValues values = new ContentValues();
            values.put("badge_count", messageCount);
            values.put("package_name", packageName);
            values.put("activity_name", activityName);

            try {
                BadgeInsertHandler insertHandler = new BadgeInsertHandler(
                        context.getApplicationContext().getContentResolver());
                // Token 0 and a null cookie are passed, and BadgeInsertHandler overrides no
                // completion callback, so the result of the insert is never observed.
                insertHandler.startInsert(0, null, badgeUri, values);
            }
            catch (Exception e) {
                BadgeUpdater.class.getSimpleName();
                new StringBuilder("Failed to update Sony Home badge: ").append(e.getMessage());
            }
        }
        else {
            // Without the badge content provider the home app is told via broadcast
            Intent updateBadgeIntent = new Intent();
            updateBadgeIntent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
            updateBadgeIntent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", activityName);
            // The flag hides the badge when the count is zero, and the count itself travels as a
            // string. Example: 3 unviewed messages give true and "3".
            updateBadgeIntent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", messageCount > 0);
            updateBadgeIntent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(messageCount));
            updateBadgeIntent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", packageName);
            context.sendBroadcast(updateBadgeIntent);
        }

        // Generic badge count broadcast, sent in every case
        Intent updateBadgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        updateBadgeIntent.putExtra("badge_count", messageCount);
        updateBadgeIntent.putExtra("badge_count_package_name", packageName);
        updateBadgeIntent.putExtra("badge_count_class_name", activityName);
        context.sendBroadcast(updateBadgeIntent);
    }

}
