/*
 * Shows the app's settings screen, where each row either opens a settings sub-screen (stream
 * quality, language, country, server) or a dialog for overriding MCC, MNC or device model. On
 * every resume the row summaries are rebuilt from stored values, after first checking a session
 * flag that makes the activity relaunch itself. Leaving via back or the up button runs
 * needsCleanup, which reacts to session flags set elsewhere by reloading config or reapplying the
 * locale. If any flag was set, the flags are reset and the screen closes without normal back
 * handling.
 */
package com.velnenor.xhs.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.settings.CountrySettingsActivity;
import com.velnenor.xhs.activities.settings.LanguageSettingsActivity;
import com.velnenor.xhs.activities.settings.ServerSettingsActivity;
import com.velnenor.xhs.activities.settings.StreamingSettingsActivity;
import com.velnenor.xhs.config.AppConfig;
import com.velnenor.xhs.installation.LocaleManager;
import com.velnenor.xhs.model.AccountManager;
import com.velnenor.xhs.model.PreferenceStore;
import com.velnenor.xhs.model.state.SessionFlags;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.settings.locale.LanguageConfig;
import com.velnenor.xhs.telephony.DeviceIdentity;

public class SettingsActivity extends BaseActivity implements OnClickListener {

    private CompoundButton notificationsToggle;
    private View streamContainer;
    private View languageContainer;
    private View mccContainer;
    private View mncContainer;
    private View modelContainer;
    private View serverContainer;

    private TextView streamSummary;
    private TextView languageSummary;
    TextView mccSummary;
    private TextView serverSummary;
    TextView mncSummary;
    TextView modelSummary;
    private View countryContainer;
    private TextView countrySummary;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        initViews();

        // Enabling home-as-up is what makes android.R.id.home reach onOptionsItemSelected, where
        // pending changes are applied before closing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Returning true keeps the menu displayed with these group visibilities.
        menu.setGroupVisible(5, false);
        menu.setGroupVisible(3, true);

        return true;
    }

    @Override
    protected void onResume() {
        // The flag is cleared before relaunching so the new instance does not relaunch again. The
        // rest of onResume still runs on the finishing instance.
        if (SessionFlags.isRestartRequired()) {

            SessionFlags.clearRestartRequired();

            Intent i = getIntent();
            // The same intent is restarted without a transition animation, so the relaunch is not
            // visible as a new screen.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(i);
        }
        super.onResume();

        boolean isChecked = AccountManager.getInstance().isNotificationsEnabled();
        notificationsToggle.setChecked(isChecked);

        // The stored index maps onto the array in reverse order: 0 gives array[3] and 3 gives
        // array[0]. Any other value leaves the summary empty, and the array must have at least
        // four entries.
        String streamValue = "";
        String[] array = getResources().getStringArray(R.array.settings_stream_quality);
        int index = new PreferenceStore().getInt("ActStreamValue");
        switch (index) {
            case 0:
                streamValue = array[3];
                break;
            case 1:
                streamValue = array[2];
                break;
            case 2:
                streamValue = array[1];
                break;
            case 3:
                streamValue = array[0];
                break;
            default:
                break;
        }

        streamSummary.setText(streamValue);

        String[] languageCodes = getResources().getStringArray(R.array.settingsLanguageCodes);
        String[] languages = getResources().getStringArray(R.array.settingsLanguages);
        String languageCode = LanguageConfig.getInstance().languageCode;

        // Linear search of the code array, whose positions line up with the names array. When
        // nothing matches, i ends equal to the code count and the guard below leaves the summary
        // text unchanged.
        int i = 0;
        while (i < languageCodes.length) {
            if (languageCodes[i].equals(languageCode)) {

                // Found language code..
                break;
            }
            i += 1;
        }

        if (i < languages.length) {
            languageSummary.setText(languages[i]);
        }

        // The same lookup is reused for the country, with exact case-sensitive matching.
        languageCodes = getResources().getStringArray(R.array.settingsCountryCodes);
        languages = getResources().getStringArray(R.array.settings_country);
        languageCode = SettingsManager.getInstance().getCountryCode();

        i = 0;
        while (i < languageCodes.length) {
            if (languageCodes[i].equals(languageCode)) {
                break;
            }
            i += 1;
        }

        if (i < languages.length) {
            countrySummary.setText(languages[i]);
        }

        PreferenceStore prefStore = new PreferenceStore();

        languageCodes = getResources().getStringArray(R.array.settingsServerCodes);
        languages = getResources().getStringArray(R.array.settings_server);
        // An empty stored server code falls back to "ST". Matching ignores case, so a stored "st"
        // also finds the "ST" entry.
        languageCode = prefStore.getString("ServerCode", "");

        if (languageCode.equals("")) {
            languageCode = "ST";
        }

        i = 0;
        while (i < languageCodes.length) {
            if (languageCodes[i].equalsIgnoreCase(languageCode)) {
                break;
            }
            i += 1;
        }

        if (i < languages.length) {
            serverSummary.setText(languages[i]);
        }

        // MCC, MNC and model summaries are recomputed on each resume from their current sources.
        updateMccSummary();
        updateMncSummary();
        updateModelSummary();
    }

    /**
     * Must run after setContentView, since every view is looked up in that layout. All rows route
     * to onClick, and the toggle gets its own listener.
     */
    protected final void initViews() {
        notificationsToggle = (CompoundButton)findViewById(R.id.ui_activity_settings_notifications_summary);
        streamContainer = findViewById(R.id.ui_activity_settings_stream_container);
        languageContainer = findViewById(R.id.ui_activity_settings_language_container);
        mccContainer = findViewById(R.id.ui_activity_settings_mcc_container);
        mncContainer = findViewById(R.id.ui_activity_settings_mnc_container);
        modelContainer = findViewById(R.id.ui_activity_settings_model_container);
        serverContainer = findViewById(R.id.ui_activity_settings_server_container);
        countryContainer = findViewById(R.id.ui_activity_settings_country_container);

        streamSummary = (TextView)findViewById(R.id.ui_activity_settings_stream_summary);
        languageSummary = (TextView)findViewById(R.id.ui_activity_settings_language_summary);
        serverSummary = (TextView)findViewById(R.id.ui_activity_settings_server_summary);
        countrySummary = (TextView)findViewById(R.id.ui_activity_settings_country_summary);
        mccSummary = (TextView)findViewById(R.id.ui_activity_settings_mcc_summary);
        mncSummary = (TextView)findViewById(R.id.ui_activity_settings_mnc_summary);
        modelSummary = (TextView)findViewById(R.id.ui_activity_settings_model_summary);

        streamContainer.setOnClickListener(this);
        languageContainer.setOnClickListener(this);
        countryContainer.setOnClickListener(this);
        serverContainer.setOnClickListener(this);
        mccContainer.setOnClickListener(this);
        mncContainer.setOnClickListener(this);
        modelContainer.setOnClickListener(this);

        notificationsToggle.setOnCheckedChangeListener(new NotificationToggleListener(this));

    }

    final void updateMccSummary() {
        // The text is a fixed label followed by whatever DeviceIdentity returns, even if that is
        // empty.
        mccSummary.setText("Current MCC : " + DeviceIdentity.getMcc(getApplicationContext()));
    }

    final void updateMncSummary() {
        mncSummary.setText("Current MNC : " + DeviceIdentity.getMnc(getApplicationContext()));
    }
    
    final void updateModelSummary() {
        modelSummary.setText("Current Model : " + SettingsManager.getInstance().appSettings.deviceModel);
    }

    @Override
    public void onBackPressed() {
        // needsCleanup has side effects (config reload, locale change), so it runs once here
        // before deciding. When it returns true, super is skipped and cleanup closes the screen
        // instead.
        if (needsCleanup()) {
            cleanup();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The changes have been acted on in needsCleanup: the flags are cleared and the screen closes.
     */
    private void cleanup() {
        SessionFlags.reset();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // needsCleanup is evaluated first, so its reload and locale side effects run for every
        // selected menu item, not just home.
        if (needsCleanup() && item.getItemId() == android.R.id.home) {
            cleanup();
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Each flag group is checked separately and need accumulates, so one call can both reload the
     * config and reapply the locale. For example, a language change alone triggers applyLocale and
     * returns true. Display, feature and notification flags only set the result.
     */
    private boolean needsCleanup() {
        boolean need = false;

        if (SessionFlags.isConfigChanged()) {
            AppConfig.reload();
            need = true;
        }

        if (SessionFlags.isLanguageChanged() || SessionFlags.isCountryChanged()) {
            LocaleManager.getInstance().applyLocale(this);
            need = true;
        }

        if (SessionFlags.isDisplayChanged() || SessionFlags.isFeatureChanged()) {
            need = true;
        }

        need |= SessionFlags.isNotificationChanged();

        return need; // True = cleanup needed!
    }

    /**
     * Rows are matched by view identity. Sub-screen rows build an intent that is started at the
     * end. Dialog rows build an AlertDialog instead, leave intent null, and hand the input field
     * to the OK listener. MCC and MNC inputs accept numbers only, while the model input is free
     * text.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        if (v == streamContainer) {
            intent = new Intent(getBaseContext(), StreamingSettingsActivity.class);
        } else if (v == languageContainer) {
            intent = new Intent(getBaseContext(), LanguageSettingsActivity.class);
        } else if (v == countryContainer) {
            intent = new Intent(getBaseContext(), CountrySettingsActivity.class);
        } else if (v == serverContainer) {
            intent = new Intent(getBaseContext(), ServerSettingsActivity.class);
        } else if (v == mccContainer) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("MCC");
            alert.setMessage("Set the MCC! (ex. 240)");

            EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            alert.setView(input);

            alert.setPositiveButton("OK", new MccOkListener(this, input));
            alert.setNeutralButton("Reset", new MccResetListener(this));
            alert.setNegativeButton("Cancel", new MccCancelListener(this));
            alert.show();
        } else if (v == mncContainer) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("MNC");
            alert.setMessage("Set the MNC! (ex. 03)");

            EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            alert.setView(input);

            alert.setPositiveButton("OK", new MncOkListener(this, input));
            alert.setNeutralButton("Reset", new MncResetListener(this));
            alert.setNegativeButton("Cancel", new MncCancelListener(this));
            alert.show();
        } else if (v == modelContainer) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("Model");
            alert.setMessage("Set the Device Model (ex. C6903)");

            EditText input = new EditText(this);
            alert.setView(input);

            alert.setPositiveButton("OK", new ModelOkListener(this, input));
            alert.setNegativeButton("Cancel", new ModelCancelListener(this));
            alert.setNeutralButton("Reset", new ModelResetListener(this));
            alert.show();
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
