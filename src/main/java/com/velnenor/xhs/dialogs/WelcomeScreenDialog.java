/*
 * Shows a full-screen terms-of-use consent screen and turns the user's answer into an app-wide
 * decision. onCreateView builds the layout. It shows the VIP info block only when the VIP setting
 * is on, and the data-charges notice only when the show_advice_of_charge resource is true. Tapping
 * I Agree or Cancel, or a cancel of the dialog, goes through applyConsent. That method records the
 * answer in SettingsManager, tells a StartMenu host to proceed or finish, and then dismisses the
 * dialog.
 */
package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.dialogs.alert.ThemedAlertDialogBuilder;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.widget.ClickableLinkMovementMethod;

public class WelcomeScreenDialog extends TaggedDialog implements View.OnClickListener {
    /**
     * The simple class name serves as the dialog tag and is also passed as the caller tag with the
     * consent decision.
     */
    private final String TAG = WelcomeScreenDialog.class.getSimpleName();

    // Shows the PIM terms text in a separate, cancelable dialog.
    static void showPimTermsDialog(WelcomeScreenDialog dialog) {
        new ThemedAlertDialogBuilder(dialog.getActivity()).setCancelable(true)
                .setMessage(R.string.about_terms_pim_text)
                .setPositiveButton(R.string.generic_ok, new PimTermsOkClickListener(dialog))
                .create().show();
    }

    public static WelcomeScreenDialog newInstance() {
        return new WelcomeScreenDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_welcome_screen, container, false);

        LinearLayout userInfo = (LinearLayout) view.findViewById(R.id.welcome_dialog_vip_user_info);

        if (SettingsManager.getInstance().appSettings.vipEnabled) {
            userInfo.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the block's space in the layout, so the rest of the
            // screen keeps its position when VIP is off.
            userInfo.setVisibility(View.INVISIBLE);
        }

        TextView dataChargesInfoTextView = (TextView) view.findViewById(R.id.welcome_dialog_data_charges_info);
        // The disclaimer string is parsed as HTML and LinkMovementMethod makes its links tappable;
        // GONE then removes the notice and its space entirely when the resource flag is false.
        dataChargesInfoTextView.setText(Html.fromHtml(getString(R.string.welcome_screen_disclaimer_data_charges)));
        dataChargesInfoTextView.setMovementMethod(LinkMovementMethod.getInstance());
        dataChargesInfoTextView.setVisibility(getResources().getBoolean(R.bool.show_advice_of_charge) ? View.VISIBLE : View.GONE);

        TextView privacyConsentInfoTextView = (TextView) view.findViewById(R.id.welcome_dialog_data_privacy_consent_info);
        privacyConsentInfoTextView.setText(Html.fromHtml(getString(R.string.welcome_screen_disclaimer_privacy_consent)));
        // Link taps in the privacy text go through ClickableLinkMovementMethod to a listener that
        // is given this dialog, instead of the plain LinkMovementMethod used above.
        privacyConsentInfoTextView.setMovementMethod(ClickableLinkMovementMethod.getInstance(
                new PrivacyConsentLinkListener(this)));

        Button continueButton = (Button) view.findViewById(R.id.button_continue);
        // Both buttons are looked up by id and null-checked, so a layout without one still
        // inflates; their labels are set in code and then uppercased.
        if (continueButton != null) {
            continueButton.setText(R.string.welcome_screen_i_agree_button_text);
            uppercaseButtonText(continueButton);
            continueButton.setOnClickListener(this);
        }

        Button cancelButton = (Button) view.findViewById(R.id.button_cancel);
        if (cancelButton != null) {
            cancelButton.setText(R.string.generic_cancel);
            uppercaseButtonText(cancelButton);
            cancelButton.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel counts as declining the terms: it records false and finishes a StartMenu host,
        // the same as the Cancel button.
        super.onCancel(dialog);
        applyConsent(false);
    }

    private static void uppercaseButtonText(Button button) {
        // String.toUpperCase() without an argument uses the default locale, so the label can
        // differ with the device language, for example a Turkish dotted capital I.
        button.setText(button.getText().toString().toUpperCase());
    }

    @Override
    protected final String getDialogTag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_continue:
                // Disabling the tapped button first stops a second tap from recording the answer
                // and calling proceed or finish again before the dismiss takes effect.
                view.setEnabled(false);
                applyConsent(true);
                break;
            case R.id.button_cancel:
                view.setEnabled(false);
                applyConsent(false);
                break;
        }
    }

    private void applyConsent(boolean value) {
        // The answer is stored first, whatever the host is; only a StartMenu host is then told to
        // proceed (true) or finish (false), and the dialog is dismissed in every case.
        SettingsManager.getInstance().acceptTermsOfUse(value, TAG);
        if (getActivity() instanceof StartMenu) {
            StartMenu activity = (StartMenu) getActivity();
            if (value) {
                activity.proceed();
            } else {
                activity.finish();
            }
        }
        dismiss();
    }
}
