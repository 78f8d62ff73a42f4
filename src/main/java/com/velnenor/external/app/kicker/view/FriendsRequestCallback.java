package com.velnenor.external.app.kicker.view;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the "me/friends" request: the friends of its "data" list are handed to the invite
 * screen as users; an error is passed on with no users.
 */
public class FriendsRequestCallback implements Request.Callback {

    private final InviteFriendsActivity activity;

    public FriendsRequestCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Response response) {
        List<GraphUser> users = null;
        GraphObject result = response.getGraphObject();
        if (response.getError() == null && result != null) {
            users = new ArrayList<GraphUser>();
            JSONArray data = result.getInnerJSONObject().optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject friend = data.optJSONObject(i);
                if (friend != null) {
                    users.add(GraphObject.Factory.create(friend, GraphUser.class));
                }
            }
        }
        activity.onCompleted(users, response);
    }
}
