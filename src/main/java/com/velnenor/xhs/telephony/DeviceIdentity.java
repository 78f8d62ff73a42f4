package com.velnenor.xhs.telephony;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.prefs.SettingsPrefsUtil;

/**
 * Process-wide cache of device identifiers. Stored prefs values are the starting point; the
 * content provider replaces androidId and guid when the Xperia Services version is 5 or higher.
 */
public class DeviceIdentity {

    /**
     * Tag for logging
     */
    private static final String TAG = "i";

    /**
     * The IMEI (or MEID) of the smartphone.
     */
    public String imei; // cellular hardware ID or MEID (for Android versions from 8.0)
    /**
     * Android ID as stored by Xperia services
     */
    public String androidId;
    /**
     * The device's Android ID from Settings.Secure
     */
    public String settingsAndroidId;
    /**
     * GUID as stored by Xperia services
     */
    public String guid;
    /**
     * The Google advertisement ID
     */
    public String googleAdId;
    /**
     * {@code true} if limited ad tracking is enabled for the device.
     */
    public boolean limitAdTracking = true;

    private static DeviceIdentity instance = null;

    /**
     * Prefs values are read first so a failed provider query keeps the stored values; below
     * Xperia Services version 5 they are cleared anyway.
     */
    private DeviceIdentity(Context context) {
        SharedPreferences prefs = SettingsPrefsUtil.getPreferences();
        this.androidId = prefs.getString("xs_android_id", "");
        this.guid = prefs.getString("xs_guid", "");
        this.googleAdId = prefs.getString("googleAdId", "");
        // With nothing stored, limited ad tracking defaults to true.
        this.limitAdTracking = prefs.getBoolean("googleAdIdLAT", true);

        // May overwrite the values just read from prefs; only refresh() saves them back.
        loadIdentifiers(context);

        // Reading the OS generated Android ID from Settings.Secure
        try {
            // Reads through the application context, not the argument. On exception the field is
            // set to "".
            this.settingsAndroidId = Settings.Secure.getString(SonyXperiaCefApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            new StringBuilder("Unable to read Android ID: ").append(e.toString());
            e.printStackTrace();
            this.settingsAndroidId = "";
        }
    }

    /**
     * Built once; later calls ignore the context argument.
     */
    public static DeviceIdentity getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdentity(context);
        }
        return instance;
    }

    /**
     * Reloads and then persists androidId, guid and the ad fields. settingsAndroidId is read only
     * in the constructor.
     */
    public final void refresh(Context context) {
        loadIdentifiers(context);
        saveIdentifiers();
    }

    private void loadIdentifiers(Context context) {
        loadImei(context);
        // Below Xperia Services version 5, androidId and guid become "" instead of keeping the prefs
        // values.
        if (SonyXperiaCefApplication.getXperiaServicesVersion() >= 5) {
            loadFromProvider(context);
        } else {
            clearIdentifiers();
        }
    }

    @SuppressLint("HardwareIds")
    private void loadImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Without READ_PHONE_STATE the field keeps its previous value, null on first load.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // From API 26 on, getImei is used, falling back to getMeid; getDeviceId is used
                // only below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Get the IMEI, if it exists
                    this.imei = tm.getImei();
                    // If there is no IMEI, get the MEID
                    if (this.imei == null) {
                        this.imei = tm.getMeid();
                    }
                } else {
                    this.imei = tm.getDeviceId();
                }
                // Fall back to the ro.boot.idid system property
                if (this.imei == null) {
                    // Checked after both API paths, so it applies whenever no hardware ID came
                    // back.
                    this.imei = readSystemProperty("ro.boot.idid");
                }
            }
        }
    }

    private static String readSystemProperty(String key) {
        String value;
        try {
            // Reflection is used because SystemProperties is not in the public SDK. invoke passes
            // the class as receiver, which a static method ignores. Any failure yields null.
            Class c = Class.forName("android.os.SystemProperties");
            value = (String) c.getMethod("get", String.class).invoke(c, key);
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    /**
     * Network MCC is preferred, SIM MCC is the fallback; both calls may block until the tracker's
     * first lookup. Null when neither is known.
     */
    public static String getMcc(Context context) {
        OperatorCodeTracker op = OperatorCodeTracker.getInstance(context);
        String mcc = op.getNetworkMcc();

        // If network operator is not available, try SIM card operator instead
        if (mcc == null) {
            mcc = op.getSimMcc();
        }
        return mcc;
    }

    /**
     * Same order as getMcc: network first, then SIM.
     */
    public static String getMnc(Context context) {
        OperatorCodeTracker op = OperatorCodeTracker.getInstance(context);
        String mnc = op.getNetworkMnc();

        // If network operator is not available, try SIM card operator instead
        if (mnc == null) {
            mnc = op.getSimMnc();
        }
        return mnc;
    }

    /**
     * Like the other getters below, this blocks until the tracker's first lookup has run.
     */
    public static String getSimMcc(Context context) {
        return OperatorCodeTracker.getInstance(context).getSimMcc();
    }

    public static String getSimMnc(Context context) {
        return OperatorCodeTracker.getInstance(context).getSimMnc();
    }

    public static String getNetworkMcc(Context context) {
        return OperatorCodeTracker.getInstance(context).getNetworkMcc();
    }

    public static String getNetworkMnc(Context context) {
        return OperatorCodeTracker.getInstance(context).getNetworkMnc();
    }

    /**
     * The network MCC that getMcc and the requests read, as the older settings screen sets it;
     * null reads the network operator again.
     */
    public static void setNetworkMcc(Context context, String mcc) {
        OperatorCodeTracker op = OperatorCodeTracker.getInstance(context);
        String mnc = op.networkMnc;
        op.networkMcc = mcc;
        if (mcc == null) {
            op.loadNetworkOperator(context);
            op.networkMnc = mnc;
        }
    }

    /**
     * As setNetworkMcc, for the MNC.
     */
    public static void setNetworkMnc(Context context, String mnc) {
        OperatorCodeTracker op = OperatorCodeTracker.getInstance(context);
        String mcc = op.networkMcc;
        op.networkMnc = mnc;
        if (mnc == null) {
            op.loadNetworkOperator(context);
            op.networkMcc = mcc;
        }
    }

    public static String getSimOperatorName(Context context) {
        return OperatorCodeTracker.getInstance(context).getSimOperatorName();
    }

    private void loadFromProvider(Context context) {
        try {
            Uri uri = Uri.parse("content://com.velnenor.xperiaservices.provider/xperia_services_id");
            Cursor c = context.getContentResolver().query(uri, null, null, null, null);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        // Only the first row is used. A missing column gives index -1, so getString
                        // throws into the catch, and androidId may already be updated while guid is
                        // not.
                        this.androidId = c.getString(c.getColumnIndex("xs_android_id"));
                        this.guid = c.getString(c.getColumnIndex("xs_guid"));
                    }
                } finally {
                    c.close();
                }
            }
        } catch (Exception e) {
            // Ignore; the identifiers keep their previous values.
        }
    }

    /**
     * Cleared to "" rather than null, so saveIdentifiers stores empty strings.
     */
    private void clearIdentifiers() {
        this.androidId = "";
        this.guid = "";
    }

    private void saveIdentifiers() {
        SharedPreferences.Editor editor = SettingsPrefsUtil.getPreferences().edit();
        editor.putString("xs_guid", guid);
        editor.putString("xs_android_id", androidId);
        //Google ad advertisement id
        editor.putString("googleAdId", googleAdId);
        // The ad fields are written back exactly as held here.
        editor.putBoolean("googleAdIdLAT", limitAdTracking);
        editor.apply();
    }

}
