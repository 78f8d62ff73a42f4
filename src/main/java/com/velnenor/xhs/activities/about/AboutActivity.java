/*
 * Shows the About screen as a list of text entries and sends each tap to a web link, a text
 * screen, the user screen, a permission dialog or a dialog showing a device id. onCreate builds
 * the list and records in privacyListed whether the privacy entry was added. onItemClick uses that
 * flag to map list positions back onto the AboutMenuItem constants. A permission dialog created
 * while isStillActive() is false waits in pendingDialog until the next onResume, or is dropped
 * when the dialog reports dismissal.
 */
package com.velnenor.xhs.activities.about;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialog.OnPermissionInfoDialogListener;
import com.velnenor.xhs.dialog.PermissionInfoDialog;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.date.DisplayUtils;
import com.velnenor.xhs.util.date.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnPermissionInfoDialogListener {

    /**
     * Dialog created while isStillActive() was false; onResume shows it once and then clears it.
     */
    private PermissionInfoDialog pendingDialog;

    /**
     * Whether onCreate added the privacy entry; onItemClick needs it to translate positions.
     */
    private boolean privacyListed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        LinearLayout toolbarOffsetLayout = (LinearLayout)findViewById(R.id.toolbarLayout);
        // Pads the toolbar container by the system insets, only when isAtLeastOreo() is true.
        if (toolbarOffsetLayout != null && isAtLeastOreo()) {
            toolbarOffsetLayout.setPadding(0, DisplayUtils.getTopInset(this), 0, DisplayUtils.getBottomInset(this));
        }

        ListView aboutList = (ListView)findViewById(R.id.aboutList);
        if (aboutList != null) {
            // The order of entries must match the AboutMenuItem constants minus one, because
            // onItemClick decodes taps by position alone.
            List<String> aboutItems = new ArrayList<>();
            aboutItems.add(getString(R.string.about_terms_conditions_title));
            // Login state is read once here, so logging in or out while this screen exists changes
            // neither the list nor the position mapping until the activity is created again.
            privacyListed = SettingsManager.getInstance().isLoggedIn();
            if (privacyListed) {
                aboutItems.add(getString(R.string.about_privacy_policy_title));
            }
            aboutItems.add(getString(R.string.about_open_source_title));
            aboutItems.add(getString(R.string.about_customer_service_title));
            aboutItems.add(getString(R.string.about_copyright_title));
            aboutItems.add(getString(R.string.runtimepermission_strings_somc_dialog1_title_txt, getString(R.string.app_name)));
            aboutItems.add(getString(R.string.title_xperia_id));
            // Each string is bound into the title view of the about list item layout.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.ui_activity_about_list_item, R.id.ui_activity_about_item_title, aboutItems.toArray(new String[]{}));
            aboutList.setOnItemClickListener(this);
            aboutList.setAdapter(adapter);
        }

    }

    @Override
    public final void setupDrawer() {
        this.drawerController.setupDrawerToggle();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends the screen view on every resume, including a return from a screen this activity
        // launched.
        XLTrackersManager.getTracker().trackSendView("/Xperialounge_global_201206/about_the_lounge");

        // A dialog deferred in onItemClick is shown now and cleared, so it appears only once.
        if (pendingDialog != null) {
            pendingDialog.showDialog(getSupportFragmentManager());
            pendingDialog = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;

        // The privacy entry is only listed when logged in, so later positions shift by one
        int adjustedPosition = position;
        // Example: logged out, position 1 is open source; 1 >= PRIVACY - 1 = 1, so it becomes 2,
        // which equals OPEN_SOURCE - 1. Position 0 stays TERMS.
        if (adjustedPosition >= AboutMenuItem.PRIVACY - 1 && !privacyListed) {
            adjustedPosition++;
        }

        // Branches that open another screen set intent, which is started once at the end; the
        // privacy, dialog and id branches leave it null.
        if (adjustedPosition == AboutMenuItem.TERMS - 1) {
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "click", "terms_of_use_about_the_lounge", 0L);
            Uri legalLink = Uri.parse(getString(R.string.about_terms_url));
            intent = new Intent(Intent.ACTION_VIEW, legalLink);
        } else if (adjustedPosition == AboutMenuItem.PRIVACY - 1) {
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "click", "privacy_about_the_lounge", 0L);
            // Privacy opens the user screen directly, passing "about" as its source, instead of
            // going through the shared intent.
            UserActivity.start(AboutActivity.this, "about");
        } else if (adjustedPosition == AboutMenuItem.OPEN_SOURCE - 1 ){
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "click", "open_source_about_the_lounge", 0L);
            intent = new Intent(this, AboutTextViewActivity.class);
            intent.putExtra("TEXT", getString(R.string.about_open_source_text));
            intent.putExtra("HTML", true);
            intent.putExtra("toolbar_title_resource", R.string.about_open_source_title);
        } else if (adjustedPosition == AboutMenuItem.CUSTOMER_SERVICE - 1 ){
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "click", "customer_service_about_the_lounge", 0L);
            intent = new Intent(this, AboutTextViewActivity.class);
            String customerSupport = getString(R.string.about_customer_support_link);
            // The support link text is appended straight after the body text, with no separator.
            intent.putExtra("TEXT", getString(R.string.about_customer_support_text_v2) + customerSupport);
            intent.putExtra("toolbar_title_resource", R.string.about_customer_service_title);
        } else if (adjustedPosition == AboutMenuItem.COPYRIGHT - 1 ){
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "click", "copyright_about_the_lounge", 0L);
            intent = new Intent(this, AboutTextViewActivity.class);
            intent.putExtra("TEXT", getString(R.string.about_copyright_text));
            intent.putExtra("toolbar_title_resource", R.string.about_copyright_title);
        } else if (adjustedPosition == AboutMenuItem.PERMISSION_INFO - 1) {
            // Shown at once when isStillActive() is true; otherwise deferred to onResume through
            // pendingDialog.
            PermissionInfoDialog dialog = new PermissionInfoDialog();
            dialog.setCancelable(true);
            if (isStillActive()) {
                dialog.showDialog(getSupportFragmentManager());
            } else {
                pendingDialog = dialog;
            }
        } else if (adjustedPosition == AboutMenuItem.XPERIA_ID - 1) {
            // Prefers deviceInfo.androidId and falls back to settingsAndroidId when that is null
            // or empty.
            String xperiaId = SettingsManager.getInstance().deviceInfo.androidId;
            if (StringUtils.isNullOrEmpty(xperiaId)) {
                xperiaId = SettingsManager.getInstance().deviceInfo.settingsAndroidId;
            }
            String messageTitle = getString(R.string.sub_title_xperia_id);
            final String clipboardLabel = messageTitle;
            final String clipboardId = xperiaId;
            // The message is the subtitle, then the id in angle brackets on its own line, then the
            // description after a blank line.
            String messageBody = messageTitle + "\n "
                    + "<" + xperiaId + ">" + "\n\n"
                    + getString(R.string.description_xperia_id);
            AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this);
            // Not cancelable, so it closes only through Cancel, whose listener does nothing beyond
            // the default dismissal, or through Copy, which puts the id on the clipboard.
            builder.setTitle(R.string.title_xperia_id)
                .setCancelable(false)
                .setMessage(messageBody)
                .setNegativeButton(R.string.cancel_button,
                        new DismissDialogListener(this))
                .setPositiveButton(R.string.button_text_copy_id, new CopyXperiaIdListener(this, clipboardLabel, clipboardId))
                .create();
            builder.show();
        }
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public final void onPermissionInfoDismissed() {
        // Called when the permission dialog reports it was dismissed; clearing pendingDialog keeps
        // onResume from showing it again.
        pendingDialog = null;
    }
}
