package com.velnenor.xhs.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

import java.util.Locale;

/**
 * Country flags of the challenge leaderboards, drawables named "flag_" plus the lower-case
 * country code (e.g. flag_se).
 */
public final class FlagHelper {

    private FlagHelper() {
    }

    /**
     * Returns null for a code without a flag drawable (e.g. "??", the unknown country).
     */
    public static Drawable getFlagDrawable(String countryCode) {
        Context context = SonyXperiaCefApplication.getAppContext();
        int resId = countryCode == null ? 0 : context.getResources().getIdentifier(
                "flag_" + countryCode.toLowerCase(Locale.US), "drawable", context.getPackageName());
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }
}
