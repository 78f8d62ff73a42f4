/*
 * Chains two requests for the match detail screen. The Facebook friends answer yields numeric ids,
 * which are posted with the match number to the kicker server. The server's JSON answer is parsed
 * into friend predictions and shown through a FriendsLoader in the activity's friends list. Each
 * step first checks that the activity is not finishing, so an answer that arrives after the screen
 * closes changes nothing. Both steps write to fields of the activity: the pending request task and
 * the predictions adapter.
 */
package com.velnenor.external.app.kicker.view;

import android.view.View;

import com.facebook.Request;
import com.facebook.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnenor.external.app.kicker.model.FriendPoint;
import com.velnenor.external.app.kicker.model.FriendsByMatch;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the user's Facebook friends once betting on a match is closed. The friends' ids are
 * sent with the match number to the kicker server, whose answer (the friends' predictions) fills
 * the friends section. Without friends the section stays hidden.
 */
public class FriendsCallback implements Request.Callback, TaskCompleteListener {

    private final MatchesDetailActivity activity;

    public FriendsCallback(MatchesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Response response) {
        if (activity.isFinishing() || response.getError() != null || response.getGraphObject() == null) {
            return;
        }
        // Entries without a non-empty id are skipped, so a missing data array, or one with no ids,
        // ends here without a server request.
        JSONArray data = response.getGraphObject().getInnerJSONObject().optJSONArray("data");
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject friend = data.optJSONObject(i);
            if (friend != null && friend.optString("id").length() > 0) {
                ids.add(Long.valueOf(friend.optString("id")));
            }
        }
        // The match number comes from the activity's prediction, so no request is sent while it is
        // null.
        if (!ids.isEmpty() && activity.prediction != null) {
            FriendsByMatch friendsByMatch = new FriendsByMatch(activity.prediction.matchNumber, ids);
            KickerRequestObject requestObject = new KickerRequestObject(HttpMethod.POST,
                    KickerRequestTask.buildUrl("/protected/prediction/friends"), friendsByMatch.toJSON(), 0);
            activity.pendingRequest = new KickerRequestTask(requestObject, this);
            activity.pendingRequest.execute();
        }
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        // Any status but 200 leaves the friends section as it was.
        if (activity.isFinishing() || statusCode != 200) {
            return;
        }
        ArrayList<FriendPoint> friends = null;
        try {
            // The anonymous TypeToken keeps the ArrayList<FriendPoint> element type for Gson.
            // Malformed JSON throws a RuntimeException, which is printed and leaves friends null.
            friends = new Gson().fromJson(response, new TypeToken<ArrayList<FriendPoint>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (friends != null && !friends.isEmpty()) {
            activity.friendsHelper = new FriendsLoader(friends);
            activity.friendsPredictionsList.setAdapter(activity.friendsHelper);
            activity.friendsPredictionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
