/*
 * Shows the settings screen: switches for notifications and beacons, summaries of stream quality,
 * server and device values, and rows that open sub-screens or pop up dialogs to override MCC, MNC,
 * model, capabilities, service provider and activation date. onCreate binds the views and click
 * handling once, and onResume refreshes the switches and summaries from shared singletons and
 * stored preferences each time the screen comes back, so choices made in sub-screens appear on
 * return. Leaving by back or the home button first goes through performPendingAction, which either
 * sends a server-change request and hands the navigation to its listener, or runs the navigation
 * at once.
 */
package com.velnenor.xhs.activities.newmodel.settings;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.beacon.BeaconManager;
import com.velnenor.xhs.config.DeviceOverrides;
import com.velnenor.xhs.config.StreamSettings;
import com.velnenor.xhs.device.DeviceHelper;
import com.velnenor.xhs.device.TelephonyInfo;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.network.DeviceDataRequest;
import com.velnenor.xhs.network.ServerChangeRequest;
import com.velnenor.xhs.network.session.ActivityRegistry;
import com.velnenor.xhs.network.session.RegistryListener;
import com.velnenor.xhs.state.AppState;
import com.velnenor.xhs.util.http.HttpClientProvider;
import com.velnenor.xhs.util.settings.AppSettings;

public class SettingsActivity extends BaseLoyaltyLevelActivity implements View.OnClickListener {
    static final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * Switch whose checked state mirrors the notifications flag in AppState; its change listener
     * is attached in onResume, not here.
     */
    private CompoundButton notificationsSummary;
    private View ibeaconsContainer;
    private CompoundButton ibeaconsSummary;
    /**
     * Shown or hidden together with the beacon row, depending on whether beacon support is
     * reported.
     */
    private View ibeaconsSeparator;
    private View streamContainer;
    private View languageContainer;
    private View simMccContainer;
    private View simMncContainer;
    private View networkMccContainer;
    private View networkMncContainer;
    private View countryContainer;
    private View serverContainer;
    private TextView streamSummary;
    TextView languageSummary;
    private TextView serverSummary;
    TextView countrySummary;
    TextView simMccSummary;
    TextView simMncSummary;
    private TextView networkMccSummary;
    private TextView networkMncSummary;
    private View modelContainer;
    TextView modelSummary;
    private View activationDateContainer;
    TextView activationDateSummary;
    private View additionalCapabilitiesContainer;
    private TextView additionalCapabilitiesSummary;
    private View serviceProviderContainer;
    TextView serviceProviderSummary;

    /**
     * Kept as a field so the activation date dialog stays reachable after onClick returns.
     */
    DatePickerDialog mdatePickerDialog;

    // Pads single-digit values with a leading zero
    static String formatTwoDigits(int value) {
        String text = Integer.toString(value);
        return value < 10 ? text.replace(text, "0" + text) : text;
    }

    /**
     * Reloads the experience repository; the listener gets the application context rather than the
     * activity, so it does not hold on to this screen.
     */
    static void refreshExperiences(SettingsActivity activity) {
        ExperienceRepository.getInstance().reload(new ExperienceReloadListener(activity.getApplicationContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_root);

        // Only the switches and summaries are looked up here; their contents are filled in
        // onResume.
        notificationsSummary = (CompoundButton)findViewById(R.id.ui_activity_settings_notifications_summary);
        ibeaconsContainer = findViewById(R.id.ui_activity_settings_ibeacons_container);
        ibeaconsSummary = (CompoundButton)findViewById(R.id.ui_activity_settings_ibeacons_summary);
        ibeaconsSeparator = findViewById(R.id.ui_activity_settings_ibeacons_separator);
        streamContainer = findViewById(R.id.ui_activity_settings_stream_container);
        languageContainer = findViewById(R.id.ui_activity_settings_language_container);
        simMccContainer = findViewById(R.id.ui_activity_settings_sim_mcc_container);
        simMncContainer = findViewById(R.id.ui_activity_settings_sim_mnc_container);
        networkMccContainer = findViewById(R.id.ui_activity_settings_network_mcc_container);
        networkMncContainer = findViewById(R.id.ui_activity_settings_network_mnc_container);
        modelContainer = findViewById(R.id.ui_activity_settings_model_container);
        serverContainer = findViewById(R.id.ui_activity_settings_server_container);
        countryContainer = findViewById(R.id.ui_activity_settings_country_container);
        activationDateContainer = findViewById(R.id.ui_activity_settings_activation_date_container);
        additionalCapabilitiesContainer = findViewById(R.id.ui_activity_settings_additional_capabilities_container);
        serviceProviderContainer = findViewById(R.id.ui_activity_settings_service_provider_container);
        streamSummary = (TextView)findViewById(R.id.ui_activity_settings_stream_summary);
        languageSummary = (TextView)findViewById(R.id.ui_activity_settings_language_summary);
        serverSummary = (TextView)findViewById(R.id.ui_activity_settings_server_summary);
        countrySummary = (TextView)findViewById(R.id.ui_activity_settings_country_summary);
        simMccSummary = (TextView)findViewById(R.id.ui_activity_settings_sim_mcc_summary);
        simMncSummary = (TextView)findViewById(R.id.ui_activity_settings_sim_mnc_summary);
        networkMccSummary = (TextView)findViewById(R.id.ui_activity_settings_network_mcc_summary);
        networkMncSummary = (TextView)findViewById(R.id.ui_activity_settings_network_mnc_summary);
        modelSummary = (TextView)findViewById(R.id.ui_activity_settings_model_summary);
        activationDateSummary = (TextView)findViewById(R.id.ui_activity_settings_activation_date_summary);
        additionalCapabilitiesSummary = (TextView)findViewById(R.id.ui_activity_settings_additional_capabilities_summary);
        serviceProviderSummary = (TextView)findViewById(R.id.ui_activity_settings_service_provider_summary);

        // Twelve rows share this activity as click listener, and onClick tells them apart by
        // comparing the clicked view against these fields.
        streamContainer.setOnClickListener(this);
        languageContainer.setOnClickListener(this);
        countryContainer.setOnClickListener(this);
        serverContainer.setOnClickListener(this);
        simMccContainer.setOnClickListener(this);
        simMncContainer.setOnClickListener(this);
        networkMccContainer.setOnClickListener(this);
        networkMncContainer.setOnClickListener(this);
        modelContainer.setOnClickListener(this);
        activationDateContainer.setOnClickListener(this);
        additionalCapabilitiesContainer.setOnClickListener(this);
        serviceProviderContainer.setOnClickListener(this);
    }

    @Override
    protected final void initDrawer() {
        drawerController.init();
    }

    @Override
    public void onResume() {
        // When a recreate was requested, the flag is cleared first so the new instance does not
        // loop, and the same intent is restarted without animation to rebuild the screen; the rest
        // of this method still runs on the finishing instance.
        if(CategoryNavigationState.isRecreatePending()) {
            // Recreate the activity
            CategoryNavigationState.clearRecreatePending();
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(intent);
        }
        super.onResume();

        // The checked state is set before the new listener is attached, so this call does not
        // reach the listener created here.
        notificationsSummary.setChecked(AppState.getInstance().notificationsEnabled);
        notificationsSummary.setOnCheckedChangeListener(new NotificationsCheckedListener(this));

        // Beacon controls are configured only when the beacon manager reports support; otherwise
        // both the row and its separator are removed from layout with GONE.
        if(BeaconManager.getInstance(this).isSupported()) {
            ibeaconsContainer.setVisibility(View.VISIBLE);
            ibeaconsSeparator.setVisibility(View.VISIBLE);

            ibeaconsSummary.setChecked(AppState.getInstance().beaconsEnabled);
            ibeaconsSummary.setOnCheckedChangeListener(new BeaconsCheckedListener(this));
        } else {
            ibeaconsContainer.setVisibility(View.GONE);
            ibeaconsSeparator.setVisibility(View.GONE);
        }

        // Streaming quality
        String currentStreamQuality = StreamSettings.getInstance().streamQuality;
        String streamQualityLabel = "";
        final String[] streamQualityValues = getResources().getStringArray(R.array.settings_stream_quality);
        // Maps the stored quality code to its label by position in the string array, using the
        // same order that StreamingSettingsActivity uses when saving (auto, hd, hq, lq). Any other
        // code leaves the label empty.
        if(currentStreamQuality.equals("auto")) {
            streamQualityLabel = streamQualityValues[0];
        } else if(currentStreamQuality.equals("hd")) {
            streamQualityLabel = streamQualityValues[1];
        } else if(currentStreamQuality.equals("hq")) {
            streamQualityLabel = streamQualityValues[2];
        } else if(currentStreamQuality.equals("lq")) {
            streamQualityLabel = streamQualityValues[3];
        }
        streamSummary.setText(streamQualityLabel);
        // Two extra tasks are started with this activity; what they fill in is decided in their
        // own classes.
        new OtherScoreClickListener(this).execute(this);
        new TermsListener(this).execute(this);
        // Current server
        final String[] serverCodes = getResources().getStringArray(R.array.settingsServerCodes);
        final String[] serverNames = getResources().getStringArray(R.array.settings_server);
        String currentServerCode = SonyXperiaCefApplication.a().getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE).getString("ServerCode", null);
        int i=0;
        // With no stored server code, "ST" is used as the default to look up.
        if (currentServerCode==null)
        {
            currentServerCode = "ST";
        }
        // When no code matches, i ends equal to serverCodes.length; for three codes that is 3, and
        // with three names the check below then sets no text, leaving the summary unchanged.
        for (i = 0; i<serverCodes.length; i++) {
            if(serverCodes[i].equalsIgnoreCase(currentServerCode)) {
                break;
            }
        }

        if(i<serverNames.length) {
            serverSummary.setText(serverNames[i]);
        }

        // Each helper rewrites one summary from current values, so overrides saved by the dialogs
        // show up the next time the screen resumes.
        updateSimMcc();
        updateSimMnc();
        updateNetworkMcc();
        updateNetworkMnc();
        updateModel();
        fetchDeviceData();
        updateAdditionalCapabilities();
        updateServiceProvider();
    }

    /**
     * Reads the SIM MCC through the TelephonyInfo singleton built on the application context, not
     * the activity.
     */
    final void updateSimMcc() {
        simMccSummary.setText("Current MCC : " + TelephonyInfo.getInstance(getApplicationContext()).getSimMcc());
    }

    final void updateNetworkMcc() {
        networkMccSummary.setText("Current networkMCC : " + TelephonyInfo.getInstance(getApplicationContext()).getNetworkMcc());
    }

    final void updateSimMnc() {
        simMncSummary.setText("Current MNC : " + TelephonyInfo.getInstance(getApplicationContext()).getSimMnc());
    }

    final void updateNetworkMnc() {
        networkMncSummary.setText("Current networkMNC : " + TelephonyInfo.getInstance(getApplicationContext()).getNetworkMnc());
    }

    final void updateModel() {
        modelSummary.setText("Current Model : " + DeviceHelper.getInstance().getModel());
    }

    /**
     * Sends a device data request built from the shared HTTP client and device helper; the reply
     * goes to a DeviceDataListener that holds this activity.
     */
    final void fetchDeviceData() {
        DeviceDataRequest deviceTask = new DeviceDataRequest(getApplicationContext(), HttpClientProvider.getClient(), DeviceHelper.getInstance());
        deviceTask.listener = new DeviceDataListener(this);
        deviceTask.send();
    }

    /**
     * Shows the raw override string exactly as stored in DeviceOverrides.
     */
    final void updateAdditionalCapabilities(){
        additionalCapabilitiesSummary.setText("Current additional capabilities: "+ DeviceOverrides.additionalCapabilities);
    }
    final void updateServiceProvider(){

        // A non-empty override wins; with an empty override the provider reported by TelephonyInfo
        // is shown instead.
        String serviceProvider = DeviceOverrides.serviceProvider.isEmpty()
                ? TelephonyInfo.getInstance(getApplicationContext()).getServiceProvider()
                :  DeviceOverrides.serviceProvider;
        serviceProviderSummary.setText("Current service provider: "+ serviceProvider);
    }


    @Override
    public void onBackPressed() {
        // With pending changes, back navigation goes through performPendingAction, and the
        // ScoreClickListener decides when to leave; otherwise the normal back handling runs.
        if(CategoryNavigationState.hasPendingChanges()) {
            performPendingAction(new ScoreClickListener(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is treated as handled here, so super is skipped for it because of the short-circuit
        // below; the pending-changes listener is told whether the item was home.
        boolean handled = item.getItemId() == android.R.id.home;
        if(CategoryNavigationState.hasPendingChanges()) {
            performPendingAction( new ScoreTouchListener( this, handled ) );
        }
        if (handled || super.onOptionsItemSelected(item)) {
            return true;
        }
        return false;
    }

    /**
     * A server change takes priority: the stored app settings are cleared and a server-change
     * request is sent, and its listener runs the action once the request finishes. Without a
     * server change but with other pending changes, the registry listener is cleared before the
     * action runs at once. With neither, the action never runs.
     */
    private void performPendingAction(PendingAction action) {
        if(CategoryNavigationState.hasServerChanges()) {
            AppSettings.clear();
            ServerChangeRequest deviceTask = new ServerChangeRequest(SonyXperiaCefApplication.a());
            deviceTask.listener = new TermsConfirmListener(this, action);
            deviceTask.send();
        } else if(CategoryNavigationState.hasPendingChanges()) {
            ActivityRegistry.getInstance().setListener((RegistryListener)null);
            action.proceed();
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for rows that open a dialog, so only the four navigation rows start an
        // activity at the end.
        Intent i = null;
        if (v == streamContainer) {
            i = new Intent(getBaseContext(), StreamingSettingsActivity.class);
        } else if (v == languageContainer) {
            i = new Intent(getBaseContext(), LanguageSettingsActivity.class);
        } else if (v == countryContainer) {
            i = new Intent(getBaseContext(), CountrySettingsActivity.class);
        } else if (v == serverContainer) {
            i = new Intent(getBaseContext(), ServerSettingsActivity.class);
        } else if ( v == simMccContainer ) {
            // Each override dialog follows one pattern: a free-text box, OK to save the entered
            // value, Reset to drop the override, and Cancel; each button gets its own listener
            // with a reference to this activity.
            AlertDialog.Builder mccAlertBuilder = new AlertDialog.Builder( this );
            mccAlertBuilder.setTitle( "MCC" );
            mccAlertBuilder.setMessage( "Set the MCC! (ex. 240)" );

            final EditText editBox = new EditText( this );
            // A number-only input type keeps the keyboard to digits for the MCC and MNC codes.
            editBox.setInputType( InputType.TYPE_CLASS_NUMBER );
            mccAlertBuilder.setView( editBox );

            mccAlertBuilder.setPositiveButton("OK", new OfferLaterListener(this, editBox));
            mccAlertBuilder.setNeutralButton("Reset", new VoucherOkListener(this));
            mccAlertBuilder.setNegativeButton("Cancel", new SimMccCancelListener(this));
            mccAlertBuilder.show();
        } else if (v == simMncContainer ) {
            AlertDialog.Builder mncAlertBuilder = new AlertDialog.Builder( this );
            mncAlertBuilder.setTitle( "MNC" );
            mncAlertBuilder.setMessage( "Set the MNC! (ex. 03)" );

            final EditText editBox = new EditText( this );
            editBox.setInputType( InputType.TYPE_CLASS_NUMBER );
            mncAlertBuilder.setView( editBox );

            mncAlertBuilder.setPositiveButton("OK", new SimMncOkListener(this, editBox));
            mncAlertBuilder.setNeutralButton("Reset", new SimMncResetListener(this));
            mncAlertBuilder.setNegativeButton("Cancel", new SimMncCancelListener(this));
            mncAlertBuilder.show();
        } else if (v == networkMccContainer ) {
            AlertDialog.Builder mccAlertBuilder = new AlertDialog.Builder( this );
            mccAlertBuilder.setTitle( "Network MCC" );
            mccAlertBuilder.setMessage( "Set the Network MCC! (ex. 240)" );

            final EditText editBox = new EditText( this );
            editBox.setInputType( InputType.TYPE_CLASS_NUMBER );
            mccAlertBuilder.setView( editBox );

            mccAlertBuilder.setPositiveButton("OK", new NetworkMccOkListener(this, editBox));
            mccAlertBuilder.setNeutralButton("Reset", new NetworkMccResetListener(this));
            mccAlertBuilder.setNegativeButton("Cancel", new NetworkMccCancelListener(this));
            mccAlertBuilder.show();
        } else if (v == networkMncContainer ) {
            AlertDialog.Builder mncAlertBuilder = new AlertDialog.Builder( this );
            mncAlertBuilder.setTitle( "Network MNC" );
            mncAlertBuilder.setMessage( "Set the Network MNC! (ex. 03)" );

            final EditText editBox = new EditText( this );
            editBox.setInputType( InputType.TYPE_CLASS_NUMBER );
            mncAlertBuilder.setView( editBox );

            mncAlertBuilder.setPositiveButton("OK", new NetworkMncOkListener(this, editBox));
            mncAlertBuilder.setNeutralButton("Reset", new NetworkMncResetListener(this));
            mncAlertBuilder.setNegativeButton("Cancel", new NetworkMncCancelListener(this));
            mncAlertBuilder.show();
        } else if (v == modelContainer ) {
            AlertDialog.Builder modelAlertBuilder = new AlertDialog.Builder( this );
            modelAlertBuilder.setTitle( "Model" );
            modelAlertBuilder.setMessage( "Set the Device Model (ex. C6903)" );

            final EditText editBox = new EditText( this );
            // No input type is set for the model, so letters are allowed.
            modelAlertBuilder.setView( editBox );

            modelAlertBuilder.setPositiveButton("OK", new ModelOkListener(this, editBox));
            modelAlertBuilder.setNegativeButton("Cancel", new ModelCancelListener(this));
            modelAlertBuilder.setNeutralButton("Reset", new ModelResetListener(this));
            modelAlertBuilder.show();
        } else if (v == additionalCapabilitiesContainer ) {
            AlertDialog.Builder modelAlertBuilder = new AlertDialog.Builder( this );
            modelAlertBuilder.setTitle( "Additional capabilities" );
            modelAlertBuilder.setMessage( "Set the additional capabilities" );
            final EditText editBox = new EditText( this );
            // The box is prefilled with the current capabilities so they can be edited instead of
            // retyped.
            editBox.setText(DeviceOverrides.additionalCapabilities);
            modelAlertBuilder.setView( editBox );

            modelAlertBuilder.setPositiveButton("OK", new CapabilitiesOkListener(this, editBox));
            modelAlertBuilder.setNegativeButton("Cancel", new CapabilitiesCancelListener(this));
            modelAlertBuilder.setNeutralButton("Reset", new CapabilitiesResetListener(this));
            modelAlertBuilder.show();
        } else if (v == activationDateContainer) {

            // The picker opens on a fixed starting date rather than the current activation date,
            // and the chosen date goes to PermissionInfoListener.
            mdatePickerDialog = new DatePickerDialog(this, new PermissionInfoListener(this), 2015, 4, 9);
            // The calendar view is hidden only when the SDK level is above 11, leaving just the
            // spinner-style picker.
            if (Build.VERSION.SDK_INT > 11) {
                mdatePickerDialog.getDatePicker().setCalendarViewShown(false);
            }
            mdatePickerDialog.setTitle("Set Activation Date for Device");
            mdatePickerDialog.show();


        } else if (v == serviceProviderContainer){

            AlertDialog.Builder modelAlertBuilder = new AlertDialog.Builder( this );
            modelAlertBuilder.setTitle( "Service Provider" );
            modelAlertBuilder.setMessage( "Set the Service Provider" );

            final EditText editBox = new EditText( this );
            modelAlertBuilder.setView( editBox );

            modelAlertBuilder.setPositiveButton("OK", new ServiceProviderOkListener(this, editBox));
            modelAlertBuilder.setNegativeButton("Cancel", new ServiceProviderCancelListener(this));
            modelAlertBuilder.setNeutralButton("Reset", new ServiceProviderResetListener(this));
            modelAlertBuilder.show();

        }

        if (i != null) {
            startActivity(i);
        }
    }

}
