/*
 * Main settings screen, with switches for notifications and beacon tracking and a stream quality
 * summary that links to the quality picker. Sub-screens report back through SettingsFlags: a
 * pending sync makes onResume recreate the activity, a pending reload makes leaving request the
 * client configuration first, and the lounge flag decides whether leaving goes through runGuarded.
 * Views are bound once in onCreate and filled from the stored settings on every onResume.
 */
package com.velnenor.xhs.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.api.ClientConfigRequest;
import com.velnenor.xhs.experience.request.PushSubscriptionManager;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.beacon.BeaconHandler;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.storage.StreamQualitySettings;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.util.date.DisplayUtils;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = "SettingsActivity";

    private CompoundButton notificationsSwitch;
    private View ibeaconsContainer;
    private View streamContainer;
    private TextView streamSummary;
    private View ibeaconsSeparator;
    private CompoundButton ibeaconsSwitch;
    private SettingsConstants helper = new SettingsConstants();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_root);

        notificationsSwitch = (CompoundButton) findViewById(R.id.ui_activity_settings_notifications_summary);

        ibeaconsContainer = findViewById(R.id.ui_activity_settings_ibeacons_container);
        ibeaconsSwitch = (CompoundButton) findViewById(R.id.ui_activity_settings_ibeacons_summary);
        ibeaconsSeparator = findViewById(R.id.ui_activity_settings_ibeacons_separator);

        streamContainer = findViewById(R.id.ui_activity_settings_stream_container);
        // Only the stream row gets this activity as its click listener; onClick ignores any other
        // view.
        streamContainer.setOnClickListener(this);
        streamSummary = (TextView) findViewById(R.id.ui_activity_settings_stream_summary);
    }

    @Override
    public final void setupDrawer() {
        drawerController.setupDrawerToggle();
    }

    @Override
    public void onResume() {
        if (SettingsFlags.isSyncPending()) {
            // The flag is cleared before the restart so that the recreated activity does not
            // restart again on its own resume.
            SettingsFlags.clearSyncPending();
            // Recreate the activity
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            // finish followed by startActivity with the same intent rebuilds the screen, and
            // FLAG_ACTIVITY_NO_ANIMATION hides the swap; the rest of this method still runs for
            // the finishing instance.
            finish();
            startActivity(intent);
        }

        super.onResume();

        // The stored value is applied before this resume's listener is attached.
        notificationsSwitch.setChecked(SettingsManager.getInstance().appSettings.notificationsEnabled);
        notificationsSwitch.setOnCheckedChangeListener(new NotificationCheckedListener(this));

        BeaconHandler beaconTracker = BeaconHandler.getInstance(this);
        boolean deviceSupportsBeaconTracking = beaconTracker.deviceSupportsBeaconTracking();
        // The container and separator are shown or hidden together; on devices without beacon
        // support the switch stays hidden and gets no listener.
        if (deviceSupportsBeaconTracking) {
            ibeaconsContainer.setVisibility(View.VISIBLE);
            ibeaconsSeparator.setVisibility(View.VISIBLE);
            ibeaconsSwitch.setChecked(SettingsManager.getInstance().appSettings.beaconTrackingEnabled);
            ibeaconsSwitch.setOnCheckedChangeListener(new BeaconCheckedListener(this));
        } else {
            ibeaconsContainer.setVisibility(View.GONE);
            ibeaconsSeparator.setVisibility(View.GONE);
        }

        StreamQualitySettings streamUrlHelper = StreamQualitySettings.getInstance();
        String streamQuality = streamUrlHelper.quality;
        String[] qualitiesTitle = getResources().getStringArray(R.array.settings_stream_quality);
        String streamSummaryText = "";
        // Quality strings map to settings_stream_quality indexes in the same order that
        // StreamingSettingsActivity uses for list positions: auto 0, hd 1, hq 2, lq 3. Any other
        // value leaves the summary empty.
        if (streamQuality.equals("auto")) {
            streamSummaryText = qualitiesTitle[0];
        } else if (streamQuality.equals("hd")) {
            streamSummaryText = qualitiesTitle[1];
        } else if (streamQuality.equals("hq")) {
            streamSummaryText = qualitiesTitle[2];
        } else if (streamQuality.equals("lq")) {
            streamSummaryText = qualitiesTitle[3];
        }
        streamSummary.setText(streamSummaryText);
    }

    /**
     * @see {@link SettingsCallbackOnDone}
     */
    @Override
    public void onBackPressed() {
        // With the lounge flag set, super.onBackPressed is not called here; SettingsCallbackOnDone
        // is passed to runGuarded instead.
        if (SettingsFlags.isLoungeEnabled() ) {
            runGuarded(new SettingsCallbackOnDone(this));
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * @see {@link ConditionalSettingsCallback}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button counts as handled.
        boolean handled = item.getItemId() == android.R.id.home;

        if (SettingsFlags.isLoungeEnabled()) {
            runGuarded(new ConditionalSettingsCallback(this, handled));
        }

        // When handled is true the superclass is not consulted, even if the lounge flag is off.
        return handled || super.onOptionsItemSelected(item);
    }

    /**
     * @see {@link SettingsSignOutCallback}
     */
    private void runGuarded(DoneCallback callback) {
        // With a reload pending, the callback is not run here; it is wrapped in
        // SettingsSignOutCallback, which becomes the client config request's listener. Neither
        // flag is cleared in this method.
        if (SettingsFlags.isReloadPending()) {
            ServerUrls.initialize();
            ClientConfigRequest clientRequest = new ClientConfigRequest(this);
            clientRequest.listener = new SettingsSignOutCallback(this, callback);
            clientRequest.execute();
        } else if (SettingsFlags.isLoungeEnabled()) {
            PushSubscriptionManager.getInstance().update(SyncMode.ACTIVE);
            callback.onDone();
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for any view other than the stream row, so nothing is started.
        Intent intent = null;
        if (v == streamContainer) {
            intent = new Intent(getBaseContext(), StreamingSettingsActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Group 2 of the options menu is hidden on this screen; returning true keeps the menu
        // displayable.
        menu.setGroupVisible(2, false);
        return true;
    }

    @Override
    public final void applyWindowInsets() {
        super.applyWindowInsets();

        // The action bar is set up after the superclass has applied the insets.
        toolbarController.setupActionBar();

        View view = findViewById(R.id.activity_settings_container);
        if (isAtLeastOreo() && view != null) {
            view.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, DisplayUtils.getNavigationBarHeight(this));
        }
    }

    void reloadExperiences() {
        // Only registers a listener on the repository, passing the application context; it does
        // not start a load itself.
        ExperienceRepository.getInstance().addChangeListener(new ExperiencesChangedListener(getApplicationContext()));
    }

    void showMessage(String title, String message) {
        DialogUtils.showMessageDialog(this, title, message, null, true);
    }
}
