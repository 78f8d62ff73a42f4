/*
 * Shows a dialog for one experience that offers either a Facebook login or an invite-friends
 * button, depending on whether the active session holds every permission in PERMISSIONS. Instances
 * come from the factory a(), which stores the experience ID in the arguments bundle that onCreate
 * reads back. onCreateView inflates the layout once and caches it in rootView. It wires both
 * action buttons to one shared InviteClickListener and the cancel button to a ShareCancelListener.
 */
package com.velnenor.xhs.dialogs.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Session;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialogs.TaggedDialog;

import java.util.Arrays;
import java.util.List;

public class FacebookInviteDialog extends TaggedDialog {

    private final String tag = FacebookInviteDialog.class.getSimpleName();

    private View rootView;

    String experienceId;

    /**
     * A session holding only public_profile and email still gets the login offer, because all
     * three permissions are required.
     */
    static final List<String> PERMISSIONS = Arrays.asList("public_profile", "email",
            "user_friends");

    /**
     * Creates a dialog for the given experience.
     */
    public static FacebookInviteDialog a(String experienceId) {
        FacebookInviteDialog dialog = new FacebookInviteDialog();
        Bundle args = new Bundle();
        args.putString("experienceId", experienceId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is only set by a(), so the dialog must be created through that
        // factory.
        experienceId = getArguments().getString("experienceId");
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are wired and visibility is chosen only on the first call. Later calls return the
        // cached view unchanged, so the login-or-invite choice reflects the session as it was at
        // that moment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_share_challenge, container, false);

            TextView connectText = (TextView) rootView.findViewById(R.id.dialog_share_challenge_connect);
            ImageView connectWithFacebookButton = (ImageView) rootView.findViewById(R.id.connect_with_facebook_login_button);
            TextView inviteFriendsButton = (TextView) rootView.findViewById(R.id.dialog_share_invite_friends_button);
            // toUpperCase() uses the device's default locale.
            inviteFriendsButton.setText(inviteFriendsButton.getText().toString().toUpperCase());
            InviteClickListener clickListener = new InviteClickListener(this);
            connectWithFacebookButton.setOnClickListener(clickListener);
            inviteFriendsButton.setOnClickListener(clickListener);

            // Offer the login unless a session with all required permissions exists
            if (Session.getActiveSession() == null
                    || !Session.getActiveSession().getPermissions().containsAll(PERMISSIONS)) {
                connectText.setVisibility(View.VISIBLE);
                connectWithFacebookButton.setVisibility(View.VISIBLE);
                inviteFriendsButton.setVisibility(View.GONE);
            } else {
                // INVISIBLE keeps the connect text's space in the layout, while the hidden login
                // button uses GONE and takes none.
                connectText.setVisibility(View.INVISIBLE);
                connectWithFacebookButton.setVisibility(View.GONE);
                inviteFriendsButton.setVisibility(View.VISIBLE);
            }

            Button cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
            cancelButton.setText(cancelButton.getText().toString().toUpperCase());
            cancelButton.setOnClickListener(new ShareCancelListener(this));
        }
        return rootView;
    }

    @Override
    protected final String getDialogTag() {
        return tag;
    }
}
