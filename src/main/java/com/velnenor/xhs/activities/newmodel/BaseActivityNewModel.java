/*
 * Base activity for list and detail screens. onCreate sets up the layout factory, session tracking
 * and the SSO manager, and onPostCreate builds the navigation and drawer helpers. onResume
 * registers with app-wide singletons (activity registry, SSO listeners, geofencing, connectivity
 * badge) and onPause undoes each registration. The loggedIn field caches login state so onResume
 * can compare it with AppState and call the subclass hooks onLoggedIn or onLoggedOut when it
 * changed while away. Dialogs requested while the activity is inactive wait in pendingDialogs
 * until the next resume. The class also builds and routes the options menu, handles SSO callbacks
 * and requests runtime permissions for sign-in.
 */
package com.velnenor.xhs.activities.newmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.about.AboutActivity;
import com.velnenor.xhs.activities.newmodel.category.CategoryListActivity;
import com.velnenor.xhs.activities.newmodel.detail.AlbumDetailNavigator;
import com.velnenor.xhs.activities.newmodel.detail.RestartSuperDetailActivity;
import com.velnenor.xhs.activities.newmodel.detail.SuperDetailActivity;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.messages.MessagesActivity;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.device.permission.PermissionRationaleListener;
import com.velnenor.xhs.device.permission.PermissionRequest;
import com.velnenor.xhs.device.permission.PermissionUtils;
import com.velnenor.xhs.dialogs.DialogCallback;
import com.velnenor.xhs.fragments.DownloadXperiaLoungeServicesDialog;
import com.velnenor.xhs.dialogs.EnterCodeDialog;
import com.velnenor.xhs.dialogs.common.PermissionDeniedDialog;
import com.velnenor.xhs.dialogs.common.PermissionRationaleDialog;
import com.velnenor.xhs.dialogs.update.AppUpdateState;
import com.velnenor.xhs.dialogs.update.UpdateClientDialog;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoader;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.Category;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.gcm.GcmClient;
import com.velnenor.xhs.gcm.RegistrationIntentService;
import com.velnenor.xhs.geofence.GeoFenceManager;
import com.velnenor.xhs.network.ShareHelper;
import com.velnenor.xhs.network.requests.ActivityListener;
import com.velnenor.xhs.network.requests.ActivityRegistry;
import com.velnenor.xhs.network.requests.EventDispatcher;
import com.velnenor.xhs.network.requests.RegistryListener;
import com.velnenor.xhs.notifications.ConnectivityListener;
import com.velnenor.xhs.notifications.ConnectivityMonitor;
import com.velnenor.xhs.sso.LoginCallback;
import com.velnenor.xhs.sso.LoginErrorType;
import com.velnenor.xhs.sso.LoginResult;
import com.velnenor.xhs.sso.SignInType;
import com.velnenor.xhs.sso.SignInTypeSelectionListener;
import com.velnenor.xhs.sso.SsoManager;
import com.velnenor.xhs.sso.SsoResultListener;
import com.velnenor.xhs.sso.SsoSession;
import com.velnenor.xhs.state.AppState;
import com.velnenor.xhs.util.analytics.tracker.Analytics;
import com.velnenor.xhs.util.analytics.tracker.AnalyticsConfig;
import com.velnenor.xhs.util.layout.LayoutFactory;
import com.velnenor.xhs.util.network.HttpClientProvider;
import com.velnenor.xhs.util.http.NetworkUtils;
import com.velnenor.xhs.util.tracking.SessionTracker;
import com.velnenor.xhs.util.ui.ActivityLifecycleRegistry;
import com.velnenor.xhs.util.ui.AppUpdateChecker;
import com.velnenor.xhs.util.ui.DrawerController;
import com.velnenor.xhs.util.ui.NavigationHelper;

import java.util.ArrayList;

public abstract class BaseActivityNewModel extends AppCompatActivity implements ActivityListener,
        DialogCallback, LoginCallback, SignInTypeSelectionListener, SsoResultListener {
    /**
     * Login state as last seen by this activity. onResume compares it with AppState to detect
     * changes made while paused, and onLoginResult and onLogout set it directly.
     */
    protected boolean loggedIn;
    /**
     * Sign-in type the user picked, kept so onRequestPermissionsResult can retry sign-in with it
     * once the accounts permission is granted; onLoginResult clears it.
     */
    private SignInType loginCallback;

    /**
     * Main-looper handler used only for the delayed orientation restore in onBackPressed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Fetched from the application in onCreate and fetched again in each onResume before listeners
     * are added to it.
     */
    public SsoManager ssoManager;

    public NavigationHelper navigationHelper;
    public DrawerController drawerController;
    /**
     * Set true in onResume and false in onPause; isActivityActive reads it to decide whether a
     * dialog is shown now or queued.
     */
    public boolean resumed;
    public boolean visible;

    /**
     * Added to ConnectivityMonitor in onResume and removed in onPause, so it only receives updates
     * while resumed.
     */
    private ConnectivityListener messageCountListener = new MessageCountListener(this);

    /**
     * Dialogs requested while isActivityActive was false; onResume drains and shows them.
     */
    protected ArrayList<DialogFragment> pendingDialogs = new ArrayList<>();

    /**
     * When true, onPrepareOptionsMenu clears the menu and re-adds every item before updating
     * visibility and the badge.
     */
    public boolean menuRebuildNeeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // LayoutInflater.setFactory throws if a factory is already set, hence the null check, and
        // it runs before super.onCreate so this factory is in place before the superclass can
        // install its own.
        if (getLayoutInflater().getFactory() == null) {
            getLayoutInflater().setFactory(new LayoutFactory(this));
        }

        super.onCreate(savedInstanceState);

        SessionTracker.getInstance(this).startSession();

        ssoManager = ((SonyXperiaCefApplication)getApplication()).getSsoManager(this);

        // Snapshot that onResume compares against AppState to detect a login change.
        loggedIn = AppState.getInstance().isLoggedIn();
        supportRequestWindowFeature(5);
        // A dialog restored by the fragment manager after recreation has no callback of its own,
        // so it is pointed at this new instance.
        EnterCodeDialog dialog = EnterCodeDialog.find(getSupportFragmentManager());
        if (dialog != null) {
            dialog.callback = this;
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Helpers are built after onCreate, once subclasses have set their content view;
        // navigationHelper exists before onNavigationHelperReady runs, and drawerController is
        // created only afterwards.
        navigationHelper = new NavigationHelper(this);
        onNavigationHelperReady();
        drawerController = new DrawerController(this);
        initDrawer();
    }

    /**
     * Hook for subclasses, called when navigationHelper is set but before drawerController exists.
     */
    protected void onNavigationHelperReady() {
        //Stub method
    }

    /**
     * Subclasses may override this to change or skip drawer setup.
     */
    protected void initDrawer() {
        drawerController.setUp();
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back is consumed. Neither the drawer check nor the default Back runs until
        // a later press happens in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Switch to portrait first; the previously requested orientation is handed on after a delay
            final int orientation = getRequestedOrientation();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // The runnable is posted 3000 ms later on the main looper and keeps a reference to
            // this activity until it runs.
            handler.postDelayed(new OrientationRestorer(this, orientation), 3000);
        } else if (drawerController.drawerLayout != null
                && drawerController.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // Closing an open start drawer consumes Back; the null check covers layouts with no
            // drawer.
            drawerController.drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so isActivityActive reports false from the start of
        // pausing and any dialog requested now is queued.
        resumed = false;
        super.onPause();
        ActivityLifecycleRegistry.getInstance().onActivityPaused(this);
        visible = false;
        GeoFenceManager geofenceManager = GeoFenceManager.getInstance();
        // getInstance can return null. When a manager exists, it stops referring to this activity
        // while paused.
        if (geofenceManager != null) {
            geofenceManager.setActivity((Activity) null);
        }
        // These three calls undo the registrations made in onResume.
        ssoManager.removeListener(this);
        ActivityRegistry.getInstance().unregister(this);
        ConnectivityMonitor.getInstance().removeListener(messageCountListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        ActivityLifecycleRegistry.getInstance().onActivityResumed(this);
        visible = true;
        ssoManager = ((SonyXperiaCefApplication) getApplication()).getSsoManager(this);

        // resumed is already true here, so showDialog normally shows each queued dialog; any it
        // adds back waits for the next resume.
        ArrayList<DialogFragment> queuedDialogs = new ArrayList<>(pendingDialogs);
        // The queue is copied and then cleared, so showDialog can append to pendingDialogs while
        // the loop runs over the copy without a concurrent-modification error.
        pendingDialogs.clear();
        for (DialogFragment queuedDialog : queuedDialogs) {
            showDialog(queuedDialog);
        }
        if (AppState.getInstance().isLoggedIn()) {
            // A login dialog still showing from earlier is dismissed once the user is logged in.
            SsoManager.dismissLoginDialog(getSupportFragmentManager());
        }
        GeoFenceManager geofenceManager = GeoFenceManager.getInstance();
        if (geofenceManager != null) {
            geofenceManager.setActivity(this);
        }
        ssoManager.addListener(this);
        // Example: the user signed in on another screen, so AppState reports true while loggedIn
        // is still false. onLoggedIn(true) then runs while loggedIn still holds the old value, and
        // only afterwards is loggedIn updated, so subclasses can compare the field with the new
        // state.
        final boolean loginState = AppState.getInstance().isLoggedIn();
        if (loginState != loggedIn) {
            if (loginState) {
                onLoggedIn(true);
            } else {
                onLoggedOut(true);
            }
            loggedIn = loginState;
        }
        ActivityRegistry.getInstance().register(this);
        // Makes onPrepareOptionsMenu refresh the unread badge and the sign-in and account items
        // for the current state.
        invalidateOptionsMenu();
        ConnectivityMonitor.getInstance().addListener(messageCountListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addMenuItems(menu);
        return true;
    }

    /**
     * Each item gets the same number as group, id and order (0 to 4), so onPrepareOptionsMenu can
     * toggle items by group and onOptionsItemSelected can switch on the id. Only item 0 has a
     * custom action view carrying the badge.
     */
    private void addMenuItems(Menu menu) {
        MenuItem messagesItem = menu.add(0, 0, 0, R.string.drawer_category_title_messages);
        MenuItemCompat.setShowAsAction(messagesItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Inflated with no parent, so the root's layout parameters from the XML are not applied.
        View messageButton = LayoutInflater.from(this).inflate(R.layout.messages_actionbar_button, null);
        messageButton.setOnClickListener(new MessageButtonListener(this, messagesItem));
        MenuItemCompat.setActionView(messagesItem, messageButton);

        menu.add(1, 1, 1, R.string.header_popup_signin);
        menu.add(2, 2, 2, R.string.header_popup_my_account);
        menu.add(3, 3, 3, R.string.header_popup_about);
        menu.add(4, 4, 4, R.string.product_id_dialog_title);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A rebuild also creates a fresh action view for the badge.
        if (menuRebuildNeeded) {
            menu.clear();
            addMenuItems(menu);
        }
        // Example: 3 unread messages shows group 0 with badge text "3"; 0 hides the messages item,
        // though its badge text is still set to "0".
        int unreadMessages = ConnectivityMonitor.getInstance().getUnreadCount(Category.MESSAGES);
        menu.setGroupVisible(0, unreadMessages > 0);
        // Relies on the messages item having id 0 from addMenuItems.
        View actionView = MenuItemCompat.getActionView(menu.findItem(0));
        ((TextView)actionView.findViewById(R.id.messages_badge)).setText(String.valueOf(unreadMessages));

        boolean isSignedIn = AppState.getInstance().isLoggedIn();
        // Groups 1 (sign in) and 2 (my account) are shown alternately, never both, depending on
        // login state.
        menu.setGroupVisible(1, !isSignedIn);
        menu.setGroupVisible(2, isSignedIn);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        new StringBuilder("BaseActivity.onOptionsItemSelected ").append(item.getItemId());
        // Ids 0 to 4 match the items from addMenuItems; android.R.id.home is the action bar Up
        // button.
        switch (item.getItemId()) {
            case 0:
                openCategory(Category.MESSAGES);
                return true;
            case 1:
                ssoManager.startSignIn();
                return true;
            case 2:
                openMyAccount();
                return true;
            case 3:
                openAbout();
                return true;
            case 4: {
                EnterCodeDialog dialog = EnterCodeDialog.newInstance(null, null);
                // The callback is set before showing, the same link that onCreate restores after
                // recreation.
                dialog.callback = this;
                dialog.showDialog(getSupportFragmentManager());
                return true;
            }
            case 5: {
                ShareHelper shareHelper = new ShareHelper(this);
                // With no network nothing is sent, but the selection is still reported as handled.
                if (NetworkUtils.isNetworkAvailable(shareHelper.context)) {
                    com.loopj.android.http.AsyncHttpClient httpClient = HttpClientProvider.getClient();
                    Context context = shareHelper.context;
                    String url = ShareHelper.getUrl();
                    Header[] headers = ShareHelper.getHeaders();
                    com.loopj.android.http.RequestParams params = ShareHelper.getParams();
                    com.loopj.android.http.ResponseHandlerInterface responseHandler = shareHelper.responseHandler;
                    httpClient.get(context, url, headers, params, responseHandler);
                }
                return true;
            }
            case 6:
                AppUpdateChecker.check(this);
                return true;
            case 7:
                startService(new Intent(this, RegistrationIntentService.class));
            case 8:
                GcmClient.getInstance().setRegistrationToken("");
                ActivityRegistry.getInstance().setListener((RegistryListener) null);
            default:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                // With no declared parent, Up behaves like Back, landscape handling included. If
                // the parent must start in another task, the parent stack is rebuilt with
                // TaskStackBuilder; otherwise Up navigates within this task.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (upIntent == null) {
                    onBackPressed();
                } else if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    NavUtils.navigateUpFromSameTask(this);
                }
                return true;
        }
    }

    @Override
    protected void onStop() {
        GeoFenceManager geofenceManager = GeoFenceManager.getInstance();
        // The null checks cover both a missing manager and a manager with no API client; callbacks
        // are unhooked before the client disconnects.
        if (geofenceManager != null && geofenceManager.apiClient != null) {
            geofenceManager.apiClient.unregisterConnectionCallbacks(geofenceManager);
            geofenceManager.apiClient.unregisterConnectionFailedListener(geofenceManager);
            geofenceManager.apiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public final void onSignInTypeSelected(SignInType callback) {
        // Stored so the same sign-in type can be retried after the accounts permission prompt.
        loginCallback = callback;
        ssoManager.signIn(callback);
    }

    @Override
    public final void onSignInCancelled() {
        SsoManager ssoManager = this.ssoManager;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The cancellation is reported to the session with a reason string before the dialog is
        // dismissed. The login then finishes as failed with DISMISSED_BY_USER.
        ssoManager.session.reportResult(false, null, "login_dialog_dismissed_by_user");
        SsoManager.dismissLoginDialog(fragmentManager);
        ssoManager.finishLogin(false, new LoginResult(ssoManager.session, LoginErrorType.DISMISSED_BY_USER));
    }

    @Override
    public final void dismissEnterCodeDialog() {
        EnterCodeDialog.dismissShown(getSupportFragmentManager());
    }

    @Override
    public final void openDetail(Experience experience, String token) {
        // The experience goes into the shared repository and the enter-code dialog is dismissed
        // before any navigation. If this activity is a SuperDetailActivity already showing the
        // same id, nothing is started. For a different id the intent is redirected to
        // RestartSuperDetailActivity.
        ExperienceRepository.getInstance().put(experience);
        EnterCodeDialog.dismissShown(getSupportFragmentManager());
        Intent albumIntent = AlbumDetailNavigator.createIntent(this, false, experience, token);
        if (this instanceof SuperDetailActivity) {
            if (((SuperDetailActivity) this).experience.id.equals(experience.id)) {
               return;
            } else {
                albumIntent.setClass(this, RestartSuperDetailActivity.class);
            }
        }
        startActivity(albumIntent);
    }

    public final void openMyAccount() {
        startActivity(new Intent(this, UserActivity.class));
    }

    public final void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        // CLEAR_TOP reuses an AboutActivity already in the task by finishing the activities above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public final void openCategory(Category category) {
        // Messages open their own screen and every other category opens the generic list; either
        // way the category travels as the "category" extra.
        Intent intent = new Intent(this, category == Category.MESSAGES ?
                MessagesActivity.class : CategoryListActivity.class);
        intent.putExtra("category", category);
        startActivity(intent);
    }

    public final void openEntrance() {
        Analytics.getTracker(AnalyticsConfig.DEFAULT)
                .trackEvent("Xperialounge_global_201206", "click", "logo_header", 0L);

        Intent intent = new Intent(this, MainActivity.class);
        // With SINGLE_TOP plus CLEAR_TOP, an existing MainActivity is brought to the front and
        // receives the intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SsoManager ssoManager = this.ssoManager;
        // Results are forwarded to the login provider's callback handler only while a session with
        // a provider exists, so provider sign-in flows that start other activities finish here.
        if (ssoManager.session != null) {
            SsoSession ssoSession = ssoManager.session;
            if (ssoSession.loginProvider != null) {
                ssoSession.loginProvider.callbackHandler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onLoginResult(boolean result, LoginResult loginResult) {
        // Cleared so a later permission grant cannot restart sign-in with a stale type.
        loginCallback = null;
        SsoManager.dismissLoginDialog(getSupportFragmentManager());
        if (result) {
            // Setting loggedIn here means the next onResume finds it equal to AppState and does
            // not call onLoggedIn again.
            loggedIn = true;
            EventDispatcher.getInstance().dispatch(new SsoRefreshListener(this));
        } else {
            // Only PERMISSION_DENIED, FAILED_WITH_MESSAGE and FAILED show something; other error
            // types, such as DISMISSED_BY_USER, fall to the silent default. onLoggedIn(false) runs
            // after every failure.
            switch (loginResult.errorType) {
                case PERMISSION_DENIED:
                    PermissionDeniedDialog.show(this);
                    break;
                case FAILED_WITH_MESSAGE:
                    ssoManager.showLoginError(this, loginResult.message);
                    break;
                case FAILED:
                    ssoManager.showLoginError(this, null);
                    break;
                default:
                    break;
            }
            onLoggedIn(false);
        }
    }

    @Override
    public final void onLogout() {
        // The session is cleared and the field updated before the subclass hook runs, so the hook
        // sees the logged-out state.
        SsoManager.clearSession();
        loggedIn = false;
        onLoggedOut(true);
    }

    public final void showDownloadServicesDialog() {
        // Shown at once, bypassing the pendingDialogs queue that showDialog uses.
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        final DialogFragment newFragment = new DownloadXperiaLoungeServicesDialog();
        newFragment.show(ft, "dialog");
    }

    protected abstract void onLoggedIn(boolean b);

    protected abstract void onLoggedOut(boolean b);

    @Override
    public final void showUpdateDialog() {
        ((SonyXperiaCefApplication)getApplicationContext()).updateState = AppUpdateState.SHOWN;
        UpdateClientDialog.newInstance().showDialog(getSupportFragmentManager());
    }

    @Override
    public final void refreshExperiences() {
        // Loads in SyncMode.ACTIVE with the application context; ExperienceRefreshListener
        // receives the result.
        new ExperienceLoader(getApplicationContext())
                .load(new ExperienceRefreshListener(this), SyncMode.ACTIVE);
    }

    public final boolean isActivityActive() {
        // isDestroyed exists only from JELLY_BEAN_MR1, so older versions check finishing alone.
        // Example: after onPause, resumed is false, so this returns false even while the activity
        // is still visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !(isFinishing() || isDestroyed()) && resumed;
        } else {
            return !isFinishing() && resumed;
        }
    }

    /**
     * Showing a fragment transaction after state is saved can throw, so dialogs requested while
     * inactive are queued and onResume shows them.
     */
    public final void showDialog(DialogFragment dialog) {
        if (isActivityActive()) {
            dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
        } else {
            pendingDialogs.add(dialog);
        }
    }

    @Override
    public final void requestAccountPermission() {
        // Ignored while inactive. Otherwise the login dialog is dismissed before the permission
        // request starts.
        if (isActivityActive()) {
            SsoManager.dismissLoginDialog(getSupportFragmentManager());
            requestPermission(getAccountPermissionText(), PermissionRequest.GET_ACCOUNTS);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, which happens when the request is interrupted, counts as
        // denied. On a grant, sign-in resumes with loginCallback as stored by
        // onSignInTypeSelected.
        if (requestCode == PermissionRequest.GET_ACCOUNTS.requestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ssoManager.signIn(loginCallback);
            } else {
                PermissionUtils.showPermissionDeniedMessage(this, getAccountPermissionText());
            }
        } else if (requestCode == PermissionRequest.READ_PHONE_STATE.requestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BaseActivityNewModel.class.getName();
            } else {
                PermissionUtils.showPermissionDeniedMessage(this, getPhonePermissionText());
            }
        }
    }

    private String getAccountPermissionText() {
        // Format: the permission type in upper case, a newline, then the explanation with the app
        // name substituted.
        return getString(R.string.permission_type_account).toUpperCase() + "\n"
                + getString(R.string.dialog_informative_account_permission_text,
                getString(R.string.app_name));
    }

    public final void requestPermission(String rationale, PermissionRequest request) {
        // Nothing happens while inactive or when the permission is already granted. The rationale
        // dialog appears only when a rationale text is given and the system reports that one
        // should be shown; its listener takes the request to continue. Otherwise the system prompt
        // is requested directly.
        if (isActivityActive() && !PermissionUtils.isGranted((Context) this, request)) {
            if (rationale != null && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    request.permissionName)) {
                PermissionRationaleDialog.show(this, PermissionUtils.getDialogTitle(this),
                        PermissionUtils.formatRationale((Context) this, rationale),
                        new PermissionRationaleListener(this, request), false);
            } else {
                PermissionUtils.requestPermission(this, request);
            }
        }
    }

    public String getPhonePermissionText() {
        // Same format as getAccountPermissionText, using the phone permission strings.
        return getString(R.string.permission_type_phone).toUpperCase() + "\n"
                + getString(R.string.dialog_informative_reserve_voucher_phone_permission_text,
                getString(R.string.app_name));
    }
}
