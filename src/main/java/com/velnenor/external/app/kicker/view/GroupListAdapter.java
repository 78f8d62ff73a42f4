/*
 * Backs a multiple-choice list of groups whose selection is kept apart from the group list. Rows
 * carry their group in the tag and share the adapter as click listener. Each tap, and each
 * replacement of the groups, passes the selection list itself to the listener; release clears the
 * listener, so later changes report nothing.
 */
package com.velnenor.external.app.kicker.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velnenor.external.app.kicker.model.KickerGroup;

import java.util.ArrayList;

/**
 * Checkable rows of the user's groups. Tapping a row toggles it, and the listener is told the new
 * selection.
 */
public class GroupListAdapter extends BaseAdapter implements View.OnClickListener {

    private ArrayList<KickerGroup> groups;
    /**
     * Selected groups in tap order, matched by equals; toggling keeps each group in it at most
     * once.
     */
    private final ArrayList<KickerGroup> selectedGroups = new ArrayList<KickerGroup>();
    private GroupActionListener listener;

    public GroupListAdapter(ArrayList<KickerGroup> groups) {
        this.groups = groups;
    }

    public final void setGroupActionListener(GroupActionListener listener) {
        this.listener = listener;
    }

    public final ArrayList<KickerGroup> getGroups() {
        return groups;
    }

    /**
     * Selected groups that are no longer in the list are dropped from the selection.
     */
    public final void setGroups(ArrayList<KickerGroup> groups) {
        this.groups = groups;
        // Example: with [A, B] selected and new groups [B, C], the selection becomes [B], which
        // the listener then receives.
        selectedGroups.retainAll(groups);
        if (listener != null) {
            listener.updateNextButton(selectedGroups);
        }
    }

    public final ArrayList<KickerGroup> getSelectedGroups() {
        return selectedGroups;
    }

    public final void release() {
        listener = null;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public KickerGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when setGroups reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        KickerGroup group = groups.get(position);
        row.setText(group.getGroupName());
        // Set on every bind because recycled rows keep the previous check mark.
        row.setChecked(selectedGroups.contains(group));
        row.setTag(group);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View view) {
        KickerGroup group = (KickerGroup) view.getTag();
        // remove returns false for an unselected group, so the same tap adds it instead.
        if (!selectedGroups.remove(group)) {
            selectedGroups.add(group);
        }
        ((CheckedTextView) view).setChecked(selectedGroups.contains(group));
        if (listener != null) {
            listener.updateNextButton(selectedGroups);
        }
    }
}
