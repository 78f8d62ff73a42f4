package com.velnenor.xhs.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.velnenor.xhs.storage.StreamQualitySettings;
import com.velnenor.xhs.telephony.DeviceIdentity;
import com.velnenor.xhs.telephony.OperatorCodeTracker;
import com.velnenor.xhs.prefs.SettingsPrefsUtil;
import com.velnenor.xhs.util.analytics.internal.LogHelper;
import com.velnenor.xhs.util.date.PackageUtils;
import com.velnenor.xhs.util.notification.ExperiencesChangedListener;
import com.velnenor.xhs.util.notification.PeriodicalContentChecker;
import com.velnenor.xhs.util.notification.UnSeenCountListener;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.prefs.SeenInfoTracker;

public class SonyXperiaCefApplication extends Application {
    /**
     * Time-out in milliseconds for slow page loads (the logout web view).
     */
    public static final int TIMEOUT_LONG = 30 * 1000;

    private static SonyXperiaCefApplication instance;
    private static Context appContext;
    private static Typeface typeface;

    /**
     * Build and test switches. All are off in a normal build; a test build or a test sets them
     * before the code that reads them runs.
     */
    public static boolean testBuild;
    public static boolean inUnitTest;
    public static boolean loggingSuppressed;
    public static boolean dateOverrideAllowed;
    public static boolean limitedMode;
    /** Where the app stands with an available update (set by the older update dialog). */
    public com.velnenor.xhs.dialogs.update.AppUpdateState updateState;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before initialize so getAppContext works for any code run during setup.
        instance = this;
        appContext = getApplicationContext();

        // The activity tracker must see the first activity, so it is registered before any starts.
        registerActivityLifecycleCallbacks(AppFlags.getInstance());
        initialize(this);

        // New experiences are diffed and notified on every change of the repository, and a change
        // of seen state refreshes the grouped notification.
        ExperienceRepository.getInstance().addChangeListener(
                new ExperiencesChangedListener(PeriodicalContentChecker.getInstance(), this));
        SeenInfoTracker.getInstance().addListener(new UnSeenCountListener(PeriodicalContentChecker.getInstance()));

        // The image pipeline serves every drawee view and the notification images.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }

    public static void initialize(Context context) {
        DeviceIdentity.getInstance(context);

        StreamQualitySettings.getInstance();

        OperatorCodeTracker.getInstance(context);
    }

    /**
     * Synchronized so the font is created once; the static field shares it across instances and
     * needs onCreate to have set appContext.
     */
    public final synchronized Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/lounge.ttf");
        }
        return typeface;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * The sign-in manager of the new-model screens, working on the given screen.
     */
    public final com.velnenor.xhs.sso.SsoManager getSsoManager(androidx.fragment.app.FragmentActivity activity) {
        return com.velnenor.xhs.sso.SsoManager.getInstance(activity);
    }

    public static SonyXperiaCefApplication getInstance() {
        return instance;
    }

    public static boolean isTestBuild() {
        return testBuild;
    }

    public static boolean isInUnitTest() {
        return inUnitTest;
    }

    /**
     * Suppressed logging drops internal log events before they are sent.
     */
    public static boolean isLoggingSuppressed() {
        return loggingSuppressed;
    }

    /**
     * True when the logging server turned logging off for this version.
     */
    public static boolean isLoggingDisabled() {
        return LogHelper.isLoggingDisabledForCurrentVersion();
    }

    public static boolean isDateOverrideAllowed() {
        return dateOverrideAllowed;
    }

    public static boolean isLimitedMode() {
        return limitedMode;
    }

    /**
     * The version code of the Xperia Services app, -1 when it is not installed.
     */
    public static int getXperiaServicesVersion() {
        return PackageUtils.getVersionCode("com.velnenor.xperiaservices");
    }

    /**
     * Reads the device identifiers again (the Xperia Services ids follow the account) and saves
     * them.
     */
    public static void onAccountChanged(Context context) {
        DeviceIdentity.getInstance(context).refresh(context);
    }

    /**
     * Stores whether the user is signed in, so Xperia Services sees this app as activated.
     */
    public static void setSignedIn(Context context, boolean signedIn) {
        SettingsPrefsUtil.setXsActivated(context, signedIn);
    }
}
