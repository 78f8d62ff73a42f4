/*
 * Shows the signed-in account's loyalty level, name, email and level image, with buttons to read
 * more, continue, defer or sign out. refreshUi reads every value from the UserSession singleton
 * and runs on each resume and after login, so the screen shows the session's current state;
 * loyaltyLevel must be non-null when it runs. Clicks go to onClick on this activity. Read-more
 * opens an external URL, continue and later close the screen, and logout records a tracking event
 * before starting UserActivity. onSignOutCompleted closes the screen only when the server
 * confirmed the identity.
 */
package com.velnenor.xhs.activities.settings;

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
import com.velnenor.xhs.loyalty.LoyaltyLevel;
import com.velnenor.xhs.user.UserSession;
import com.velnenor.xhs.activities.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.loyalty.AccountViewHelper;

/**
 * Activity showing information about your account and membership
 */
public class MyAccountActivity extends BaseLoyaltyLevelActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated once here; refreshUi, which runs on every resume, fills it and
        // relies on these views being present.
        setContentView(R.layout.activity_my_account);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
    }

    @Override
    public final void onLoggedIn() {
        super.onLoggedIn();
        // The UI is redrawn once the signed-in account is known.
        refreshUi();
    }

    private void refreshUi() {
        LoyaltyLevel loyaltyLevel = UserSession.getInstance().loyaltyLevel;

        TextView membershipLevel = (TextView) findViewById(R.id.my_account_membership_level);
        // toUpperCase() without a locale argument uses the device's default locale.
        membershipLevel.setText(getString(loyaltyLevel.nameRes).toUpperCase());
        membershipLevel.setTypeface(Typeface.DEFAULT_BOLD);
        // The text colour and, below, the image are chosen from the loyalty level through
        // AccountViewHelper.
        membershipLevel.setTextColor(AccountViewHelper.getTextColor(this, loyaltyLevel));

        ((TextView) findViewById(R.id.my_account_name)).setText(UserSession.getInstance().name);
        ((TextView) findViewById(R.id.my_account_email)).setText(UserSession.getInstance().email);
        ((ImageView) findViewById(R.id.my_account_image)).setImageDrawable(AccountViewHelper.getImageDrawable(this, loyaltyLevel));

        TextView getAccess = (TextView) findViewById(R.id.my_account_get_access);
        TextView readMore = (TextView) findViewById(R.id.my_account_read_more);
        // Listeners are set again on every refresh; setOnClickListener replaces the previous one,
        // so repeated refreshes do not stack them.
        readMore.setOnClickListener(this);
        Button buttonContinue = (Button) findViewById(R.id.my_account_button_continue);
        buttonContinue.setOnClickListener(this);
        Button buttonLater = (Button) findViewById(R.id.my_account_button_later);
        buttonLater.setOnClickListener(this);
        Button buttonLogout = (Button) findViewById(R.id.my_account_button_logout);
        buttonLogout.setOnClickListener(this);

        // The get-access text and the later button are hidden with INVISIBLE, which keeps their
        // layout space, so the other views do not shift.
        getAccess.setVisibility(View.INVISIBLE);
        // The button background is chosen from the loyalty level, read again from the session.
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
                // Only a non-empty URL that URLUtil accepts is opened with ACTION_VIEW; for any
                // other value the tap does nothing.
                if (!readMoreUrl.isEmpty() && URLUtil.isValidUrl(readMoreUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(readMoreUrl)));
                }
                break;
            // Continue and later both just close this screen.
            case R.id.my_account_button_continue:
                finish();
                break;
            case R.id.my_account_button_later:
                finish();
                break;
            case R.id.my_account_button_logout:
                // The sign-out click is tracked before UserActivity starts, so it is recorded
                // regardless of how sign-out ends.
                XLTrackersManager.getTracker()
                        .trackSendEvent("Xperialounge_global_201206", "click", "signout_header", 0L);
                // The sign-out screen logs out of the web session and clears the account; every
                // open screen then closes (BaseActivity.onLoggedOut).
                UserActivity.start(this, "my_account");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSignOutCompleted(boolean identityConfirmedByServer) {
        // Only a sign-out the server confirmed closes this screen; otherwise it stays open with
        // its current content.
        if (identityConfirmedByServer) {
            finish();
        }
    }
}
