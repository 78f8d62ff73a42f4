/*
 * Shares an experience, or the app when no experience is given, through either a Facebook feed
 * dialog or the system share chooser. Both paths pick the share URL the same way: a fixed default,
 * unless the experience's share module has a non-empty URL for the current language. The last
 * share's text, URL and Facebook parameters are kept in static fields and overwritten on each
 * call. The chooser path logs the share itself only on systems older than Android 5.1; from 5.1
 * on, SharedWithReceiver is told about the chosen target.
 */
package com.velnenor.xhs.util.share;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.modules.ShareModule;
import com.velnenor.xhs.facebook.FacebookShareHelper;
import com.velnenor.xhs.receivers.SharedWithReceiver;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.installation.LocaleManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;

/**
 * Utility class used for sharing to Facebook and by intent.
 */
public final class ShareHelper {
    /**
     * These static fields hold the values of the most recent share only.
     */
    private static Bundle shareParams;
    public static String shareText;
    public static String shareUrl;

    private static FacebookShareHelper facebookHelper;

    /**
     * Created once with the Facebook app id from resources and reused for every later share.
     */
    private static FacebookShareHelper getFacebookHelper(final Context context) {
        if (facebookHelper == null) {
            facebookHelper = new FacebookShareHelper(context.getString(R.string.facebook_app_id));
        }

        return facebookHelper;
    }

    public static void shareOnFacebook(final Context context, final Experience experience) {
        shareUrl = "http://share.example";
        if (experience.module.getShareModule() != null) {
            ShareModule shareModule = experience.module.getShareModule();
            SettingsManager.getInstance();
            // getShareUrl must return a non-null string for the current language, since isEmpty is
            // called on the result.
            if (!shareModule.getShareUrl(LocaleManager.getInstance().getLanguageOnly()).isEmpty()) {
                ShareModule localizedShareModule = experience.module.getShareModule();
                SettingsManager.getInstance();
                shareUrl = localizedShareModule.getShareUrl(LocaleManager.getInstance().getLanguageOnly());
            }
        }

        FacebookShareHelper fbHelper = getFacebookHelper(context);

        shareParams = new Bundle();
        shareParams.putString("link", shareUrl);

        // A fixed default message, replaced by the experience title when that is non-empty.
        shareText = "Xperia Lounge";
        if (experience.module.getTitle() != null && !experience.module.getTitle().isEmpty()) {
            shareText = experience.module.getTitle();
        }

        shareParams.putString("message", shareText);

        // With the empty callback, results of the feed dialog are ignored.
        fbHelper.showDialog(context, "feed", shareParams, new EmptyFacebookCallback());
    }


    /**
     * Uses the "generic" app sharing intent to share the app or an experience.
     *
     * @param context    The context to use the resources from.
     * @param experience The experience to share. May be null.
     */
    public static void shareExperience(
                                       final Context context,
                                       final Experience experience) {
        String shareTitle = context.getString(R.string.share_this_app);
        String subject = context.getString(R.string.app_name);
        // Defaults used when experience is null: the app name as text and the default URL.
        shareText = context.getString(R.string.app_name);
        shareUrl = "http://share.example";

        if (experience != null) {
            shareTitle = context.getString(R.string.share_this_experience);
            // The subject uses the share module's text when set, else the title, while the body
            // text starts from the title.
            subject = getShareText(experience);
            shareText = experience.module.getTitle();

            if (experience.module.getShareModule() != null) {
                ShareModule shareModule = experience.module.getShareModule();
                SettingsManager.getInstance();
                if (!shareModule.getShareUrl(LocaleManager.getInstance().getLanguageOnly()).isEmpty()) {
                    ShareModule localizedShareModule = experience.module.getShareModule();
                    SettingsManager.getInstance();
                    shareUrl = localizedShareModule.getShareUrl(LocaleManager.getInstance().getLanguageOnly());
                }
            }
        }

        // Appends the URL after a space, e.g. title T and URL U give "T U"; a null title gives
        // "null U".
        shareText = shareText + " " + shareUrl;
        startShareChooser(context, shareTitle, subject, shareText, experience);
    }


    public static void startShareChooser(@NonNull Context context,
                                         @NonNull String title,
                                         @NonNull String subject,
                                         @NonNull String text,
                                         @Nullable Experience experience) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        // Android 5.1 and upwards supports having a listener on the share intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The receiver gets the experience id and version so the share can be tied to an
            // experience; an app share sends neither.
            Intent callbackIntent = new Intent(context, SharedWithReceiver.class);
            if (experience != null) {
                callbackIntent.putExtra("experienceId", experience.id);
                callbackIntent.putExtra("experienceVersion", experience.version);
            }
            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request
            // code 0, so the receiver sees this share's experience; FLAG_MUTABLE lets the system
            // add the chosen component before sending.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                    callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // Unlike the older branch, no new-task flag is set on this chooser.
            Intent chooserIntent = Intent.createChooser(shareIntent, title,
                    pendingIntent.getIntentSender());
            context.startActivity(chooserIntent);
        } else {
            // No share callback is available, so log the share here.
            if (experience == null) {
                // Shares through the chooser are logged with type "general".
                logApplicationShared("general");
            } else {
                logExperienceShared(experience.id, experience.version, "general");
            }

            Intent chooserIntent = Intent.createChooser(shareIntent, title);
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooserIntent);
        }
    }


    public static void logApplicationShared(@NonNull String type) {
        InternalLogger.send("xl::application::application_shared",
                            new LogData.Builder()
                                    .with("shareType", type)
                                    .build());
    }


    public static void logExperienceShared(@NonNull String experienceId,
                                           int experienceVersion,
                                           @NonNull String type) {
        // The experience is logged twice: once as an ExperienceInfo pairing id and version, and
        // once as the bare id.
        InternalLogger.send("xl::experience::xp_shared", new LogData.Builder()
                .with("experience", new ExperienceInfo(experienceId, experienceVersion))
                .with("experienceId", experienceId)
                .with("shareType", type)
                .build());
    }


    /**
     * Returns the share module's text when present and non-empty, otherwise the title, which may
     * be null.
     */
    public static String getShareText(final Experience experience) {
        ShareModule shareModule = experience.module.getShareModule();
        if (shareModule != null && !shareModule.getShareText().isEmpty()) {
            return shareModule.getShareText();
        }
        return experience.module.getTitle();
    }
}
