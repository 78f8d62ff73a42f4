/*
 * Adapter over a fixed list of friends' predictions; each row is a two-line platform layout with
 * the Facebook name on top and the bet below.
 */
package com.velnenor.external.app.kicker.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenor.external.app.kicker.model.FriendPoint;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.ArrayList;

/**
 * Rows of friends' predictions for one match: the friend's name and bet.
 */
public class FriendsLoader extends BaseAdapter {

    /**
     * Returned as is by getFriends, so a caller sees this same list.
     */
    private final ArrayList<FriendPoint> friends;

    public FriendsLoader(ArrayList<FriendPoint> friends) {
        // A null list becomes empty, and the adapter then shows no rows.
        this.friends = friends != null ? friends : new ArrayList<FriendPoint>();
    }

    public final ArrayList<FriendPoint> getFriends() {
        return friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public FriendPoint getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        FriendPoint friend = friends.get(position);
        TextView name = (TextView) row.findViewById(android.R.id.text1);
        TextView bet = (TextView) row.findViewById(android.R.id.text2);
        // Styles are set on each bind, whether the row is recycled or new.
        UiUtils.applyTextStyle(name, TextStyle.NORMAL);
        UiUtils.applyTextStyle(bet, TextStyle.CONDENSED);
        name.setText(friend.getFacebookName());
        // Reads home code, home bet, away bet, away code, so codes DE and FR with bets 2 and 1
        // give "DE 2 - 1 FR".
        bet.setText(friend.getTeamHomeCountryCode() + " " + friend.getTeamHomeBet() + " - "
                + friend.getTeamAwayBet() + " " + friend.getTeamAwayCountryCode());
        return row;
    }
}
