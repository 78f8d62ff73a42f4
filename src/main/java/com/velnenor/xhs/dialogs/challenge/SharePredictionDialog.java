/*
 * Shows a share dialog whose three buttons pass the chosen target to the hosting activity, which
 * must implement ShareActionHandler. The activity is captured in onAttach. Every click then closes
 * the dialog.
 */
package com.velnenor.xhs.dialogs.challenge;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.detail.ShareActionHandler;
import com.velnenor.xhs.activities.newmodel.detail.components.ShareTarget;
import com.velnenor.xhs.dialogs.TaggedDialog;

/**
 * For sharing a prediction.
 */
public class SharePredictionDialog extends TaggedDialog implements View.OnClickListener {

    /**
     * Returned from getDialogTag for TaggedDialog.
     */
    private final String TAG = SharePredictionDialog.class.getSimpleName();

    private View root;

    private ShareActionHandler shareListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            shareListener = (ShareActionHandler) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnShareListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is reused, so the text setup below runs only once per instance.
        if (root == null) {

            root = inflater.inflate(R.layout.dialog_share_challenge, container, false);
            Button facebook = (Button)root.findViewById(R.id.dialog_social_share_facebook);
            facebook.setOnClickListener(this);
            Button twitter = (Button)root.findViewById(R.id.dialog_social_share_twitter);
            twitter.setOnClickListener(this);
            Button general = (Button)root.findViewById(R.id.dialog_social_share_general);
            general.setOnClickListener(this);

            TextView thankYouView = (TextView) root.findViewById(R.id.dialog_share_challenge_thank_you_text);
            String thankYouText = getString(R.string.lottery_status_message_thank_you).toUpperCase();
            // Only the first "!" of the upper-cased thank-you text is replaced with a period.
            thankYouText = thankYouText.replaceFirst("!", ".");
            thankYouView.setText(thankYouText);

            TextView letTheThingsView = (TextView) root.findViewById(R.id.dialog_share_challenge_let_the_text);
            // The exclamation mark is appended after upper-casing.
            String letTheText = getString(R.string.let_the_games_begin).toUpperCase()+"!";
            letTheThingsView.setText(letTheText);

            TextView shareView = (TextView) root.findViewById(R.id.dialog_share_challenge_share_text);
            shareView.setText(shareView.getText().toString().toUpperCase());

            Button cancelButton = (Button)root.findViewById(R.id.cancel_button);
            cancelButton.setText(cancelButton.getText().toString().toUpperCase());
            // Cancel has its own listener, so it bypasses onClick and its share dispatch.
            cancelButton.setOnClickListener(new ShareCancelListener(this));

        }
        return root;
    }

    @Override
    public void onClick(View view) {
        // Views other than the three share buttons send nothing but still dismiss the dialog.
        if (view.getId() == R.id.dialog_social_share_facebook) {
            shareListener.onShare(ShareTarget.FACEBOOK);
        } else if (view.getId() == R.id.dialog_social_share_twitter) {
            shareListener.onShare(ShareTarget.TWITTER);
        } else if (view.getId() == R.id.dialog_social_share_general) {
            shareListener.onShare(ShareTarget.GENERAL);
        }
        dismiss();
    }

    @Override
    protected final String getDialogTag() {
        return TAG;
    }
}
