package com.velnenor.xhs.activities.settings;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.account.LoyaltyLevel;
import com.velnenor.xhs.account.UserSession;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.activities.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.sso.LogoutCallback;
import com.velnenor.xhs.sso.LogoutWebView;
import com.velnenor.xhs.sso.SsoCallback;
import com.velnenor.xhs.sso.SsoController;
import com.velnenor.xhs.sso.SsoRequest;
import com.velnenor.xhs.sso.SsoSessionManager;
import com.velnenor.xhs.sso.SsoWebViewClient;
import com.velnenor.xhs.util.analytics.tracking.AnalyticsTracker;
import com.velnenor.xhs.util.analytics.tracking.TrackerType;
import com.velnenor.xhs.util.config.ServerConfig;
import com.velnenor.xhs.util.dialog.ProgressDialogHolder;
import com.velnenor.xhs.util.loyalty.AccountViewHelper;

/**
 * Activity showing information about your account and membership
 */
public class MyAccountActivity extends BaseLoyaltyLevelActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The UI is rebuilt on every resume, because name, email and loyalty level can change
        // while the screen is hidden.
        refreshUi();
    }

    @Override
    public final void onAccountSynced() {
        super.onAccountSynced();
        // The UI is redrawn after a sync only when the base class has set refreshNeeded.
        if (refreshNeeded) {
            refreshUi();
        }
    }

    private void refreshUi() {
        // loyaltyLevel must not be null, because its name resource, colour and image are all read
        // from it.
        LoyaltyLevel loyaltyLevel = UserSession.getInstance().loyaltyLevel;

        TextView membershipLevel = (TextView) findViewById(R.id.my_account_membership_level);
        // The level name is upper-cased with the default locale.
        membershipLevel.setText(getString(loyaltyLevel.nameRes).toUpperCase());
        membershipLevel.setTypeface(Typeface.DEFAULT_BOLD);
        membershipLevel.setTextColor(AccountViewHelper.getTextColor(this, loyaltyLevel));

        ((TextView) findViewById(R.id.my_account_name)).setText(UserSession.getInstance().name);
        ((TextView) findViewById(R.id.my_account_email)).setText(UserSession.getInstance().email);
        ((ImageView) findViewById(R.id.my_account_image)).setImageDrawable(AccountViewHelper.getImageDrawable(this, loyaltyLevel));

        TextView getAccess = (TextView) findViewById(R.id.my_account_get_access);
        TextView readMore = (TextView) findViewById(R.id.my_account_read_more);
        // Click listeners are set again on each refresh. They always point to this activity, so
        // repeating this is harmless.
        readMore.setOnClickListener(this);
        Button buttonContinue = (Button) findViewById(R.id.my_account_button_continue);
        buttonContinue.setOnClickListener(this);
        Button buttonLater = (Button) findViewById(R.id.my_account_button_later);
        buttonLater.setOnClickListener(this);
        Button buttonLogout = (Button) findViewById(R.id.my_account_button_logout);
        buttonLogout.setOnClickListener(this);

        // INVISIBLE rather than GONE, so the hidden text and the later button still keep their
        // space in the layout.
        getAccess.setVisibility(View.INVISIBLE);
        buttonContinue.setBackgroundResource(AccountViewHelper.getButtonBackground(UserSession.getInstance().loyaltyLevel));
        String continueText = getString(R.string.dialog_button_continue);
        buttonLater.setVisibility(View.INVISIBLE);
        buttonContinue.setText(continueText.toUpperCase());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_account_read_more:
                String readMoreUrl = UserSession.getInstance().readMoreUrl;
                // The read-more link is opened only for a non-empty, valid URL. Otherwise the
                // click does nothing.
                if (!readMoreUrl.isEmpty() && URLUtil.isValidUrl(readMoreUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(readMoreUrl)));
                }
                break;
            case R.id.my_account_button_continue:
                // Continue and later both just close the screen.
                finish();
                break;
            case R.id.my_account_button_later:
                finish();
                break;
            case R.id.my_account_button_logout:
                // The sign-out event is sent before any logout work starts.
                AnalyticsTracker.getInstance(TrackerType.DEFAULT)
                        .sendEvent("Xperialounge_global_201206", "click", "signout_header", 0L);
                SsoController controller = ssoController;
                BaseActivity activity = controller.activity;
                String message = controller.activity.getResources().getString(R.string.home_grabbing_data_body);
                DialogInterface.OnCancelListener cancelListener = controller.cancelListener;
                try {
                    // Any earlier dialog is dismissed first, so the holder keeps a single progress
                    // dialog. The dialog is cancelable through the controller's listener.
                    ProgressDialogHolder.dismiss();
                    (ProgressDialogHolder.dialog = ProgressDialog.show(activity, null, message)).setCancelable(true);
                    ProgressDialogHolder.dialog.setOnCancelListener(cancelListener);
                } catch (IllegalArgumentException e) {
                    // The progress dialog could not be shown; continue with the logout
                }
                SsoSessionManager sessionManager = ssoController.sessionManager;
                // Without an account, only the local session is cleared. With an account, a server
                // logout runs only while the user is signed in.
                if (sessionManager.getAccount() != null) {
                    if (UserSession.getInstance().isSignedIn()) {
                        SsoRequest request = sessionManager.createRequest(UserSession.getInstance().accessToken, null);
                        SsoCallback callback = new LogoutCallback(sessionManager);
                        // An already completed request calls the callback directly, with no web
                        // view. The break leaves the switch.
                        if (request.isCompleted()) {
                            callback.onComplete();
                            break;
                        }
                        // Log out through the web view and wait for the callback URL
                        request.logoutWebView = new LogoutWebView(request.context);
                        request.logoutWebView.client = new SsoWebViewClient(request, callback);
                        request.logoutWebView.loadUrl(ServerConfig.getInstance().ssoBaseUrl
                                + "logout/YOUR_CLIENT_ID?callback_url=appconnect://loggedout");
                    }
                    break;
                }
                sessionManager.clearSession();
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onSignedOut(boolean identityConfirmedByServer) {
        // The screen closes only when the server confirmed the identity. Otherwise it stays open.
        if (identityConfirmedByServer) {
            finish();
        }
    }
}
