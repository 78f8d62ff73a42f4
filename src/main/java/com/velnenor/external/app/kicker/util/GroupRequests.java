package com.velnenor.external.app.kicker.util;

import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.view.InviteFriendsActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Facebook Graph requests about the challenge groups of the kicker app.
 */
public final class GroupRequests {

    /** Request code of the groups list; the screens then fetch each group's members. */
    public static final int USER_GROUPS = 69;

    private static final String GROUPS_URL = "https://graph.facebook.com/%s/groups?access_token=%s";

    private GroupRequests() {
    }

    /**
     * Starts the request for the groups of the Facebook app appId, authorised with the app token
     * fetched by InviteFriendsActivity. The answer comes with request code USER_GROUPS.
     */
    public static KickerRequestTask createGroupsRequest(String appId, TaskCompleteListener listener) {
        String token = InviteFriendsActivity.appFbId;
        try {
            token = URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        KickerRequestObject requestObject = new KickerRequestObject(HttpMethod.GET,
                String.format(GROUPS_URL, appId, token), null, USER_GROUPS);
        KickerRequestTask task = new KickerRequestTask(requestObject, listener);
        task.execute();
        return task;
    }
}
