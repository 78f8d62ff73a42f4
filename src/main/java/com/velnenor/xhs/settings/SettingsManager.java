package com.velnenor.xhs.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.installation.AppSettings;
import com.velnenor.xhs.sso.SignInType;
import com.velnenor.xhs.telephony.DeviceIdentity;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.date.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide holder of the user's settings and account: the installation settings, the device
 * identifiers, the signed-in account and the session. Kept in the settings preferences; persist
 * saves the fields set by callers.
 */
public final class SettingsManager {

    private static SettingsManager instance;

    /**
     * How long a session id is used before refreshSessionIfExpired replaces it.
     */
    private static final long SESSION_LENGTH_MILLIS = 24 * 60 * 60 * 1000L;

    public final Context context;
    private final SharedPreferences prefs;

    public final AppSettings appSettings;
    public final DeviceIdentity deviceInfo;

    /**
     * The signed-in account; guid is empty while nobody is signed in.
     */
    public String guid;
    public String name;
    public String email;
    public String profilePicUrl;
    public SignInType signInType;
    public boolean singleSignOn;
    public boolean newsletterOptIn;

    /**
     * Told on sign-in and sign-out. Listeners may remove themselves while being told.
     */
    public final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<SessionListener>();

    /**
     * Time (ms) after which a user who has not opened the app counts as inactive; 0 until set.
     */
    public long inactivityDeadline;

    public String sessionId;
    private long sessionExpiry;

    /**
     * Ids of experiences whose modules the server is asked to resolve for this user.
     */
    public final List<String> experiencesToResolve = new ArrayList<String>();

    public final ExperienceList experiences;

    private SettingsManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
        appSettings = new AppSettings(context);
        deviceInfo = DeviceIdentity.getInstance(context);

        guid = prefs.getString("Guid", "");
        name = prefs.getString("Name", "");
        email = prefs.getString("Email", "");
        profilePicUrl = prefs.getString("ProfilePicUrl", "");
        signInType = SignInType.valueOf(prefs.getString("SignInType", SignInType.INVALID_SIGN_IN_TYPE.name()));
        singleSignOn = prefs.getBoolean("SingleSignOn", false);
        newsletterOptIn = prefs.getBoolean("NewsletterOptIn", false);
        inactivityDeadline = prefs.getLong("InactivityDeadline", 0);
        sessionId = prefs.getString("SessionId", null);
        sessionExpiry = prefs.getLong("SessionExpiry", 0);

        String toResolve = prefs.getString("ExperiencesToResolve", "");
        if (!toResolve.isEmpty()) {
            experiencesToResolve.addAll(Arrays.asList(toResolve.split(",")));
        }
        ExperienceList stored = new Gson().fromJson(prefs.getString("MyExperiences", "[]"), ExperienceList.class);
        experiences = stored != null ? stored : new ExperienceList();
    }

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager(SonyXperiaCefApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Saves the installation settings, the account and the session.
     */
    public final void persist() {
        appSettings.persist();
        prefs.edit()
                .putString("Guid", guid)
                .putString("Name", name)
                .putString("Email", email)
                .putString("ProfilePicUrl", profilePicUrl)
                .putString("SignInType", signInType.name())
                .putBoolean("SingleSignOn", singleSignOn)
                .putBoolean("NewsletterOptIn", newsletterOptIn)
                .putLong("InactivityDeadline", inactivityDeadline)
                .putString("SessionId", sessionId)
                .putLong("SessionExpiry", sessionExpiry)
                .putString("ExperiencesToResolve", TextUtils.join(",", experiencesToResolve))
                .putString("MyExperiences", new Gson().toJson(experiences))
                .apply();
    }

    public final boolean isLoggedIn() {
        return !StringUtils.isNullOrEmpty(guid);
    }

    public final String getGuid() {
        return guid;
    }

    /**
     * The guid in URL-safe Base64, as partner links take it; "" while nobody is signed in.
     */
    public final String encryptGuid() {
        if (!isLoggedIn()) {
            return "";
        }
        return Base64.encodeToString(guid.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public final boolean hasAcceptedTerms() {
        return appSettings.termsAccepted;
    }

    /**
     * The country the content is for, upper case: the chosen country, or while none is chosen
     * the SIM country, the network country and last the default locale's country.
     */
    public final String getCountryCode() {
        String country = appSettings.countryCode;
        if (StringUtils.isNullOrEmpty(country) || "AUTO".equals(country)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            country = tm != null ? tm.getSimCountryIso() : null;
            if (StringUtils.isNullOrEmpty(country) && tm != null) {
                country = tm.getNetworkCountryIso();
            }
            if (StringUtils.isNullOrEmpty(country)) {
                country = Locale.getDefault().getCountry();
            }
        }
        return country.toUpperCase(Locale.US);
    }

    /**
     * Identifies this client: the IMEI when it can be read, otherwise the installation id.
     */
    public final String getClientIdentifier() {
        if (!StringUtils.isNullOrEmpty(deviceInfo.imei)) {
            return deviceInfo.imei;
        }
        return appSettings.installationId;
    }

    /**
     * An ACTIVE check means the user is in the app, so the app counts as active and never
     * inactive. Otherwise the user is inactive once the deadline set at the last start has
     * passed.
     */
    public final boolean checkInactivity(SyncMode mode) {
        if (mode == SyncMode.ACTIVE) {
            appSettings.active = true;
            return false;
        }
        boolean inactive = inactivityDeadline > 0 && System.currentTimeMillis() > inactivityDeadline;
        if (inactive) {
            InternalLogger.send("xl::event::user_inactivated", new LogData.Builder()
                    .with("mode", mode.name())
                    .build());
        }
        return inactive;
    }

    /**
     * Starts a new session id when there is none or the current one is older than a day.
     */
    public final void refreshSessionIfExpired() {
        long now = System.currentTimeMillis();
        if (sessionId == null || now > sessionExpiry) {
            sessionId = UUID.randomUUID().toString();
            sessionExpiry = now + SESSION_LENGTH_MILLIS;
            persist();
        }
    }

    /**
     * Experiences gone from the server need no resolving any more.
     */
    public final void removeResolvedExperiences(List<Experience> removed) {
        for (Experience experience : removed) {
            experiencesToResolve.remove(experience.id);
        }
        persist();
    }

    /**
     * The body of a voucher reservation. The same settings always give the same text, because a
     * key may be computed over it.
     */
    public final JSONObject buildReservationData() {
        JSONObject data = new JSONObject();
        try {
            data.put("clientId", getClientIdentifier());
            data.put("applicationId", getCountryCode());
            if (isLoggedIn()) {
                data.put("userId", guid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public final void setMarketingOptIn(boolean optIn) {
        newsletterOptIn = optIn;
        persist();
        InternalLogger.send("xl::setting::marketing_opt_in", new LogData.Builder()
                .with("optIn", String.valueOf(optIn))
                .build());
    }

    public final void acceptTermsOfUse(boolean accepted, String from) {
        appSettings.termsAccepted = accepted;
        persist();
        InternalLogger.send("xl::application::terms_of_use", new LogData.Builder()
                .with("accepted", String.valueOf(accepted))
                .with("from", from)
                .build());
    }

    /**
     * Forgets the account and tells the listeners that still see the user signed in.
     */
    public final void signOut(String from) {
        guid = "";
        name = "";
        email = "";
        profilePicUrl = "";
        signInType = SignInType.INVALID_SIGN_IN_TYPE;
        singleSignOn = false;
        newsletterOptIn = false;
        experiencesToResolve.clear();
        persist();
        for (SessionListener listener : sessionListeners) {
            if (listener.isActive()) {
                listener.onLoggedOut();
            }
        }
    }

    /**
     * Drops the stored device identifiers and reads them again, for example once the phone
     * permission makes the IMEI readable.
     */
    public final void clearStoredData() {
        deviceInfo.refresh(context);
    }

    public final void addListener(SessionListener listener) {
        if (!sessionListeners.contains(listener)) {
            sessionListeners.add(listener);
        }
    }

    public final void removeListener(SessionListener listener) {
        sessionListeners.remove(listener);
    }
}
