package com.velnenor.external.app.kicker.view;

import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.sonyericsson.xhs.R;

/**
 * Answer of the Facebook "me" request. The predictions screen takes the user's Facebook id and
 * name and goes on with the server login; the friends ranking and invite screens keep the id.
 * An answer for a session that is no longer the active one is ignored.
 */
public class MeRequestCallback implements Request.GraphUserCallback {

    private final Session session;
    private MatchesActivity matchesActivity;
    private FriendsRankingFragment rankingFragment;
    private InviteFriendsActivity inviteActivity;

    public MeRequestCallback(MatchesActivity activity, Session session) {
        this.matchesActivity = activity;
        this.session = session;
    }

    public MeRequestCallback(FriendsRankingFragment fragment, Session session) {
        this.rankingFragment = fragment;
        this.session = session;
    }

    public MeRequestCallback(InviteFriendsActivity activity, Session session) {
        this.inviteActivity = activity;
        this.session = session;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        if (session != Session.getActiveSession()) {
            return;
        }
        boolean ok = user != null && response.getError() == null;
        if (matchesActivity != null) {
            if (ok) {
                matchesActivity.facebookId = user.getId();
                matchesActivity.setScreenTitle(user.getName());
                matchesActivity.onLoginSucceeded();
            } else {
                Toast.makeText(matchesActivity, R.string.match_result_not_connected, Toast.LENGTH_SHORT).show();
                matchesActivity.finish();
            }
        } else if (rankingFragment != null) {
            if (ok) {
                rankingFragment.userId = user.getId();
            }
        } else if (inviteActivity != null && ok) {
            inviteActivity.userFbId = user.getId();
        }
    }
}
