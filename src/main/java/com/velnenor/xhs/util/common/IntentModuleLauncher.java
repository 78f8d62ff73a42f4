package com.velnenor.xhs.util.common;

import android.app.Activity;

import com.velnenor.xhs.experience.model.IntentModule;
import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;
import com.velnenor.xhs.util.date.AppIntentLauncher;

import java.net.URISyntaxException;

/**
 * Launches the app intent of an older-model experience. The intent module is the same data as the
 * current AndroidIntentLink (same JSON keys), so it is handed to AppIntentLauncher, which checks
 * the installed app and otherwise offers it on Google Play.
 */
public final class IntentModuleLauncher {

    private IntentModuleLauncher() {
    }

    public static void launch(Activity activity, IntentModule intentModule) {
        try {
            AppIntentLauncher.launch(activity, AndroidIntentLink.fromJson(intentModule.toJson()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
