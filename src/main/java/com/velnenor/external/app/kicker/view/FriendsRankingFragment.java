/*
 * Shows the user's groups in an expandable list, using the Facebook Session API for login and
 * KickerRequestTask callbacks for data. onCreateView either starts a groups request at once or
 * starts a login, and call() starts the same request once the session reaches OPENED. Every reply
 * arrives in onTaskComplete, which branches on the request code. Code 0 fills the list directly.
 * Code 69 starts one code-24 members request per group, and those replies are counted until all
 * are in; then only the groups that contain userId are shown. The show* methods switch between
 * progress, retry, login-prompt and content states and maintain the loading flag that
 * setUserVisibleHint reads.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.google.gson.Gson;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.KickerGroup;
import com.velnenor.external.app.kicker.model.KickerGroupMember;
import com.velnenor.external.app.kicker.model.KickerGroupMemberResponse;
import com.velnenor.external.app.kicker.model.KickerGroupResponse;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.util.GroupRequests;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FriendsRankingFragment extends Fragment implements Session.StatusCallback, TaskCompleteListener {

    View rootView;
    ExpandableListView groupsList;
    ExpandableGroupAdapter groupAdapter;
    Button inviteButton;
    ProgressBar progressBar;
    /**
     * Compared with each member id in code-24 replies; while it is null, no group is recorded as
     * the user's.
     */
    String userId;
    /**
     * Set only by showLoginPrompt and cleared by every other show* method.
     */
    boolean loading;
    /**
     * Group list from the latest code-69 reply; its size is the number of code-24 replies the
     * fragment waits for.
     */
    private ArrayList<KickerGroup> userGroups;
    /**
     * Ids of groups whose member page contained userId; created on the first match, so it stays
     * null while nothing has matched.
     */
    private ArrayList<String> memberGroupIds;
    /**
     * Code-24 replies received so far, including ones that parse to null; never reset, and
     * compared with userGroups.size() to decide when the member lookup is complete.
     */
    private int responseCount = 0;
    /**
     * Created in onCreate so it exists before onCreateView adds to it; onDestroyView cancels what
     * it holds.
     */
    private List<KickerRequestTask> requests;
    private final String groupsUrl = "https://graph.facebook.com/%s/groups?access_token=%s";
    /**
     * The first %s is the group id and the second the access token; both are URL-encoded before
     * formatting.
     */
    private final String membersUrl = "https://graph.facebook.com/%s/members?access_token=%s";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requests = new ArrayList<KickerRequestTask>();
    }
    
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.kicker_friends_ranking_fragment, container, false);
        TextView titleTV = (TextView) rootView.findViewById(R.id.tv_invite_friend);
        UiUtils.applyTextStyle(titleTV, TextStyle.NORMAL);
        try {
            // When the layout has no list view, both groupsList and progressBar stay null.
            if(rootView.findViewById(R.id.groups_list_view)!=null){
                groupsList = (ExpandableListView) rootView.findViewById(R.id.groups_list_view);
                progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            }
            
            Session session = Session.getActiveSession();
            Request request = null;

            // The me request is sent only for a session that is already open; its callback
            // receives this fragment and the session.
            if (session != null && session.isOpened()) {
                // do stuff with userId
                request = Request.newMeRequest(session, new MeRequestCallback(this, session));
                Request.executeBatchAsync(request);
            }
            showProgress();
            InviteFriendsActivity.fetchAppFacebookId();
            session = Session.getActiveSession();
            // With an open session, the groups request is created and tracked. Otherwise the login
            // prompt state is set and a login begins, and call() creates the same request once the
            // session opens.
            if (session != null && session.isOpened()) {
                showProgress();
                KickerRequestTask task = GroupRequests.createGroupsRequest(getActivity().getString(R.string.kicker_fb_app_id), this);
                requests.add(task);
            } else {
                showLoginPrompt();
                startLogin();
                return rootView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Login is started again when the page becomes visible without an open session. It is
        // skipped while loading is set, which happens after a failed or closed login.
        if (isVisibleToUser && !loading) {
            final Session session = Session.getActiveSession();
            if(session == null || !session.isOpened()) {
                showProgress();
                startLogin();
            }
        }
    }

    @Override
    public void onTaskComplete(String response, int status, int requestCode) {
        // A reply that arrives after the fragment is detached is dropped, because the toast and
        // getString calls below need the activity.
        FragmentActivity activity = getActivity();
        if(activity == null){
            return;
        }
        if(response!=null){
            groupsList.setVisibility(View.VISIBLE);
            // A body containing an error key is treated as a failure for every request code. The
            // toast appears only while the page is visible, and the retry state is always shown.
            if(response.contains("\"error\":")) {
                if(getUserVisibleHint()){
                    Toast.makeText(activity,
                            getString(R.string.facebook_network_error),Toast.LENGTH_LONG).show();
                }
                showRetry();
                return;
            }
            Gson gson = new Gson();
            // Code 0 replies are shown as received. A null parse or an empty group list only hides
            // the progress bar and leaves the list empty.
            if(requestCode == 0){
                KickerGroupResponse kickerResponse = gson.fromJson(response, KickerGroupResponse.class);
                if(kickerResponse!=null && kickerResponse.getmUserGroups().size()>0){
                    ArrayList<KickerGroup> groups = kickerResponse.getmUserGroups();
                    try {
                        groupAdapter = new ExpandableGroupAdapter(groups, activity);
                        groupsList.setAdapter(groupAdapter);
                        groupsList.setOnChildClickListener(groupAdapter);
                        showContent();
                    } catch (Exception e) {
                        if(getUserVisibleHint()){
                            Toast.makeText(activity,
                                    getString(R.string.facebook_network_error),Toast.LENGTH_LONG).show();
                        }
                        showRetry();
                    }
                }else{
                    progressBar.setVisibility(View.GONE);
                }
            }else if(requestCode == 69){
                Gson userGroupsgson = new Gson();
                KickerGroupResponse userGroupsResponse = userGroupsgson.fromJson(response, KickerGroupResponse.class);
                if(userGroupsResponse!=null){
                    userGroups = userGroupsResponse.getmUserGroups(); // update user groups.
                    // With no groups, no code-24 reply would ever arrive to finish the lookup, so
                    // the retry state is shown here.
                    if(userGroups.size()<=0){
                        showRetry();
                        return;
                    }
                    for(KickerGroup kickerGroup: userGroups){
                        String member_url = null;
                        try {
                            String appId = URLEncoder.encode(InviteFriendsActivity.appFbId, "UTF-8");
                            String groupId = URLEncoder.encode(kickerGroup.getGroupID(), "UTF-8");
                            member_url = String.format(membersUrl,groupId, appId);
                            // Request code 24 routes these replies to the member branch below.
                            KickerRequestObject requestObject = new KickerRequestObject(HttpMethod.GET, member_url, null, 24);
                            new KickerRequestTask(requestObject, this).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else if(requestCode == 24){
                Gson groupMembers = new Gson();
                KickerGroupMemberResponse memberResponse = groupMembers.fromJson(response, KickerGroupMemberResponse.class);
                // Counted before the null check, so an unparsable reply still counts toward
                // completion.
                responseCount++;
                if(memberResponse!=null){
                    String currrentGroupId=null;
                    for(KickerGroupMember member: memberResponse.getData()){
                        if(userId!=null && member.getId().equals(userId)){ //if user id exist in group, save in memberGroupIds
                            if(currrentGroupId==null && memberResponse.getPaging()!=null
                                    && memberResponse.getPaging().getNext()!=null){
                                currrentGroupId = memberResponse.getPaging().getNext().split("/")[3];
                            }
                            if(memberGroupIds==null){
                                memberGroupIds = new ArrayList<String>();
                            }
                            memberGroupIds.add(currrentGroupId);
                        }
                    }
                }
                // Runs once the count reaches the group count and at least one match exists; when
                // nothing matched, the screen is left as it is. The nested loops keep userGroups
                // order: with groups A, B, C and matches C, A, the list shows A then C. An id
                // recorded twice adds its group twice.
                if(responseCount>=userGroups.size() && memberGroupIds!=null){
                    ArrayList<KickerGroup> currentUserGroups = new ArrayList<KickerGroup>();
                    for(KickerGroup kickerGroup: userGroups){
                        for(String grpId: memberGroupIds){
                            if(kickerGroup.getGroupID().equals(grpId))
                                currentUserGroups.add(kickerGroup);
                        }
                    }
                    try {
                        groupAdapter = new ExpandableGroupAdapter(currentUserGroups,activity);
                        groupsList.setAdapter(groupAdapter);
                        groupsList.setOnChildClickListener(groupAdapter);
                        showContent();
                    } catch (Exception e) {
                        if(getUserVisibleHint()){
                            Toast.makeText(activity,
                                    getString(R.string.facebook_network_error), Toast.LENGTH_LONG).show();
                        }
                        showRetry();
                    }
                }
            }
        } else {
            // A null response means no body came back. This toast appears even when the page is
            // hidden, unlike in the error-key case.
            Toast.makeText(activity, getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
            showRetry();
        }
    }

    /**
     * Reuses the active session unless it is missing or closed. In that case a new session is
     * built for the app id, made active and given this fragment as its callback; only sessions
     * built here get the callback. An unopened session is opened for reading with the user_groups
     * permission, trying single sign-on before the fallback. An open session goes straight to the
     * groups request.
     */
    private void startLogin() {
        Session currentSession = Session.getActiveSession();
        showProgress();
        if (currentSession == null || currentSession.getState().isClosed()) {
            currentSession = new Session.Builder(getActivity())
            .setApplicationId(getString(R.string.kicker_fb_app_id))
            .build();
            Session.setActiveSession(currentSession);
            currentSession.addCallback(this);
        }                    
        if (!currentSession.isOpened()) {
            Session.OpenRequest openRequest = new Session.OpenRequest(getActivity());
            List<String> permissions = new ArrayList<String>();
            permissions.add("user_groups");
            openRequest.setPermissions(permissions);
            openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
            currentSession.openForRead(openRequest);
        } else {
            KickerRequestTask task = GroupRequests.createGroupsRequest(getActivity().getString(R.string.kicker_fb_app_id), this);
            requests.add(task);
        }
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // OPENED starts the groups request; CLOSED_LOGIN_FAILED and CLOSED both close the session
        // and show the login prompt. Every other state is ignored.
        if (state == SessionState.OPENED) {
            KickerRequestTask task = GroupRequests.createGroupsRequest(getActivity().getString(R.string.kicker_fb_app_id), this);
            requests.add(task);
        } else if (state == SessionState.CLOSED_LOGIN_FAILED) {
            session.close();
            showLoginPrompt();
        } else if (state == SessionState.CLOSED) {
            session.close();
            showLoginPrompt();
        }
    }

    /**
     * Shows the progress bar instead of invite button. Should be used when a task that takes
     * significant time is going to be performed.
     */
    private void showProgress() {
        // Clearing loading means a later visibility change may start another login.
        loading = false;
        if (inviteButton != null) {
            inviteButton.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces ProgressBar with the button if there have been problems
     * communicating with Facebook.
     */
    private void showRetry() {
        loading = false;
        if (inviteButton != null) {
            inviteButton.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both ProgressBar and button while the user is asked to log in.
     */
    private void showLoginPrompt() {
        // This is the only place loading is set. setUserVisibleHint therefore stops restarting
        // login after a failed or closed session until another show* method runs.
        loading = true;
        if (inviteButton != null) {
            inviteButton.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both ProgressBar and button once the content is shown.
     */
    private void showContent() {
        loading = false;
        if (inviteButton != null) {
            inviteButton.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommandFinished(boolean showHelp) {
    }
    
    @Override
    public void onDestroyView() {
        // Cancels each tracked task before the view goes away; null entries are skipped.
        for(KickerRequestTask task : requests) {
            if(task != null) {
                task.cancel();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from the active session's callbacks so later state changes do not
        // reach a destroyed fragment.
        Session session = Session.getActiveSession();
        if (session != null) {
            session.removeCallback(this);
        }
        super.onDestroy();
    }
}
