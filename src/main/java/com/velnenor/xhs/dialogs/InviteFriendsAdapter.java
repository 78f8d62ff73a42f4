package com.velnenor.xhs.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velnenor.xhs.friends.Friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Checkable rows of the picker. displayedFriends holds a copy of each of originalFriends, in the
 * same order, and tapping a row toggles only the copy; the rows shown are the copies whose name
 * matches the search text.
 */
final class InviteFriendsAdapter extends BaseAdapter implements View.OnClickListener {
    final List<Friend> originalFriends;
    final List<Friend> displayedFriends = new ArrayList<>();
    private final List<Friend> shownFriends = new ArrayList<>();
    private final InviteFriendsPickerDialog dialog;

    InviteFriendsAdapter(InviteFriendsPickerDialog dialog, List<Friend> friends) {
        this.dialog = dialog;
        originalFriends = friends;
        for (Friend friend : friends) {
            displayedFriends.add(new Friend(friend.id, friend.name, friend.selected));
        }
        shownFriends.addAll(displayedFriends);
    }

    /**
     * Shows only friends whose name contains the text, ignoring case; an empty text shows all.
     */
    final void filter(String text) {
        String query = text.trim().toLowerCase(Locale.getDefault());
        shownFriends.clear();
        for (Friend friend : displayedFriends) {
            if (query.isEmpty() || (friend.name != null && friend.name.toLowerCase(Locale.getDefault()).contains(query))) {
                shownFriends.add(friend);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownFriends.size();
    }

    @Override
    public Friend getItem(int position) {
        return shownFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(dialog.getActivity())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        Friend friend = shownFriends.get(position);
        row.setText(friend.name);
        row.setChecked(friend.selected);
        row.setTag(friend);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View view) {
        Friend friend = (Friend) view.getTag();
        friend.selected = !friend.selected;
        ((CheckedTextView) view).setChecked(friend.selected);
    }
}
