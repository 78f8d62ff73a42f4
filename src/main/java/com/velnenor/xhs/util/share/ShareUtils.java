package com.velnenor.xhs.util.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.ShareModule;
import com.velnenor.xhs.facebook.FacebookShareHelper;
import com.velnenor.xhs.installation.LocaleManager;

/**
 * Sharing of a new-model experience. Like ShareHelper, every share overwrites shareText and
 * shareUrl, so they hold the most recent share.
 */
public final class ShareUtils {
    public static String shareText;
    public static String shareUrl;

    private ShareUtils() {
    }

    /**
     * True when the Facebook app is installed, so its share dialog can be used.
     */
    public static boolean canUseFacebookApp() {
        try {
            SonyXperiaCefApplication.getAppContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shares the experience's link through the Facebook web feed dialog.
     */
    public static void shareViaFacebookWeb(Context context, Experience experience) {
        shareUrl = "http://portal.example";
        ShareModule shareModule = experience.core.getShareModule();
        if (shareModule != null && !shareModule.getShareUrl(LocaleManager.getInstance().getLanguageOnly()).isEmpty()) {
            shareUrl = shareModule.getShareUrl(LocaleManager.getInstance().getLanguageOnly());
        }
        shareText = experience.core.getTitle();
        Bundle params = new Bundle();
        params.putString("link", shareUrl);
        params.putString("message", shareText);
        new FacebookShareHelper(context.getString(R.string.facebook_app_id)).showDialog(context, "feed", params, new EmptyFacebookCallback());
    }

    /**
     * The share module's text when it has one, otherwise the title.
     */
    public static String getShareSubject(Experience experience) {
        ShareModule shareModule = experience.core.getShareModule();
        if (shareModule != null && !shareModule.getShareText().isEmpty()) {
            return shareModule.getShareText();
        }
        return experience.core.getTitle();
    }
}
