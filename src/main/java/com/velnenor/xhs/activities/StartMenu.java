/*
 * Startup activity that runs a chain of checks before handing off to the next screen. After a
 * short delay it checks the client config, fetching it if needed, then the app version, then the
 * privacy policy for logged-in users, then terms acceptance, and finally loads experiences.
 * Callbacks such as ClientConfigCallback, StartupCallback and ExperiencesLoadCallback advance the
 * chain. The chain ends in proceedToMain, a dialog, the update screen or finish. currentFragment
 * holds the screen to display and is shown again on every resume.
 */
package com.velnenor.xhs.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.api.ClientConfigRequest;
import com.velnenor.xhs.api.VersionCheckRequest;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.experience.request.PushSubscriptionManager;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.application.AppFlags;
import com.velnenor.xhs.application.AppInfo;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.db.privacypolicy.PrivacyPolicyRepository;
import com.velnenor.xhs.dialog.InAppRatingHelper;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.experiencemodel.ExperienceLoader;
import com.velnenor.xhs.fragments.UpdateScreenFragment;
import com.velnenor.xhs.fragments.WelcomeBackFragment;
import com.velnenor.xhs.prefs.AppSettings;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.http.NetworkUtils;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.permission.PermissionUtils;

import java.util.Date;

/**
 * The Startup Activity.
 */
public class StartMenu extends AbstractTrackerActivity implements DeepLinkCallback {

    static final String TAG = StartMenu.class.getName();
    private long startTime;
    private Fragment currentFragment;
    private DeepLinkRouter intentHandler;
    /**
     * Retries left for the version check; StartupCallback reads it and RetryDelayRunnable
     * decrements it.
     */
    int retryCount = 5;
    private StartMenuViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_menu);
        intentHandler = new DeepLinkRouter(getIntent());
        currentFragment = new WelcomeBackFragment();
        viewModel = new ViewModelProvider(this).get(StartMenuViewModel.class);

        // Called before the inactivity deadline below is replaced and persisted.
        SettingsManager.getInstance().checkInactivity(SyncMode.ACTIVE);
        SettingsManager settingsManager = SettingsManager.getInstance();
        // The new deadline is now plus the configured period; for example, a period of 600000 ms
        // puts it ten minutes ahead.
        settingsManager.inactivityDeadline = new Date().getTime() + ClientConfig.getInstance().inactivityPeriodMillis;
        settingsManager.persist();

        // Goes straight to deep-link routing and skips the config, version, policy and experience
        // steps.
        if (AppFlags.isFirstLaunch() && SettingsManager.getInstance().hasAcceptedTerms()) {
            proceedToMain();
        } else {
            startTime = new Date().getTime();
            // startTime was set just before, so timeLeft is close to 1000 ms and the config check
            // normally runs after about one second. The immediate branch is taken only if no time
            // remains.
            long timeLeft = 1000L - (new Date().getTime() - startTime);
            if (timeLeft > 0) {
                new Handler().postDelayed(new StartMenuRetryRunnable(this), timeLeft);
            } else {
                checkClientConfig();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // showStartFragment only records its fragment, and that fragment appears here at the next
        // resume.
        showFragment(currentFragment);
    }

    @Override
    protected final void applyWindowStyle(Window window) {
        // Let the window draw under the transparent status and navigation bars.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    public final void onUpdateCancelled(UpdateStatus status) {
        super.onUpdateCancelled(status);
        // Only a non-forced update may be skipped; cancelling a forced one finishes the activity.
        if (status != UpdateStatus.FORCE_UPDATE) {
            checkPrivacyPolicy();
        } else {
            finish();
        }
    }

    final void checkClientConfig() {
        if (ClientConfig.getInstance().needsUpdate()) {
            fetchClientConfig();
        } else {
            checkForUpdate();
        }
    }

    private void fetchClientConfig() {
        final ClientConfigRequest configRequest = new ClientConfigRequest(SonyXperiaCefApplication.getAppContext());
        configRequest.listener = new ClientConfigCallback(this);
        configRequest.execute();
    }

    final void proceedToMain() {
        // This activity is passed as the DeepLinkCallback, whose deliverIntent and onDismissed are
        // implemented below.
        intentHandler.routeDeepLink(this, this);
    }

    final void checkForUpdate() {
        // A cached status in AppInfo skips the network request and is handled the same way as
        // StartupCallback.onVersionStatus.
        if (!AppInfo.getInstance().hasUpdateStatus()) {
            VersionCheckRequest versionCheckRequest = new VersionCheckRequest(this, ServerUrls.getInstance().latestVersionUrl);
            versionCheckRequest.listener = new StartupCallback(this);
            versionCheckRequest.execute();
        } else {
            UpdateStatus updateStatus = AppInfo.getInstance().updateStatus;
            if (updateStatus != UpdateStatus.FORCE_UPDATE && updateStatus != UpdateStatus.UPDATE_AVAILABLE) {
                checkPrivacyPolicy();
            } else {
                showUpdateFragment(updateStatus);
            }
        }
    }

    @Override
    public final void deliverIntent(Intent intent) {
        // Called before AppSettings.getCounter and AppSettings.preferences are used.
        AppSettings.getInstance();
        // The counters grow when either permission is missing or in-app rating is allowed; for
        // example, stored values 3 and 1 become 4 and 2.
        if (!PermissionUtils.hasPermission((Context) this, PermissionRequest.ACCESS_FINE_LOCATION)
                || !PermissionUtils.hasPermission((Context) this, PermissionRequest.READ_PHONE_STATE)
                || InAppRatingHelper.isInAppRatingAllowed()) {
            int startCounter = AppSettings.getCounter("start_counter") + 1;
            int locationCounter = AppSettings.getCounter("location_counter") + 1;
            SharedPreferences.Editor editor = AppSettings.preferences.edit();
            editor.putInt("start_counter", startCounter);
            editor.putInt("location_counter", locationCounter);
            editor.apply();
        }
        // The next activity starts and this one finishes, so Back does not return to startup.
        startActivity(intent);
        finish();
    }

    @Override
    public final void onDismissed() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request code, a cancelled result finishes the activity and any other result
        // loads experiences.
        if (requestCode == 2322) {
            if (resultCode != RESULT_CANCELED) {
                loadExperiences();
            } else {
                finish();
            }
        }
    }

    final void checkPrivacyPolicy() {
        if (SettingsManager.getInstance().isLoggedIn()) {
            // The observer is bound to this activity's lifecycle and makes its choice again on
            // each value emitted.
            PrivacyPolicyRepository.observeUpdateRequired(viewModel.getApplication()).observe(this, new PrivacyPolicyObserver(this));
        } else {
            showStartFragment();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; on the update screen a rejection is also logged before
        // finishing.
        if (currentFragment instanceof UpdateScreenFragment) {
            logUpdateEvent("onBackPressed_app_is_finishing", "rejected");
        }
        finish();
    }

    /**
     * Carries on with the start once the user has agreed in the welcome dialog.
     */
    public final void proceed() {
        showStartFragment();
    }

    final void showStartFragment() {
        currentFragment = new WelcomeBackFragment();
        // Without accepted terms, the sign-in screen opens for result; otherwise experiences load
        // directly.
        if (!SettingsManager.getInstance().hasAcceptedTerms()) {
            UserActivity.startForResult(this, "start_menu_sign_in");
        } else {
            loadExperiences();
        }
    }

    final void showUpdateFragment(UpdateStatus status) {
        currentFragment = UpdateScreenFragment.newInstance(status);
        showFragment(currentFragment);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The transaction is begun but is committed only while isStillActive holds; otherwise the
        // fragment is not shown.
        if (isStillActive()) {
            transaction.replace(R.id.fragment_container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void loadExperiences() {
        // Without a network, an error dialog is shown instead of loading.
        if (NetworkUtils.hasNetwork(this)) {
            PushSubscriptionManager.getInstance().update(SyncMode.ACTIVE);
            if (SettingsManager.getInstance().isLoggedIn()) {
                EventIdCache.getInstance();
            }
            // ExperiencesLoadCallback stores the result and continues to proceedToMain, or it
            // opens the forced update screen.
            new ExperienceLoader(getApplicationContext()).loadAllExperiences(new ExperiencesLoadCallback(this), SyncMode.ACTIVE);
        } else {
            ErrorDialogs.showError(this, ErrorDialogType.NO_NETWORK);
        }
    }
}
