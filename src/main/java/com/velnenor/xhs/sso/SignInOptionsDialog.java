/*
 * Full-screen dialog that lets the user choose a sign-in provider and reports the choice to its
 * host activity. onAttach requires the activity to implement SignInTypeSelectionListener.
 * onCreateView hides the providers that are unavailable and moves the last-used provider's button
 * into a "recently used" section. onClick starts the matching spinner, sends an analytics event,
 * forwards the chosen SignInType and then locks all four provider buttons. Cancellation reaches
 * the listener from two paths: dismissing the dialog through onCancel, and the cancel button.
 */
package com.velnenor.xhs.sso;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialog.AppDialogFragment;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.http.NetworkUtils;

public class SignInOptionsDialog extends AppDialogFragment implements View.OnClickListener {

    private ImageView facebookButton;

    private ImageView googleButton;

    private ImageView sonyButton;

    private ImageView npamButton;

    /**
     * The spinners are shown when their provider is clicked and are never hidden again inside this
     * class; the Sony button has no spinner.
     */
    ProgressBar facebookSpinner;

    ProgressBar googleSpinner;

    ProgressBar npamSpinner;

    public static SignInOptionsDialog newInstance() {
        // No arguments are set. Everything shown is read from SettingsManager and SignInManager when
        // the view is created.
        SignInOptionsDialog dialog = new SignInOptionsDialog();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the dialog frame, so the inflated layout fills the themed window.
        setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_Light);
    }

    SignInTypeSelectionListener signInListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener fails at attach time instead of failing
        // later on the first click.
        if (activity instanceof SignInTypeSelectionListener) {
            signInListener = (SignInTypeSelectionListener)activity;
        } else {
            throw new IllegalStateException("Activity must implement SignInTypeSelectionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_app_sign_in, container, false);

        TextView title = (TextView)v.findViewById(R.id.sign_in_dialog_title_text);
        title.setText(getString(R.string.sign_in_header).toUpperCase());

        facebookButton = (ImageView)v.findViewById(R.id.login_facebook);
        facebookSpinner = (ProgressBar)v.findViewById(R.id.ui_facebook_spinner);

        googleButton = (ImageView)v.findViewById(R.id.login_google);
        googleSpinner = (ProgressBar)v.findViewById(R.id.ui_google_spinner);

        sonyButton = (ImageView)v.findViewById(R.id.login_sony);

        npamButton = (ImageView)v.findViewById(R.id.login_npam);
        npamSpinner = (ProgressBar)v.findViewById(R.id.ui_npam_spinner);

        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        sonyButton.setOnClickListener(this);
        npamButton.setOnClickListener(this);

        // Facebook is hidden if either there is no network or the server offers no such provider.
        // Either check alone is enough.
        if (!NetworkUtils
                .isNetworkAvailable(getActivity())) {
            facebookButton.setVisibility(View.GONE);
        }

        if (!SignInManager.isSignInTypeSupported(SignInType.FACEBOOK)) {
            facebookButton.setVisibility(View.GONE);
        }

        if (!SignInManager.isSignInTypeSupported(SignInType.XPERIA)) {
            sonyButton.setVisibility(View.GONE);
        }

        if (!SignInManager.isSignInTypeSupported(SignInType.GOOGLE)) {
            googleButton.setVisibility(View.GONE);
        }

        // NPAM is always hidden here, whatever the server offers.
        npamButton.setVisibility(View.GONE);


        // A stored type other than INVALID_SIGN_IN_TYPE means a provider was used before; that
        // drives which of the two branches below runs.
        SignInType setSignInType = SettingsManager.getInstance().signInType;

        if (setSignInType != SignInType.INVALID_SIGN_IN_TYPE) {
            int buttonToHighlight;
            switch (setSignInType) {
                case GOOGLE:
                    buttonToHighlight = R.id.sign_in_button_google;
                    break;
                case XPERIA:
                    buttonToHighlight = R.id.login_sony;
                    break;

                case FACEBOOK:
                    buttonToHighlight = R.id.sign_in_button_facebook;
                    break;

                case SNEI:
                    buttonToHighlight = R.id.sign_in_button_snei;
                    break;

                // Any type that has no case of its own is highlighted as Google.
                default:
                    buttonToHighlight = R.id.sign_in_button_google;
            }

            TextView loyaltyEmailTextView = (TextView)v.findViewById(R.id.loyalty_email_account_text);
            // The stored email is shown only in this branch, next to the recently used button.
            loyaltyEmailTextView.setText(SettingsManager.getInstance().email);

            View currentLoginButton = v.findViewById(buttonToHighlight);
            LinearLayout appDialogLayout = (LinearLayout)v.findViewById(R.id.sign_in_dialog_linear_layout);
            // A View can have only one parent, so it is detached from the main list before being
            // added to the recently used layout; adding it first would throw.
            appDialogLayout.removeView(currentLoginButton);

            LinearLayout recentSignInButtonLayout = (LinearLayout)v
                    .findViewById(R.id.recentLy_used_sign_in_button_layout);
            recentSignInButtonLayout.addView(currentLoginButton);
        } else {
            LinearLayout recentSignInButtonLayout = (LinearLayout)v
                    .findViewById(R.id.recently_used_layout);
            // With no previous sign-in, the whole recently used section is removed from the
            // layout.
            recentSignInButtonLayout.setVisibility(View.GONE);
        }

        TextView cancelButton = (TextView)v.findViewById(R.id.sign_in_cancel_button);
        cancelButton.setText(getString(R.string.generic_cancel).toUpperCase());
        // The cancel button has no case of its own in onClick, so it lands in the default branch.
        cancelButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or touch outside reaches the listener here, so the host hears about a cancel
        // whether or not a button was pressed.
        notifySignInCancelled();
    }

    @Override
    public final void onClick(View v) {
        // Without a listener, clicks do nothing at all, and the buttons stay clickable.
        if (signInListener != null) {
            switch (v.getId()) {
                case R.id.login_facebook:
                    facebookSpinner.setVisibility(View.VISIBLE);
                    XLTrackersManager
                            .getTracker()
                            .trackSendEvent("Xperialounge_global_201206", "click",
                                    "facebook_signin", 0L);
                    signInListener.onSignInTypeSelected(SignInType.FACEBOOK);
                    break;

                case R.id.login_google:
                    googleSpinner.setVisibility(View.VISIBLE);
                    XLTrackersManager
                            .getTracker()
                            .trackSendEvent("Xperialounge_global_201206", "click",
                                    "google_signin",
                                    0L);
                    signInListener.onSignInTypeSelected(SignInType.GOOGLE);
                    break;

                case R.id.login_sony:
                    XLTrackersManager
                            .getTracker()
                            .trackSendEvent("Xperialounge_global_201206",
                                    "click",
                                    "sony_signin", 0L);
                    signInListener.onSignInTypeSelected(SignInType.XPERIA);
                    break;

                case R.id.login_npam:
                    XLTrackersManager
                            .getTracker()
                            .trackSendEvent("Xperialounge_global_201206", "click",
                                    "google_signin",
                                    0L);
                    npamSpinner.setVisibility(View.VISIBLE);
                    signInListener.onSignInTypeSelected(SignInType.SNEI);
                    break;

                // Handles the cancel button and any other view id: it reports a cancel and closes
                // the dialog.
                default:
                    notifySignInCancelled();
                    dismiss();
            }
            // disable button clicking once a choice has been made.
            facebookButton.setClickable(false);
            googleButton.setClickable(false);
            sonyButton.setClickable(false);
            npamButton.setClickable(false);

        }
    }

    private void notifySignInCancelled() {
        // Guarded because this is reached from onCancel as well as from a click.
        if (signInListener != null) {
            signInListener.onSignInCancelled();
        }
    }

    @Override
    protected final String getDialogTag() {
        return "SignInOptionsDialog";
    }
}
