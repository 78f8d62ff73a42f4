/*
 * Backs a searchable multiple-choice list of Facebook friends. The full list stays fixed, and
 * filter rebuilds the shown subset from it. getView binds rows from that subset and makes the
 * adapter every row's click listener, which toggles the friend kept in the row's tag. The
 * selection is a separate list, so it outlives filtering, and the count reported after each tap
 * includes friends the filter currently hides.
 */
package com.velnenor.external.app.kicker.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.facebook.model.GraphUser;
import com.velnenor.external.app.kicker.util.FriendsSelectionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Checkable rows of the user's Facebook friends, narrowed by the search text. Tapping a row
 * toggles it, and the listener is told how many friends are selected.
 */
public class FriendsAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Full list; a null argument becomes an empty list, so getCount and filter need no null
     * checks.
     */
    private final List<GraphUser> friends;
    private final List<GraphUser> shownFriends = new ArrayList<GraphUser>();
    /**
     * Selected friends in tap order, matched by equals; getSelectedFriends hands out this same
     * list.
     */
    private final ArrayList<GraphUser> selectedFriends = new ArrayList<GraphUser>();
    private FriendsSelectionListener listener;

    public FriendsAdapter(List<GraphUser> friends) {
        this.friends = friends != null ? friends : new ArrayList<GraphUser>();
        shownFriends.addAll(this.friends);
    }

    public final void setListener(FriendsSelectionListener listener) {
        this.listener = listener;
    }

    public final ArrayList<GraphUser> getSelectedFriends() {
        return selectedFriends;
    }

    public final int getSelectedCount() {
        return selectedFriends.size();
    }

    /**
     * Shows only friends whose name contains the text, ignoring case; an empty text shows all.
     */
    public final void filter(String text) {
        // Lower-casing both sides with the default locale makes "ann" match "Anna". A blank text
        // is empty after trim and shows everyone, and friends with no name are shown only then.
        String query = text.trim().toLowerCase(Locale.getDefault());
        shownFriends.clear();
        for (GraphUser friend : friends) {
            String name = friend.getName();
            if (query.length() == 0 || (name != null && name.toLowerCase(Locale.getDefault()).contains(query))) {
                shownFriends.add(friend);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * After this, taps still toggle rows but no longer report the count.
     */
    public final void release() {
        listener = null;
    }

    @Override
    public int getCount() {
        return shownFriends.size();
    }

    @Override
    public GraphUser getItem(int position) {
        return shownFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        GraphUser friend = shownFriends.get(position);
        row.setText(friend.getName());
        // Recycled rows keep their old check mark, so it is set from the selection on every bind.
        row.setChecked(selectedFriends.contains(friend));
        row.setTag(friend);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View view) {
        GraphUser friend = (GraphUser) view.getTag();
        // remove returns false when the friend was not selected, so one tap toggles: with [A]
        // selected, tapping A gives [] and then tapping B gives [B].
        if (!selectedFriends.remove(friend)) {
            selectedFriends.add(friend);
        }
        ((CheckedTextView) view).setChecked(selectedFriends.contains(friend));
        if (listener != null) {
            listener.updateNextButton(selectedFriends.size());
        }
    }
}
