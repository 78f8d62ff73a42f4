/*
 * Lists groups as headers and loads each group's members lazily. The first expand stores an empty
 * placeholder list and sends a Graph request whose request code is the group position; the answer
 * then replaces the placeholder under that key. members is the only source of child counts and
 * child rows, so its keys must stay aligned with positions in groups. A failed request removes the
 * key so the next expand asks again.
 */
package com.velnenor.external.app.kicker.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnenor.external.app.kicker.model.KickerGroup;
import com.velnenor.external.app.kicker.model.KickerGroupMember;
import com.velnenor.external.app.kicker.model.KickerGroupMemberResponse;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's groups, each expanding to its members. Members are asked from the Graph API the first
 * time a group is expanded (the request code is the group position). A tapped member opens that
 * friend's predictions.
 */
public class ExpandableGroupAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnChildClickListener, TaskCompleteListener {

    private final ArrayList<KickerGroup> groups;
    private final Activity activity;
    /**
     * Keyed by group position. A present key means the members are loaded or on their way; an
     * absent key means they are asked for on the next expand.
     */
    private final Map<Integer, ArrayList<KickerGroupMember>> members = new HashMap<Integer, ArrayList<KickerGroupMember>>();

    public ExpandableGroupAdapter(ArrayList<KickerGroup> groups, Activity activity) {
        this.groups = groups;
        this.activity = activity;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // The placeholder goes in before the request, so expanding again while waiting sends no
        // second request, and the group shows zero children meanwhile.
        if (!members.containsKey(groupPosition)) {
            members.put(groupPosition, new ArrayList<KickerGroupMember>());
            try {
                // Both the group id and the token are URL-encoded. The token is read from
                // InviteFriendsActivity.appFbId at expand time, so it is whatever was stored there
                // by then.
                String url = String.format("https://graph.facebook.com/%s/members?access_token=%s",
                        URLEncoder.encode(groups.get(groupPosition).getGroupID(), "UTF-8"),
                        URLEncoder.encode(InviteFriendsActivity.appFbId, "UTF-8"));
                new KickerRequestTask(new KickerRequestObject(HttpMethod.GET, url, null, groupPosition), this).execute();
            } catch (Exception e) {
                // Any exception while building or starting the request drops the placeholder, so
                // the group can be tried again.
                members.remove(groupPosition);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        // requestCode is the group position passed when the request was made. A status other than
        // 200, a null body, or a body containing an "error" key counts as a failure and frees the
        // key for a retry.
        if (statusCode != 200 || response == null || response.contains("\"error\":")) {
            members.remove(requestCode);
            return;
        }
        KickerGroupMemberResponse memberResponse = new Gson().fromJson(response, KickerGroupMemberResponse.class);
        if (memberResponse != null && memberResponse.getData() != null) {
            // Replaces the placeholder and redraws the list. An answer without data keeps the
            // empty placeholder, so that group is not asked for again.
            members.put(requestCode, memberResponse.getData());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Reached only for loaded children, since groups without members report zero.
        KickerGroupMember member = getChild(groupPosition, childPosition);
        Intent intent = new Intent(activity, FriendsDetailsActivity.class);
        intent.putExtra("facebook_id_extra", member.getId());
        intent.putExtra("facebook_name_extra", member.getName());
        activity.startActivity(intent);
        return true;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<KickerGroupMember> groupMembers = members.get(groupPosition);
        // Zero for a group that was never expanded or whose request failed.
        return groupMembers == null ? 0 : groupMembers.size();
    }

    @Override
    public KickerGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public KickerGroupMember getChild(int groupPosition, int childPosition) {
        // Assumes the group has a members list; the list asks only for children below
        // getChildrenCount.
        return members.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given. Style and text are set again because a recycled
        // row still holds another group's name.
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        UiUtils.applyTextStyle(row, TextStyle.CONDENSED);
        row.setText(getGroup(groupPosition).getGroupName());
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        UiUtils.applyTextStyle(row, TextStyle.NORMAL);
        row.setText(getChild(groupPosition, childPosition).getName());
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
