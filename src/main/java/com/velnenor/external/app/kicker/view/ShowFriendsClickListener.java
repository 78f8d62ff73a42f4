/*
 * Click handler on the match detail screen. It opens FriendsPredictionsActivity with the shown
 * prediction and the friends list from the activity's friendsHelper.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

/**
 * Opens the full list of friends' predictions for the shown match.
 */
public class ShowFriendsClickListener implements View.OnClickListener {

    private final MatchesDetailActivity activity;

    public ShowFriendsClickListener(MatchesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While friendsHelper is null the tap does nothing, so getFriends is never called on a
        // missing helper.
        if (activity.friendsHelper != null) {
            Intent intent = new Intent(activity, FriendsPredictionsActivity.class);
            // The prediction is passed even when it is null, since a null value passes the
            // Parcelable cast.
            intent.putExtra("PREDICTION", (Parcelable) activity.prediction);
            intent.putParcelableArrayListExtra("FRIENDS", activity.friendsHelper.getFriends());
            activity.startActivity(intent);
        }
    }
}
