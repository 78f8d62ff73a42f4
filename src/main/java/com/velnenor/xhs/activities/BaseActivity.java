/*
 * Common base for the app's screens, built on the session tracking above. It sets up the toolbar
 * and then the drawer in onPostCreate. It adds its listeners to the geofence, push-subscription
 * and seen-info singletons on resume and removes them on pause, while the session listener lives
 * from create to destroy. Dialogs requested while the screen cannot show them are held in
 * pendingDialogs and shown on the next resume. The options menu switches sign-in and sign-out by
 * login state, a forced-update screen can be laid over the content, runtime permission requests go
 * through a rationale flow, and from Oreo on the window is drawn under the system bars with
 * nav-bar colour helpers.
 */
package com.velnenor.xhs.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.detail.DetailIntentFactory;
import com.velnenor.xhs.activities.detail.RestartDetailActivity;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.settings.SettingsActivity;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.dialog.DownloadPassDialogFragment;
import com.velnenor.xhs.dialog.EnterCodeCallback;
import com.velnenor.xhs.dialog.EnterCodeDialog;
import com.velnenor.xhs.dialog.OnPermissionScreenListener;
import com.velnenor.xhs.dialog.PermissionSetupDialog;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.experience.request.PushSubscriptionManager;
import com.velnenor.xhs.experience.request.SubscriptionStateListener;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoader;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.geofence.GeoFenceManager;
import com.velnenor.xhs.prefs.SeenInfoListener;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.settings.SessionListener;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.fragments.UpdateScreenFragment;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.date.AppIntentLauncher;
import com.velnenor.xhs.util.date.DrawerController;
import com.velnenor.xhs.util.date.ToolbarController;
import com.velnenor.xhs.util.permission.ActivityRequestClickListener;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.permission.PermissionUtils;
import com.velnenor.xhs.util.ServiceConnector;

import java.util.ArrayList;

public abstract class BaseActivity extends AbstractTrackerActivity implements OnPermissionScreenListener,
        EnterCodeCallback, SubscriptionStateListener, SessionListener{

    /**
     * Each menu item id below is also used as its group id and order in addMenuItems, so
     * onPrepareOptionsMenu can hide an item by hiding the group of the same number.
     */
    private static final int MENU_CODE_ENTRY = 1;
    private static final int MENU_SETTINGS = 2;
    private static final int MENU_SIGN_IN = 3;
    private static final int MENU_SIGN_OUT = 4;
    private static final int MENU_ALL_APPS = 5;

    protected DrawerController drawerController;

    /**
     * When true, onPrepareOptionsMenu clears the menu and adds the items again before setting
     * their visibility.
     */
    protected boolean needsMenuRebuild;

    /**
     * Login state taken in onCreate and then kept current by onLoggedIn and onLoggedOut; it drives
     * the menu and isActive.
     */
    private boolean loggedIn;

    public ToolbarController toolbarController;

    /**
     * Bound to the main looper, so the delayed orientation restore in onBackPressed runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Dialogs that showDialogFragment could not show because the screen was not active; onResume
     * takes them out and shows them in order.
     */
    protected ArrayList<DialogFragment> pendingDialogs = new ArrayList<>();

    private SeenInfoListener connectionListener = new BaseActivityCallback(this);

    protected ServiceConnector serviceConnector = ServiceConnector.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured before the listener below is added; from then on changes arrive through
        // onLoggedIn and onLoggedOut.
        loggedIn = SettingsManager.getInstance().isLoggedIn();

        // Window features have to be requested before any content view is set, so this is done in
        // onCreate.
        getDelegate().requestWindowFeature(5);

        EnterCodeDialog enterCodeDialog = EnterCodeDialog.findDialog(getSupportFragmentManager());
        // A code-entry dialog the fragment manager brought back after recreation is pointed at
        // this new instance, so its results reach the current activity.
        if (enterCodeDialog != null) {
            enterCodeDialog.callback = this;
        }
        // Paired with the removal in onDestroy, so the listener is registered for this activity's
        // whole lifetime.
        SettingsManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        SettingsManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // drawerController must exist before setupDrawer runs, because it sets up the drawer
        // toggle on it.
        toolbarController = new ToolbarController(this);
        // setupToolbar has to run after toolbarController is created; drawerController must exist
        // before setupDrawer, which uses it.
        setupToolbar();
        applyWindowInsets();
        drawerController = new DrawerController(this);
        setupDrawer();
    }

    protected void applyWindowInsets() {

    }

    protected void setupDrawer() {
        drawerController.setupDrawerToggle();
    }

    /**
     * Runs once the toolbar controller exists, before the drawer toggle sets its icon; subclasses
     * extend it to title the toolbar.
     */
    protected void setupToolbar() {
        toolbarController.setupActionBar();
    }

    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final int originalOrientation = getRequestedOrientation();
            // In landscape the first back press only turns the screen to portrait and returns
            // without going back. The runnable is given the earlier requested orientation and runs
            // three seconds later.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Switch to portrait first and restore the requested orientation later
            handler.postDelayed(new OrientationRunnable(this, originalOrientation), 3000);
            return;
        }
        // An open drawer is closed before back can leave the screen. The null check covers layouts
        // that have no drawer.
        if (drawerController.drawerLayout != null && drawerController.drawerLayout.isOpen()) {
            drawerController.drawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        GeoFenceManager geoFenceManager = GeoFenceManager.getInstance();
        if (geoFenceManager != null) {
            // Removes this activity from the geofence manager while paused; onResume sets it
            // again.
            geoFenceManager.setActivity(null);
        }

        PushSubscriptionManager.getInstance();
        PushSubscriptionManager.removeSubscriber(this);
        SeenInfoTracker.getInstance().removeListener(connectionListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getApplicationContext();
        if (!SonyXperiaCefApplication.isLimitedMode()) {
            // toolbarController is created in onPostCreate, which comes before onResume, so it is
            // set here. In limited mode the messages badge is not updated.
            toolbarController.updateMessagesBadge();
        }

        // Dialogs queued by showDialogFragment while inactive are shown in the order they were
        // queued; any it queues again waits for the next resume.
        ArrayList<DialogFragment> queuedDialogs = new ArrayList<>(pendingDialogs);
        // The queue is copied and cleared before showing, because showDialogFragment may add a
        // dialog back if the screen becomes inactive during the loop.
        pendingDialogs.clear();
        for (DialogFragment queuedDialog : queuedDialogs) {
            showDialogFragment(queuedDialog);
        }

        GeoFenceManager geoFenceManager = GeoFenceManager.getInstance();
        if (geoFenceManager != null) {
            // This registration, the push subscriber and the seen-info listener below are each
            // undone in onPause, so the singletons refer to this activity only while it is in the
            // foreground.
            geoFenceManager.setActivity(this);
        }

        PushSubscriptionManager.getInstance();
        PushSubscriptionManager.addSubscriber(this);
        SeenInfoTracker.getInstance().addListener(connectionListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItems(menu);
        return true;
    }

    private static void addMenuItems(Menu menu) {
        menu.add(1, MENU_CODE_ENTRY, 1, R.string.product_id_dialog_title);
        menu.add(2, MENU_SETTINGS, 2, R.string.header_popup_settings);
        menu.add(3, MENU_SIGN_IN, 3, R.string.header_popup_signin);
        menu.add(4, MENU_SIGN_OUT, 4, R.string.header_popup_signout);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (needsMenuRebuild) {
            menu.clear();
            addMenuItems(menu);
        }
        // Group numbers match the item ids, so sign-in shows only when logged out and sign-out
        // only when logged in.
        menu.setGroupVisible(3, !loggedIn);
        menu.setGroupVisible(4, loggedIn);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        new StringBuilder("BaseActivity.onOptionsItemSelected ").append(item.getItemId());

        switch (item.getItemId()) {
            case MENU_ALL_APPS:
                AppIntentLauncher.showAppPicker(this);
                return true;
            case android.R.id.home:
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (upIntent == null) {
                    // If we have no up activity, navigate back
                    onBackPressed();
                } else if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    // This activity is not part of the application's task, so a new task with the
                    // hierarchical parent activities is built.
                    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);

                    // We need to create an artificial stack with parent activities. Add all parents from this
                    // activity's intent data to the TaskStackBuilder:
                    ComponentName componentName = upIntent.getComponent();
                    // An up intent without an explicit component is resolved through the package
                    // manager. If it still cannot be resolved, no parent stack is added, but the
                    // up intent is still started.
                    if (componentName == null) {
                        componentName = upIntent.resolveActivity(getPackageManager());
                    }
                    if (componentName != null) {
                        taskStackBuilder.addParentStack(componentName);
                    }
                    taskStackBuilder.addNextIntent(upIntent);

                    // Start the activities of the built stack.
                    taskStackBuilder.startActivities();

                } else {
                    // This activity is part of the application's task, so simply
                    // navigate up to the parent activity.
                    Intent intent = NavUtils.getParentActivityIntent(this);
                    if (intent == null) {
                        throw new IllegalArgumentException("Activity " +
                                this.getClass().getSimpleName() + " does not have a parent activity name specified." +
                                " (Did you forget to add the android.support." +
                                "PARENT_ACTIVITY " +
                                "<meta-data>  " +
                                "element in your manifest?)");
                    }
                    NavUtils.navigateUpTo(this, intent);
                }
                return true;
            case MENU_CODE_ENTRY:
                EnterCodeDialog enterCodeDialog = EnterCodeDialog.newInstance(null, null);
                // The new dialog is given this activity as its callback, so onCodeAccepted or
                // onCancelled receive its result.
                enterCodeDialog.callback = this;
                enterCodeDialog.showDialog(getSupportFragmentManager());
                return true;
            case MENU_SIGN_IN:
            case MENU_SIGN_OUT:
                // Sign-in and sign-out both open the user screen, labelled with "toolbar" as where
                // it was started from.
                UserActivity.start(this, "toolbar");
                return true;
            case MENU_SETTINGS:
                Intent intent = new Intent(this, SettingsActivity.class);
                // CLEAR_TOP reuses a settings screen already in the task and closes the screens
                // above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        GeoFenceManager geoFenceManager = GeoFenceManager.getInstance();
        // The geofence manager's connection callbacks are removed and the manager is reset before
        // super.onStop, which may end the session.
        if (geoFenceManager != null && geoFenceManager.apiClient != null) {
            geoFenceManager.apiClient.unregisterConnectionCallbacks(geoFenceManager);
            geoFenceManager.apiClient.unregisterConnectionFailedListener(geoFenceManager);
            geoFenceManager.reset();
        }
        super.onStop();
    }

    @Override
    public final void onCancelled() {
        EnterCodeDialog.dismissDialog(getSupportFragmentManager());
    }

    @Override
    public final void onCodeAccepted(Experience experience, String code) {
        // The experience is marked seen before the dialog is dismissed and the detail screen
        // opened.
        ExperienceRepository.getInstance().markSeen(experience);
        EnterCodeDialog.dismissDialog(getSupportFragmentManager());

        Intent intent = DetailIntentFactory.createIntent(experience, false, this, code, "enter_code");

        if (this instanceof DetailActivity) {
            // If the current detail screen already shows this experience, nothing is started. For
            // a different experience the intent is sent to the restart variant instead.
            if (((DetailActivity) this).getExperience().id.equals(experience.id)) {
                return;
            }
            intent.setClass(this, RestartDetailActivity.class);
        }

        startActivity(intent);
    }

    public final void onLogoClicked() {
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "click", "logo_header", 0);
        Intent intent = new Intent(this, MainActivity.class);
        // These flags bring an existing main screen to the front, closing the screens above it,
        // instead of starting another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onLoggedIn() {
        loggedIn = true;
    }

    @Override
    public void onLoggedOut() {
        loggedIn = false;
        // Signing out closes every screen of this type that is listening.
        finish();
    }

    @Override
    public final boolean isActive() {
        return loggedIn;
    }

    public final void showDownloadPassDialog() {
        showDialogFragment(new DownloadPassDialogFragment());
    }

    @Override
    public final void onVersionObsolete() {
        View updateScreenContainer = findViewById(R.id.fragment_container);
        if (updateScreenContainer != null) {
            // The container is made visible first, because hideUpdateScreen sets it back to GONE.
            setViewVisible(updateScreenContainer, true);
            UpdateScreenFragment updateScreenFragment =
                    UpdateScreenFragment.newInstance(UpdateStatus.FORCE_UPDATE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The class name tag lets hideUpdateScreen find this fragment, and the back-stack
            // entry lets popBackStack remove it.
            transaction.add(R.id.fragment_container, updateScreenFragment,
                    UpdateScreenFragment.class.getName());
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private static void setViewVisible(View view, boolean shouldShow) {
        view.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onUpdateConfirmed(UpdateStatus updateStatus) {
        // The overlay is removed before the inherited handling, which may finish the screen on a
        // forced update.
        hideUpdateScreen();
        super.onUpdateConfirmed(updateStatus);
    }

    @Override
    public final void onUpdateCancelled(UpdateStatus updateStatus) {
        hideUpdateScreen();
        super.onUpdateCancelled(updateStatus);
    }

    private void hideUpdateScreen() {
        // Only pops when the update fragment is present, so a back-stack entry belonging to
        // something else is left alone.
        if (getSupportFragmentManager().findFragmentByTag(UpdateScreenFragment.class.getName()) != null) {
            getSupportFragmentManager().popBackStack();
            View updateScreenContainer = findViewById(R.id.fragment_container);
            if (updateScreenContainer != null) {
                setViewVisible(updateScreenContainer, false);
            }
        }
    }

    @Override
    public final void onSubscriptionUpdated() {
        ExperienceLoader experienceLoader = new ExperienceLoader(getApplicationContext());
        // After a push subscription change, all experiences are loaded again in ACTIVE sync mode.
        // The callback is given this activity.
        experienceLoader.loadAllExperiences(new BaseExperiencesCallback(this), SyncMode.ACTIVE);
    }

    public final void showDialogFragment(DialogFragment dialog) {
        // When the screen is finishing, destroyed or the app is in the background, the dialog is
        // queued for the next onResume instead of being shown.
        if (isStillActive()) {
            dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
        } else {
            pendingDialogs.add(dialog);
        }
    }

    public final void showNoConnectionDialog() {
        ErrorDialogs.showNoNetworkError(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the phone-state request is handled here. A grant clears the data stored by the
        // settings manager, and a denial shows the phone rationale dialog.
        if (requestCode == PermissionRequest.READ_PHONE_STATE.getRequestId()) {
            if (isPermissionGranted(grantResults)) {
                SettingsManager.getInstance().clearStoredData();
                BaseActivity.class.getName();
            } else {
                PermissionUtils.showRationaleDialog(this, getPhonePermissionMessage(), null, null);
            }
        }
    }

    protected static boolean isPermissionGranted(int[] grantResults) {
        // Only the first result is checked. An empty array, as when a request is cancelled, counts
        // as denied.
        return grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Shows the permission setup dialog for the given request.
     *
     * @param title
     *         title of dialog
     */
    protected final void showPermissionSetup(String title, PermissionRequest request) {
        // Checked before showDialogFragment, so a setup dialog asked for while the screen is
        // inactive is dropped rather than queued.
        if (isStillActive()) {
            DialogFragment dialog = PermissionSetupDialog.newInstance(request, title);
            showDialogFragment(dialog);
        }
    }

    protected String getPhonePermissionMessage() {
        // Builds the upper-cased permission type as a heading line, followed by a body with the
        // app name inserted.
        return getString(R.string.permission_type_phone).toUpperCase() + "\n"
                + getString(R.string.dialog_informative_reserve_voucher_phone_permission_text, getString(R.string.app_name));
    }

    protected static Intent createStartIntent(Context context, String internalUrl) {
        ServerUrls.getInstance();
        // The internal path is appended to the server's items URL, so an empty path points at the
        // items URL itself.
        Uri itemUrl = Uri.parse(ServerUrls.getItemsUrl() + internalUrl);
        Intent intent = new Intent(context, StartMenu.class);
        intent.setData(itemUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("internalReloading", true);
        return intent;
    }

    /**
     * Launch the StartMenu.
     *
     * @param context
     *         the Context to use.
     */
    public static void launchStart(Context context) {
        // Does nothing while the app settings are marked active. NEW_TASK lets a non-activity
        // context start the screen, and CLEAR_TASK removes the screens already in that task.
        if (!SettingsManager.getInstance().appSettings.active) {
            Intent intent = createStartIntent(context, "");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void applyWindowStyle(Window window) {
        // The light navigation-bar flag needs API 26, so styling is only applied from Oreo on.
        if (isAtLeastOreo()) {
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.spice_navigation_drawer_light_bg));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(getStatusBarFlags());
        }
    }

    /**
     * From Oreo on, applyWindowStyle lets the content draw under the system bars.
     */
    protected final boolean isEdgeToEdge() {
        return isAtLeastOreo();
    }

    protected int getStatusBarFlags() {
        // The three layout flags let content draw behind the status and navigation bars, and the
        // two light flags switch the icons on those bars to dark.
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
    }

    public final void resetNavigationBarColor() {
        if (isAtLeastOreo()) {
            getWindow().setNavigationBarColor(getDefaultNavBarColor());
        }
    }

    protected int getDefaultNavBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    public final void setDrawerNavBarColor() {
        if (isAtLeastOreo()) {
            getWindow().setNavigationBarColor(getDrawerNavBarColor());
        }
    }

    protected int getDrawerNavBarColor() {
        return ContextCompat.getColor(this, R.color.spice_navigation_drawer_light_bg);
    }

    public final void setNavBarFade(final float percentage) {
        if (isAtLeastOreo()) {
            int white = getDefaultNavBarColor();
            int drawer = getDrawerNavBarColor();
            int alphaShift = 24;
            // The packed colours are subtracted and the top byte of the difference is kept as the
            // alpha step, then scaled and added onto the drawer colour. For example, with
            // 0x80FFFFFF and 0x40FFFFFF the step is 0x40 (64); at 0.5 this gives 32, so the result
            // is 0x60FFFFFF.
            int alphaBaseDifference = (white - drawer) >> alphaShift;
            int currentAlpha = (int) (percentage * alphaBaseDifference);
            int finalColor = drawer + (currentAlpha << alphaShift);
            getWindow().setNavigationBarColor(finalColor);
        }
    }

    @Override
    public final void onPermissionScreenAccepted(PermissionRequest request, String reason) {
        new StringBuilder("requestPermissionWithRationale ")
                .append(PermissionUtils.hasPermission(this, request));
        // Nothing happens when the permission is already held.
        if (!PermissionUtils.hasPermission(this, request)) {
            if (reason != null) {
                // The system asks for a rationale when the user has refused before. In that case
                // an explanatory dialog with the reason is shown first, and its button sends the
                // request; otherwise the request is sent directly.
                final boolean isReRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, request.getPermission());
                if (isReRequest) {
                    StringBuilder message = new StringBuilder()
                            .append(getString(R.string.runtimepermission_strings_somc_dialog1_body1_txt,
                                    getString(R.string.app_name)))
                            .append("\n\n")
                            .append(reason);

                    DialogUtils.showMessageDialog(this,
                            getString(R.string.runtimepermission_strings_somc_dialog1_title_txt,
                                    getString(R.string.app_name)),
                            message.toString(), new ActivityRequestClickListener(this, request), false);
                } else {
                    PermissionUtils.requestPermission(this, request);
                }
            } else {
                PermissionUtils.requestPermission(this, request);
            }
        }
    }

    @Override
    public void onPermissionScreenSkipped(PermissionRequest request) {

    }
}
