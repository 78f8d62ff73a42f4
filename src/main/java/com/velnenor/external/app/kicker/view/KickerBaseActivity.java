/*
 * Provides the common base for kicker screens. It loads team names into UiUtils on create and
 * builds the action bar and content view. It also checks legal acceptance, opens a Facebook
 * session bound to the kicker app id, and logs out. It shows a cancellable loading dialog and
 * connects services. Subclasses react through the empty hooks onSessionReady, onLoginSucceeded and
 * onLoginFailed.
 */
package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.UiUtils;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.model.AccountManager;
import com.velnenor.xhs.model.ConnectionTask;
import com.velnenor.xhs.model.PreferenceStore;
import com.velnenor.xhs.util.ServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class KickerBaseActivity extends BaseActivity implements DialogInterface.OnCancelListener, LoadingHost {
    LoadingDialog loadingDialog;
    public static String sharedAppId;
    /**
     * Holds a session for another app id that openSession took out of the active slot.
     */
    public static Session previousSession;
    Boolean started = false;
    String screenTitle;
    public ActionBar actionBar;
    int pendingLayoutMode;

    public final void setScreenTitle(String screenName) {
        screenTitle = screenName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String teamNames[] = SonyXperiaCefApplication.getAppContext().getResources().getStringArray(R.array.teams_names_array);
        // Team names are set before UiUtils.init runs.
        UiUtils.setTeamNames(teamNames);
        UiUtils.init(SonyXperiaCefApplication.getAppContext());
    }

    /**
     * Kicker screens sit below the theme's action bar, which the edge-to-edge window flags of
     * BaseActivity would lay over their content; the window keeps the system default.
     */
    @Override
    protected void applyWindowStyle(Window window) {
    }

    /**
     * Menu hook for subclasses; the base activity builds its own items in onCreateOptionsMenu.
     */
    public void populateMenu(final Menu menu) {
    }

    /**
     * Returns false until InviteFriendsActivity has stored true under "legal".
     */
    public static boolean isLegalAccepted() {
        final PreferenceStore store = new PreferenceStore();
        return store.getBoolean("legal", false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 100:
            Intent intent = new Intent(this, TesterSettingsActivity.class);
            startActivity(intent);
            return true;
        // Runs the superclass handling first and logs out afterwards, returning the superclass
        // result.
        case 2:
            boolean ret = super.onOptionsItemSelected(item);
            logout();
            return ret;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Works like InviteFriendsActivity's login, with three differences. It keeps a session for
     * another app id in previousSession. It builds the session on the application context. An
     * already open session goes straight to onSessionReady, with no permission check.
     */
    final void openSession(final Session.StatusCallback callback) {
        Session session = Session.getActiveSession();
        if (session != null && !session.getApplicationId().equals(getString(R.string.kicker_fb_app_id))) {
            previousSession = session;
            Session.setActiveSession(null);
            session = null;
        }
        if (session == null || session.getState().isClosed()) {
            session = new Session.Builder(getApplicationContext())
                .setApplicationId(getString(R.string.kicker_fb_app_id)).build();
            Session.setActiveSession(session);
            session.addCallback(callback);
        }
        if (!session.isOpened()) {
            final Session.OpenRequest openRequest = new Session.OpenRequest(this);
            List<String> permissions = new ArrayList<String>();
            String permission = "user_groups";
            permissions.add(permission);
            openRequest.setPermissions(permissions);
            openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
            session.openForRead(openRequest);
        } else {
            onSessionReady();
        }
    }

    public final void connectServices(final Session.StatusCallback callback) {
        try {
            AccountManager.getInstance();
            if (AccountManager.isConnected()) {
                // An existing connection is dropped first, so the new callback belongs to a fresh
                // connection.
                serviceConnector.disconnect();
            }
            final ConnectCallback connectCallback = new ConnectCallback(this, callback);
            serviceConnector.setConnectCallback(connectCallback);
            final ConnectionTask connectionTask = new ConnectionTask(this, new ServiceCallback(this));
            ServiceConnector.connect(this, connectionTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showLoadingDialog(final String loadingText) {
        // Nothing is shown while the activity is finishing; cancelling the dialog reaches
        // onCancel, which finishes the activity.
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this, loadingText);
            loadingDialog.setOnCancelListener(this);
            loadingDialog.setHost(this);
            loadingDialog.show();
        }
    }

    /**
     * Hooks for subclasses; empty by default.
     */
    void onLoginSucceeded() {
    }

    void onLoginFailed() {
    }

    void onSessionReady() {
    }

    /**
     * Closes the session only when it belongs to the kicker app id, while the stored user id and
     * settings are always removed. The menu is rebuilt afterwards.
     */
    protected final void logout() {
        final Session session = Session.getActiveSession();
        if (session != null && session.getApplicationId().equals(getString(R.string.kicker_fb_app_id))) {
            session.closeAndClearTokenInformation();
            Session.setActiveSession(null);
        }
        PreferenceUtils.remove("user_id");
        PreferenceUtils.remove(UserSettingsActivity.PREFS_NAME);
        invalidateOptionsMenu();
    }

    public final void setupActionBar(final int layoutId, final int leftButtonMode) {
        // getSupportActionBar returns null when the theme has no action bar, and the calls below
        // need one.
        actionBar = getSupportActionBar();
        actionBar.setIcon(R.drawable.header_logo);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        // Modes 1 and 2 behave alike, mode 0 also switches to tab navigation, and other values change
        // nothing; the layout is set in every case.
        switch (leftButtonMode) {
        case 0:
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            break;
        case 1:
            actionBar.setDisplayHomeAsUpEnabled(true);
            break;
        case 2:
            actionBar.setDisplayHomeAsUpEnabled(true);
            break;
        default:
            break;
        }
        setContentView(layoutId);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // showLoadingDialog assigns loadingDialog before it registers this listener.
        loadingDialog.dismiss();
        finish();
    }

    @Override
    public final void onLoginRequested() {
        // Passes the Facebook login request to the service connector.
        serviceConnector.requestLogin(R.id.login_facebook);
    }
}
