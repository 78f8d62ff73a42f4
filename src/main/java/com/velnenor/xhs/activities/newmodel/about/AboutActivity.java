/*
 * Shows the About screen as a six-row list and handles taps on its rows. The terms and privacy
 * rows open URLs from string resources with ACTION_VIEW. Three rows open AboutTextViewActivity
 * with their text in the TEXT extra, and the permission-info row shows a PermissionInfoDialog. A
 * dialog requested while the activity is inactive is kept and shown on the next onResume, unless
 * clearPendingDialog drops it first. Each resume records a screen view, and each link tap records
 * a click event.
 */
package com.velnenor.xhs.activities.newmodel.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.device.permission.PermissionRequest;
import com.velnenor.xhs.dialogs.PermissionInfoDialog;
import com.velnenor.xhs.dialogs.PermissionInfoListener;
import com.velnenor.xhs.util.analytics.tracker.Analytics;
import com.velnenor.xhs.util.analytics.tracker.AnalyticsConfig;

/**
 * Activity for displaying the About screen.
 */
public class AboutActivity extends BaseLoyaltyLevelActivity implements
        AdapterView.OnItemClickListener, PermissionInfoListener {

    /**
     * Holds a permission dialog that could not be shown because the activity was inactive. It is
     * set in onItemClick and consumed in onResume.
     */
    private PermissionInfoDialog pendingPermissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ListView listView = (ListView) findViewById(R.id.aboutList);
        if (listView != null) {
            // Each row sits at its AboutItemIds value minus one, so those ids must cover 1 to 6;
            // onItemClick maps positions back with the same offset.
            String[] items = new String[6];
            items[AboutItemIds.TERMS - 1] = getString(R.string.about_terms_conditions_title);
            items[AboutItemIds.PRIVACY - 1] = getString(R.string.about_privacy_policy_title);
            items[AboutItemIds.OPEN_SOURCE - 1] = getString(R.string.about_open_source_title);
            items[AboutItemIds.CUSTOMER_SERVICE - 1] = getString(R.string.about_customer_service_title);
            items[AboutItemIds.COPYRIGHT - 1] = getString(R.string.about_copyright_title);
            // The permission row title is formatted with the app name.
            items[AboutItemIds.PERMISSION_INFO - 1] = getString(R.string.
                    runtimepermission_strings_somc_dialog1_title_txt, getString(R.string.app_name));
            final int permissionTextId = R.layout.ui_activity_about_list_item;
            final int titleId = R.id.ui_activity_about_item_title;
            // The adapter places each string in the given title view inside the row layout.
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, permissionTextId, titleId, items);
            listView.setOnItemClickListener(this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected final void initDrawer() {
        // Only refreshes the drawer controller that the superclass declares.
        drawerController.refresh();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs the base preparation first, then hides group 3; returning true keeps the menu
        // displayed.
        super.onPrepareOptionsMenu(menu);

        // Hide the menu items of group 3
        menu.setGroupVisible(3, false);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance(AnalyticsConfig.DEFAULT)
                .trackScreen("/Xperialounge_global_201206/about_the_lounge");
        // Shows a dialog deferred while the activity was inactive, then clears the reference so
        // the dialog is shown only once.
        if (pendingPermissionDialog != null) {
            pendingPermissionDialog.showIfAbsent(getSupportFragmentManager());
            pendingPermissionDialog = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // Positions are compared using the same id-minus-one offset that filled the list.
        if (position == AboutItemIds.TERMS - 1) {
            Analytics.getInstance(AnalyticsConfig.DEFAULT).trackEvent(
                    "Xperialounge_global_201206",
                    "click",
                    "terms_of_use_about_the_lounge", 0L);
            Uri uri = Uri.parse(getString(R.string.about_terms_url));
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else if (position == AboutItemIds.PRIVACY - 1) {
            Analytics.getInstance(AnalyticsConfig.DEFAULT).trackEvent(
                    "Xperialounge_global_201206",
                    "click",
                    "privacy_about_the_lounge", 0L);
            Uri uri = Uri.parse(getString(R.string.about_privacy_url));
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else if (position == AboutItemIds.OPEN_SOURCE - 1) {
            Analytics.getInstance(AnalyticsConfig.DEFAULT).trackEvent(
                    "Xperialounge_global_201206",
                    "click",
                    "open_source_about_the_lounge", 0L);
            intent = new Intent(this, AboutTextViewActivity.class);
            intent.putExtra("TEXT",
                    getString(R.string.about_open_source_text));
        } else if (position == AboutItemIds.CUSTOMER_SERVICE - 1) {
            Analytics.getInstance(AnalyticsConfig.DEFAULT).trackEvent(
                    "Xperialounge_global_201206",
                    "click",
                    "customer_service_about_the_lounge", 0L);
            intent = new Intent(this, AboutTextViewActivity.class);
            intent.putExtra("TEXT",
                    getString(R.string.about_customer_support_text));
        } else if (position == AboutItemIds.COPYRIGHT - 1) {
            Analytics.getInstance(AnalyticsConfig.DEFAULT).trackEvent(
                    "Xperialounge_global_201206",
                    "click",
                    "copyright_about_the_lounge", 0L);
            intent = new Intent(this, AboutTextViewActivity.class);
            intent.putExtra("TEXT", getString(R.string.about_copyright_text));
        } else if (position == AboutItemIds.PERMISSION_INFO - 1) {
            // The cast fixes the argument type as a PermissionRequest array.
            PermissionInfoDialog dialog = PermissionInfoDialog.newInstance((PermissionRequest[]) null);
            // While the activity is inactive the dialog is stored instead of shown, and onResume
            // shows it later.
            if (isActivityActive()) {
                dialog.showIfAbsent(getSupportFragmentManager());
            } else {
                pendingPermissionDialog = dialog;
            }
        }

        // The permission row and any unmatched position leave intent null, so nothing is started.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public final void clearPendingDialog() {
        // Called through PermissionInfoListener to drop a stored dialog, so that onResume does not
        // show it.
        pendingPermissionDialog = null;
    }

}
