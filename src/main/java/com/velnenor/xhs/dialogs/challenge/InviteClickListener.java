/*
 * Runs the Facebook invite flow for FacebookInviteDialog. One object is both the click handler for
 * its buttons and the session status callback. A tap on the login button creates a session, makes
 * it the active one and opens it for reading with the dialog's permissions. When the session
 * reports opened, it takes the same sendInvite path as the invite button. When it reports closed,
 * a network-error toast is shown instead.
 */
package com.velnenor.xhs.dialogs.challenge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

/**
 * The buttons of the {@link FacebookInviteDialog}: "connect" logs in to Facebook with the
 * dialog's permissions and then invites, "invite friends" sends the Facebook app request at once.
 */
final class InviteClickListener implements View.OnClickListener, Session.StatusCallback {
    final FacebookInviteDialog dialog;

    InviteClickListener(FacebookInviteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any other view id is treated as the invite button, which reuses the session that is
        // already active.
        if (view.getId() == R.id.connect_with_facebook_login_button) {
            Activity activity = dialog.getActivity();
            Session session = new Session(activity);
            Session.setActiveSession(session);
            // The callback is registered before openForRead, so call() receives the states that
            // opening produces.
            session.addCallback(this);
            session.openForRead(new Session.OpenRequest(activity).setPermissions(FacebookInviteDialog.PERMISSIONS));
        } else {
            sendInvite(Session.getActiveSession());
        }
    }

    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            // The callback is removed on both opened and closed, so a later state change of the
            // same session sends no second invite or toast.
            session.removeCallback(this);
            sendInvite(session);
        } else if (state.isClosed()) {
            session.removeCallback(this);
            // The toast uses the application context, which does not depend on the dialog still
            // being attached.
            Toast.makeText(SonyXperiaCefApplication.getInstance(), R.string.facebook_network_error,
                    Toast.LENGTH_LONG).show();
        }
    }

    private void sendInvite(Session session) {
        Activity activity = dialog.getActivity();
        // getActivity is null once the fragment is detached; then nothing is sent and the dialog
        // is not dismissed.
        if (activity == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("message", activity.getString(R.string.who_is_the_champion_among_your_friends));
        new WebDialog.RequestsDialogBuilder(activity, session, params).build().show();
        // The requests dialog is shown on the activity, so this dialog can close right after
        // showing it.
        dialog.dismiss();
    }
}
