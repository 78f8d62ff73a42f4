/*
 * Loads the user's groups when created and shows only those marked as admin in a GroupListAdapter.
 * The ids of the groups the user selects are returned through the activity result. Each network
 * call is a KickerRequestTask that reports to onTaskComplete, which dispatches on a command id: 0
 * is a group list, 1 is a newly created group, and 69 and 24 form the two-step lookup that finds
 * the groups containing userId. Started tasks are kept in requests so onDestroy can cancel them,
 * and the adapter is released there as well.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Session;
import com.google.gson.Gson;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.GroupId;
import com.velnenor.external.app.kicker.model.KickerGroup;
import com.velnenor.external.app.kicker.model.KickerGroupMember;
import com.velnenor.external.app.kicker.model.KickerGroupMemberResponse;
import com.velnenor.external.app.kicker.model.KickerGroupResponse;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.util.AppConstants;
import com.velnenor.external.app.kicker.util.GroupRequests;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays the user's existing admin groups, allows creation of new groups
 * and choosing which of these groups are returned to the caller.
 */
public class GroupActivity extends KickerBaseActivity implements TaskCompleteListener, 
        GroupActionListener, CommandFinishedListener {
    private ListView groupsListView;
    private ProgressBar progressBar;
    private GroupListAdapter adapter = null;
    /**
     * Compared with member ids in filterMemberGroups; createGroup overwrites it with its
     * URL-encoded form.
     */
    String userId;
    private Button nextButton;
    /**
     * Stored by createGroup because the command-1 reply is parsed only into an id, and the new
     * list entry needs the name.
     */
    private String newGroupName = null;
    private ArrayList<KickerGroup> userGroups;
    /**
     * Ids of groups where userId was found in a member page; null until the first match.
     */
    private ArrayList<String> memberGroupIds;
    /**
     * Member replies received so far; the lookup completes when this reaches userGroups.size().
     */
    private int memberPageCount = 0;
    private List<KickerRequestTask> requests;

    /**
     * Placeholders in order are the app id path, the access token, the group name and the admin
     * user id.
     */
    private final String groupsWithNameUrl = "https://graph.facebook.com/%s/groups?access_token=%s&name=%s&admin=%s";
    private final String groupsUrl = "https://graph.facebook.com/%s/groups?access_token=%s";
    private final String membersUrl = "https://graph.facebook.com/%s/members?access_token=%s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int requestCode = AppConstants.DEFAULT;
        setupActionBar(R.layout.kicker_group_activity, 2);

        // userId has no initializer, so on a fresh create this starts the me request.
        if (userId == null) {
            // Ensure that we have fetched (or are in the process of fetching)
            // our user id
            onSessionReady();
        }
        groupsListView = (ListView) findViewById(R.id.existing_groups_list_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The progress bar stays visible until a group-list or member reply hides it.
        progressBar.setVisibility(View.VISIBLE);
        requests = new ArrayList<KickerRequestTask>();
        // The returned task is tracked so onDestroy can cancel it.
        KickerRequestTask task = GroupRequests.createGroupsRequest(getString(R.string.kicker_fb_app_id), this);
        requests.add(task);
        nextButton = (Button) findViewById(R.id.invite_friends_next_btn);
    }

    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.invite_friends_cancel_btn:
                // Finishing without setResult leaves the default RESULT_CANCELED.
                finish();
                break;
            case R.id.invite_friends_next_btn:
                Intent intent = new Intent();
                // RESULT_OK is set whenever an adapter with a non-null selection exists, even if
                // the selection is empty. The ids go under the "groups" extra in selection order.
                if(adapter != null && adapter.getSelectedGroups() != null){
                    ArrayList<String> groupIds = new ArrayList<String>();
                    for(KickerGroup selectedGroup : adapter.getSelectedGroups()){
                        groupIds.add(selectedGroup.getGroupID());
                    }
                    intent.putStringArrayListExtra("groups", groupIds);
                    setResult(RESULT_OK, intent);
                }else{
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            default:
                break;
        }
    }

    public void startNewGroupClick(View view) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        NewGroupDialogFragment newGroupDialog = new NewGroupDialogFragment();
        newGroupDialog.show(fragmentManager, "newgroup");
    }

    /**
     * Returns a new list holding only admin groups in their original order; the input is not
     * changed, and an empty input gives an empty list.
     */
    private static ArrayList<KickerGroup> filterAdminGroups(ArrayList<KickerGroup> groups) {
        ArrayList<KickerGroup> adminGroups = new ArrayList<KickerGroup>();
        for (KickerGroup kickerGroup : groups) {
            if (kickerGroup.isAdmin()) {
                adminGroups.add(kickerGroup);
            }
        }
        return adminGroups;
    }

    @Override
    public final void onSessionReady() {
        Session session = Session.getActiveSession();
        Request request = null;
        // The me request is sent only for an open session, with a ModelResetListener bound to this
        // activity and the session.
        if (session != null && session.isOpened()) {
            // do stuff with userId
            request = Request.newMeRequest(session,
                    new ModelResetListener(this, session));
            Request.executeBatchAsync(request);
        }
    }

    @Override
    public final void createGroup(String newGroupName) {
        this.newGroupName = newGroupName;
        String appId = "";
        String groupName = newGroupName;
        try {
            appId = URLEncoder.encode(InviteFriendsActivity.appFbId,
                    "UTF-8");
            groupName = URLEncoder.encode(newGroupName, "UTF-8");
            if (userId != null) {
                userId = URLEncoder.encode(userId, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // The exception is only printed; formatting continues with whatever values were
            // encoded before the failure.
            e.printStackTrace();
        }
        String url = String.format(groupsWithNameUrl, getString(R.string.kicker_fb_app_id), appId,
                groupName, userId);
        KickerRequestObject requestObject = new KickerRequestObject(HttpMethod.POST, url, null, 1);
        KickerRequestTask createGroupTask = new KickerRequestTask(
                requestObject, this);
        createGroupTask.execute();
        // Tracked after execute so onDestroy can still cancel it.
        requests.add(createGroupTask);
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int commandId) {
        // A null body, or one containing an error key, shows the create-group error toast whatever
        // the command; only error-free bodies reach the status check.
        if(response!=null && !response.contains("\"error\":")) {
            // A non-200 status shows the general network error instead.
            if (statusCode == 200) {
                Gson gson = new Gson();
                switch (commandId) {
                    case 0:
                        KickerGroupResponse groupResponse = gson.fromJson(response, KickerGroupResponse.class);
                        // Only admin groups are kept. An empty or missing list hides progress and
                        // shows a network error toast. The adapter is created on the first reply
                        // and refilled on later ones.
                        if(groupResponse.getmUserGroups()!=null && groupResponse.getmUserGroups().size() > 0){
                            ArrayList<KickerGroup> groups = filterAdminGroups(groupResponse
                                    .getmUserGroups());
                            progressBar.setVisibility(View.GONE);
                            if (adapter == null) {
                                adapter = new GroupListAdapter(groups); 
                                adapter.setGroupActionListener(this);
                                groupsListView.setAdapter(adapter);
                            } else {
                                adapter.setGroups(groups);
                                adapter.notifyDataSetChanged();
                            }                            
                        }else{
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 69:
                        fetchGroupMembers(response);
                        break;
                    case 1:
                        GroupId groupId = gson.fromJson(response, GroupId.class);
                        // The new group takes its id from GroupId's toString, is marked admin, and
                        // is inserted at index 0 so it heads the list. If no list reply has
                        // arrived yet, an empty adapter is created first.
                        KickerGroup kickerGroup = new KickerGroup(groupId.toString(), newGroupName, true);
                        if(adapter==null){
                            adapter = new GroupListAdapter(new ArrayList<KickerGroup>());
                            adapter.setGroupActionListener(this);
                            groupsListView.setAdapter(adapter);
                        }
                        adapter.getGroups().add(0, kickerGroup);
                        adapter.notifyDataSetChanged();
                        break;
                    case 24:
                        filterMemberGroups(response);
                        break;
                }
            }else{
                Toast.makeText(SonyXperiaCefApplication.getAppContext(), getString(R.string.facebook_network_error),Toast.LENGTH_LONG).show();
            }
        } else {

            Toast.makeText(SonyXperiaCefApplication.getAppContext(), getString(R.string.facebook_create_group_error),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends one member request per user group with command id 24. These tasks are tracked in
     * requests, so onDestroy cancels them.
     */
    private void fetchGroupMembers(String response) {
        Gson userGroupsgson = new Gson();
        KickerGroupResponse userGroupsResponse = userGroupsgson.fromJson(response, KickerGroupResponse.class);
        if(userGroupsResponse!=null){
            userGroups = userGroupsResponse.getmUserGroups(); // update user groups.
            // With no groups, no member reply will arrive, so progress is hidden here instead of
            // waiting.
            if(userGroups.size()<=0){
                progressBar.setVisibility(View.GONE);
                return;
            }
            // Each group gets its own command-24 members request, tracked for cancellation; a
            // group whose URL cannot be built is skipped and the loop continues.
            for(KickerGroup kickerGroup: userGroups){
                String member_url = null;
                try {
                    String appId = URLEncoder.encode(InviteFriendsActivity.appFbId, "UTF-8");
                    String groupId = URLEncoder.encode(kickerGroup.getGroupID(), "UTF-8");
                    member_url = String.format(membersUrl,groupId, appId);
                    KickerRequestObject requestObject = new KickerRequestObject(HttpMethod.GET, member_url, null, 24);
                    KickerRequestTask memberTask = new KickerRequestTask(requestObject, this);
                    memberTask.execute();
                    requests.add(memberTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void filterMemberGroups(String response) {
        Gson groupMembers = new Gson();
        KickerGroupMemberResponse memberResponse = groupMembers.fromJson(response, KickerGroupMemberResponse.class);
        // Counted before the null check, so an unparsable reply still advances completion.
        memberPageCount++;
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
        // The else branch runs once every group has replied and no membership was found. It
        // shows the error toast and hides progress.
        if(memberPageCount>=userGroups.size() && memberGroupIds!=null){
            ArrayList<KickerGroup> currentUserGroups = new ArrayList<KickerGroup>();
            // Matching follows userGroups order, and an id recorded twice adds its group twice.
            for(KickerGroup kickerGroup: userGroups){
                for(String grpId: memberGroupIds){
                    if(kickerGroup.getGroupID().equals(grpId))
                        currentUserGroups.add(kickerGroup);
                }
            }
            // The admin filter runs after the membership filter, so only groups the user both
            // belongs to and administers are shown.
            ArrayList<KickerGroup> adminGroups = filterAdminGroups(currentUserGroups);
            progressBar.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new GroupListAdapter(adminGroups);
                adapter.setGroupActionListener(this);
                groupsListView.setAdapter(adapter);
            } else {
                adapter.setGroups(adminGroups);
                adapter.notifyDataSetChanged();
            }
        }else if(memberPageCount>=userGroups.size()){
            Toast.makeText(SonyXperiaCefApplication.getAppContext(), getString(R.string.facebook_network_error), Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommandFinished(boolean showHelp) {

    }

    @Override
    protected void onDestroy() {
        // Cancels the list, member and create-group tasks tracked in requests, then releases the
        // adapter.
        for(KickerRequestTask task : requests) {
            if(task != null) {
                task.cancel();
            }
        }
        if(adapter != null){
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    public final void updateNextButton(ArrayList<KickerGroup> selectedGroups) {
        // Next is enabled only while at least one group is selected; a null selection counts as
        // none.
        nextButton.setEnabled(selectedGroups != null && !selectedGroups.isEmpty());
    }
}
