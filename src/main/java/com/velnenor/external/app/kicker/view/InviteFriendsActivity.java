/*
 * Lets the user pick Facebook friends and then groups, sending app requests to friends without the
 * app and adding friends who have it to the chosen groups. onCreate shows the legal disclaimer
 * until it is accepted, then startFacebookLogin opens a session for the kicker app id. call and
 * startFacebookLogin both lead to loadFriends, whose friend list feeds FriendsAdapter. The Next
 * button starts GroupActivity; its result is stored in onActivityResult and acted on in
 * onPostResume, which splits the selection and either shows the request dialog or calls
 * inviteFriendsToGroups.
 */
package com.velnenor.external.app.kicker.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.sonyericsson.legal.LegalDisclaimerActivity;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.GroupNotificationData;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.util.Defaults;
import com.velnenor.external.app.kicker.util.FriendsSelectionListener;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.xhs.model.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class InviteFriendsActivity extends KickerBaseActivity
    implements Request.GraphUserListCallback, Session.StatusCallback, FriendsSelectionListener, NotificationListener {
    List<GraphUser> friends;
    ListView friendsListView;
    FriendsAdapter friendsAdapter;
    /**
     * Group ids returned by GroupActivity under the "groups" extra; they stay from the previous
     * pick if a later pick is cancelled.
     */
    ArrayList<String> selectedGroupIds;
    /**
     * Filled in onPostResume with selected friends for whom Defaults.hasInstalledApp is false;
     * these get an app request dialog.
     */
    ArrayList<GraphUser> invitableFriends;
    /**
     * Filled in onPostResume with selected friends who have the app; inviteFriendsToGroups adds
     * each of them to each selected group.
     */
    ArrayList<GraphUser> kickerFriends;
    boolean loaded;
    String accessKey;
    String userFbId;
    /**
     * Shared across instances; an empty value means not yet fetched, and fetchAppFacebookId only
     * sends its request while it is empty.
     */
    public static String appFbId = "";
    String TAG = "InviteFriendsActivity";
    /**
     * Set when a group selection result arrives and cleared in onPostResume, so the invite work
     * runs after the activity has resumed rather than inside onActivityResult.
     */
    private boolean isPendingGroupSelection;
    private static FragmentManager fragmentManager;
    private Button nextButton;
    private ProgressBar progressBar;
    private EditText searchEditText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupActionBar(R.layout.kicker_invite_friends, 2);
        loaded = false;
        fragmentManager = getSupportFragmentManager();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        searchEditText = (EditText) findViewById(R.id.editText);
        nextButton = (Button) findViewById(R.id.invite_friends_next_btn);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        // The progress bar stays visible until the friend list loads or an error state is shown.
        showLoading();
        if (!isLegalAccepted()) {
            Intent intent = new Intent(this, LegalDisclaimerActivity.class);
            intent.putExtra("discSelect", getResources().getBoolean(
                    R.bool.show_advice_of_charge) ? 15 : 13);
            intent.putExtra("personalData", getString(R.string.about_terms_pim_text));
            // Request code of the legal disclaimer
            startActivityForResult(intent, 42965);
        } else {
            startFacebookLogin();
        }
    }

    /**
     * Replaces any active session built for another app id, and builds a new session when none is
     * usable. This activity is registered as the callback only on a newly built session. A closed
     * session asks for read access with user_groups, trying single sign-on and falling back to a
     * web login. An open session asks for manage_notifications when that permission is missing,
     * and otherwise goes straight to onSessionReady; the friend list is loaded in both cases.
     */
    private void startFacebookLogin() {
        showLoading();
        Session activeSession = Session.getActiveSession();
        if (activeSession != null && !activeSession.getApplicationId().equals(getString(R.string.kicker_fb_app_id))) {
            Session.setActiveSession(null);
            activeSession = null;
        }
        if (activeSession == null || activeSession.getState().isClosed()) {
            activeSession = new Session.Builder(this).setApplicationId(getString(R.string.kicker_fb_app_id)).build();
            Session.setActiveSession(activeSession);
            activeSession.addCallback(this);
        }
        if (!activeSession.isOpened()) {
            Session.OpenRequest openRequest = new Session.OpenRequest(this);
            List<String> permissions = new ArrayList<String>();
            permissions.add("user_groups");
            openRequest.setPermissions(permissions);
            openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
            activeSession.openForRead(openRequest);
        } else {
            if (!activeSession.getPermissions().contains("manage_notifications")) {
                Defaults.requestNotificationPermission(activeSession, this);
            } else {
                onSessionReady();
            }
            loadFriends(activeSession);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 9999: group selection, 42965: legal disclaimer, anything else goes to the Facebook session
        if (requestCode == 9999) {
            if (resultCode == RESULT_OK && data != null) {
                selectedGroupIds = data.getStringArrayListExtra("groups");
                isPendingGroupSelection = true;
            }
        } else if (requestCode == 42965) {
            if (resultCode == RESULT_OK) {
                final PreferenceStore preferenceStore = new PreferenceStore();
                // Persisting the flag lets isLegalAccepted skip the disclaimer on later launches;
                // declining closes the screen.
                preferenceStore.putBoolean("legal", true);
                preferenceStore.save();
                startFacebookLogin();
            } else {
                finish();
            }
        } else {
            if (Session.getActiveSession() != null) {
                // Login results must reach the session so that it can move to OPENED or a closed
                // state and notify call.
                Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
            }
            isPendingGroupSelection = false;
            if (Session.getActiveSession() != null &&
                    Session.getActiveSession().getState() == SessionState.CLOSED_LOGIN_FAILED) {
                finish();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (isPendingGroupSelection) {
            // friendsAdapter is set by onCompleted, and GroupActivity is only started once it
            // exists. Example: three friends selected, one with the app, gives two invitable
            // friends and one kicker friend, so the request dialog is shown; with zero invitable
            // friends the group invites are sent directly.
            ArrayList<GraphUser> data = friendsAdapter.getSelectedFriends();
            invitableFriends = new ArrayList<GraphUser>();
            kickerFriends = new ArrayList<GraphUser>();
            for (GraphUser friend : data) {
                if (!Defaults.hasInstalledApp(friend)) {
                    invitableFriends.add(friend);
                } else {
                    kickerFriends.add(friend);
                }
            }
            if (invitableFriends.size() > 0) {
                showRequestDialog();
            } else {
                inviteFriendsToGroups();
            }
            isPendingGroupSelection = false;
        }
    }

    @Override
    public void call(Session session, SessionState sessionstate, Exception exception) {
        Locale current = getResources().getConfiguration().locale;
        if (exception != null && (exception instanceof FacebookOperationCanceledException)) {
            // Login was cancelled, nothing to do
        } else if (sessionstate == SessionState.OPENED) {
            Session.setActiveSession(session);
            if (!session.getPermissions().contains("manage_notifications")) {
                Defaults.requestNotificationPermission(session, this);
            } else {
                onSessionReady();
            }
            showLoading();
            loadFriends(session);
        } else if (sessionstate == SessionState.OPENED_TOKEN_UPDATED) {
            onSessionReady();
        } else if (sessionstate == SessionState.CLOSED_LOGIN_FAILED) {
            session.closeAndClearTokenInformation();
            showErrorState();
        } else if (sessionstate == SessionState.CLOSED) {
            session.close();
            showErrorState();
        }
    }

    @Override
    public void onCompleted(List<GraphUser> users, Response response) {
        FacebookRequestError error = response.getError();
        if (error != null) {
            Log.e(TAG, error.toString());
            showErrorState();
        } else {
            showList();
            this.friends = users;
            friendsAdapter = new FriendsAdapter(users);
            friendsListView = (ListView) findViewById(R.id.invite_friends_list_view);
            friendsListView.setOnScrollListener(new FriendsScrollListener(this));
            if (friendsListView != null) {
                friendsAdapter.setListener(this);
                friendsListView.setAdapter(friendsAdapter);
            }
        }
    }

    /**
     * Requests me/friends with the fields id, name, picture and installed. They are joined by
     * commas from a HashSet, so their order is not fixed. The response is handled by
     * FriendsRequestCallback.
     */
    private void loadFriends(Session session) {
        showLoading();
        Request request = Request.newGraphPathRequest(session, "me/friends", null);
        Set<String> fields = new HashSet<String>();
        String[] requiredFields = new String[]{"id", "name", "picture", "installed"};
        fields.addAll(Arrays.asList(requiredFields));
        Bundle parameters = request.getParameters();
        String fieldsAsString = TextUtils.join(",", fields);
        parameters.putString("fields", fieldsAsString);
        request.setParameters(parameters);
        request.setCallback(new FriendsRequestCallback(this));
        request.executeAsync();
    }

    /**
     * Does nothing on Next until the friends have loaded, because friendsAdapter is still null.
     * With at least one friend selected, it starts fetching the app id before group selection so
     * that the id can be ready for the invite URLs; with none selected, it shows an alert.
     */
    public void buttonClick(View view) {
        switch (view.getId()) {
        case R.id.invite_friends_next_btn:
            if (friendsAdapter != null) {
                if (friendsAdapter.getSelectedCount() > 0) {
                    // Save app's facebook id for later use
                    fetchAppFacebookId();
                    Intent intent = new Intent(this, GroupActivity.class);
                    startActivityForResult(intent, 9999);
                } else {
                    new AlertDialog.Builder(InviteFriendsActivity.this)
                        .setMessage(getString(R.string.select_friends_lbl))
                        .setPositiveButton(android.R.string.yes, new NextButtonClickListener(this))
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            }
            break;
        case R.id.invite_friends_cancel_btn:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Sends one POST for each pair of selected group and kicker friend: two groups and three
     * friends give six requests. The encoded app id fills the access_token slot, and the user id
     * fills from. With no groups, an alert is shown and the loops run zero times. Loading is only
     * shown when at least one request will be sent.
     */
    final void inviteFriendsToGroups() {
        try {
            final String key = URLEncoder.encode(appFbId, "UTF-8");
            if (userFbId != null) {
                userFbId = URLEncoder.encode(userFbId, "UTF-8");
            }
            if (selectedGroupIds.size() <= 0) {
                new AlertDialog.Builder(InviteFriendsActivity.this)
                    .setMessage(getString(R.string.select_group_lbl))
                    .setPositiveButton(android.R.string.yes, new NoGroupDialogListener(this))
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
            if (selectedGroupIds.size() > 0 && kickerFriends.size() > 0) {
                showLoading();
            }
            for (final String groupId : selectedGroupIds) {
                for (final GraphUser friend : kickerFriends) {
                    final String friendUserId = friend.getId();
                    final String template =
                            "https://graph.facebook.com/%s/members/%s?access_token=%s&from=%s";
                    String requestURI =
                            String.format(template, URLEncoder.encode(groupId, "UTF-8"), friendUserId, key, userFbId);
                    KickerRequestObject requestObject =
                            new KickerRequestObject(HttpMethod.POST, requestURI, null, 0);
                    KickerRequestTask groupRequest = new KickerRequestTask(requestObject, new GroupInviteCallback(this));
                    groupRequest.execute();
                }
            }
        } catch (final UnsupportedEncodingException exception) {
            // UTF-8 must be supported by every Java platform, so this path only hides the loading
            // indicator if it is ever reached.
            Log.e(TAG, "kicker exception " + exception.getMessage());
            hideLoadingIndicator();
            exception.printStackTrace();
        }
    }

    private void showRequestDialog() {
        Bundle params = new Bundle();
        params.putString("message", getString(R.string.app_request_message));
        if (invitableFriends.size() > 0) {
            // Joins the ids with commas, so ids a, b and c become "a,b,c".
            String ids = invitableFriends.get(0).getId();
            for (int i = 1; i < invitableFriends.size(); i++) {
                ids += "," + invitableFriends.get(i).getId();
            }
            params.putString("to", ids);
        }
        WebDialog requestsDialog =
                (new WebDialog.RequestsDialogBuilder(this, Session.getActiveSession(), params))
                    .setOnCompleteListener(new RequestDialogCompleteListener(this)).build();
        requestsDialog.show();
    }

    @Override
    public final void onSessionReady() {
        final Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            // Get the user's data
            Request.executeBatchAsync(Request.newMeRequest(session, new MeRequestCallback(this, session)));
        }
    }

    public static void fetchAppFacebookId() {
        if (appFbId.equals("")) {
            try {
                // Uses request code 9990 for the app id lookup; failures are printed and appFbId
                // stays empty, so the next call tries again.
                final String requestUrl = KickerRequestTask.buildUrl("/protected/appfacebookid");
                KickerRequestObject requestObject =
                        new KickerRequestObject(HttpMethod.GET, requestUrl, null, 9990);
                new KickerRequestTask(requestObject, new AppIdCallback()).execute();
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Has the same effect as hideLoadingIndicator: the bar is gone and the list is invisible but
     * keeps its space.
     */
    private void showErrorState() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (friendsListView != null) {
            friendsListView.setVisibility(View.INVISIBLE);
        }
    }

    final void hideLoadingIndicator() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (friendsListView != null) {
            friendsListView.setVisibility(View.INVISIBLE);
        }
    }

    private void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (friendsListView != null) {
            friendsListView.setVisibility(View.GONE);
        }
    }

    final void showList() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (friendsListView != null) {
            friendsListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the session's callbacks so that the session stops reporting
        // to a destroyed screen.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().removeCallback(this);
        }
        super.onDestroy();
        if (friendsAdapter != null)
            friendsAdapter.release();
    }

    @Override
    public final void showNotifications(List<GroupNotificationData> list) {
        // A null or empty list shows no dialog.
        if (list != null && list.size() > 0) {
            final FragmentManager fragmentManager1 = getSupportFragmentManager();
            (new ReadNotificationsDialog(list, userFbId)).show(fragmentManager1, "fbnotifications");
        }
    }

    @Override
    public final void updateNextButton(int selectedCount) {
        // Next is enabled only while at least one friend is selected.
        nextButton.setEnabled(selectedCount > 0);
    }


}
