package com.velnenor.external.app.kicker.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.TypedValue;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * UI helpers of the kicker screens: fonts, team flags, sizes, dates and the network state.
 * init reads the device type; the other helpers use the application context.
 */
public final class UiUtils {

    public static final boolean isHoneycombOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean supportsDisplayGetSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
    public static final boolean isNewCalendarApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    /** Predictions close this long before kick-off. */
    public static final long lockTimeMillis = 30 * 60 * 1000L;

    /** Once the final's predictions are closed there are no active games left. */
    public static final long finalMatchOffset = lockTimeMillis;

    public static final boolean videosEnabled = true;
    public static final boolean smartBandEnabled = true;

    public static boolean isTablet;
    public static boolean isPhoneLayout = true;

    private static String[] teamNames;
    private static Typeface normalTypeface;
    private static boolean feedRefreshNeeded;

    private UiUtils() {
    }

    public static void init(Context appContext) {
        isTablet = appContext.getResources().getBoolean(R.bool.isTablet);
        isPhoneLayout = !isTablet;
    }

    public static void setTeamNames(String[] names) {
        teamNames = names;
    }

    /**
     * NORMAL uses Roboto Regular from the assets, CONDENSED the system condensed sans serif.
     */
    public static void applyTextStyle(TextView textView, TextStyle style) {
        if (textView == null) {
            return;
        }
        if (style == TextStyle.CONDENSED) {
            textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        } else {
            if (normalTypeface == null) {
                normalTypeface = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/Roboto-Regular.ttf");
            }
            textView.setTypeface(normalTypeface);
        }
    }

    /**
     * The flag drawable of a team code, e.g. "BRA" gives kicker_flag_bra; 0 when there is none.
     */
    public static int getFlagResId(String teamCode) {
        if (teamCode == null || teamCode.length() == 0) {
            return 0;
        }
        return SonyXperiaCefApplication.getAppContext().getResources().getIdentifier("kicker_flag_" + teamCode.toLowerCase(Locale.US),
                "drawable", SonyXperiaCefApplication.getAppContext().getPackageName());
    }

    /**
     * The image shown on the card of a match, served by the kicker API.
     */
    public static String getMatchImageUrl(String matchNumber) {
        return KickerRequestTask.buildUrl("/public/match/image/" + matchNumber);
    }

    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                SonyXperiaCefApplication.getAppContext().getResources().getDisplayMetrics());
    }

    public static Bitmap decodeBitmap(Resources resources, int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }

    /**
     * Date and time in the device's locale, e.g. "Jun 12, 2014 5:00 PM".
     */
    public static String formatDate(long timeMillis) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(timeMillis));
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) SonyXperiaCefApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isFeedRefreshNeeded() {
        return feedRefreshNeeded;
    }

    public static void setFeedRefreshNeeded(boolean needed) {
        feedRefreshNeeded = needed;
    }
}
