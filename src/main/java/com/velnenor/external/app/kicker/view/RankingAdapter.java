/*
 * Adapter for world or country ranking lists. It shows each user in a two-line platform row, and
 * the RankingType picks which rank position goes before the nickname.
 */
package com.velnenor.external.app.kicker.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenor.external.app.kicker.model.User;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.List;

/**
 * Ranking rows: position and nickname, with the points earned below.
 */
public class RankingAdapter extends BaseAdapter {

    private final List<User> users;
    /**
     * Fixed when the adapter is built. WORLD reads the world position and any other value reads
     * the country position.
     */
    private final RankingType type;

    public RankingAdapter(List<User> users, RankingType type) {
        this.users = users;
        this.type = type;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        User user = users.get(position);
        // The Integer may be null for a user without a position in the chosen ranking.
        Integer rank = type == RankingType.WORLD ? user.getWorldRankingPosition() : user.getCountryRankingPosition();
        TextView name = (TextView) row.findViewById(android.R.id.text1);
        TextView points = (TextView) row.findViewById(android.R.id.text2);
        UiUtils.applyTextStyle(name, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(points, TextStyle.NORMAL);
        // Rank 3 with nickname "nick" shows "3. nick"; a null rank shows the nickname alone.
        name.setText((rank != null ? rank + ". " : "") + user.getNickname());
        // A null point total is shown as 0, so a user without points still gets a numeric second
        // line.
        points.setText(String.valueOf(user.getPointsEarned() != null ? user.getPointsEarned() : 0));
        return row;
    }
}
