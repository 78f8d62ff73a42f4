/*
 * Holds the client configuration: nine API entries, retry delays, random rescheduling and
 * inactivity limits, cross-filter list sizes and an audience network setup. All of it is parsed
 * from a JSON array whose objects are picked out by a section field such as apiName or config. On
 * first use the singleton's constructor reads clientVersion, expireDate, eTag and the last stored
 * JSON from the private ClientConfig preferences, then replays parseConfig on that JSON.
 * parseConfig hands the array to update methods that write this class's static and instance
 * fields, and also push retry delays into NetworkErrorPreferences and SubscriptionConfig.
 * needsUpdate decides whether a fresh download is due by checking entry population, the app
 * version code and expiry together.
 */
package com.velnenor.xhs.service.clientconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.request.ApiInfo;
import com.velnenor.xhs.application.AppInfo;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.ExperienceListType;
import com.velnenor.xhs.service.content.NetworkErrorPreferences;
import com.velnenor.xhs.service.subscription.SubscriptionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.CertificatePinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientConfig {
    private static final String TAG = "a";

    /**
     * Each entry field starts as the shared dummyEntry (set in the static block below) and is
     * reassigned only by updateEntries.
     */
    private static ApiInfo subscriptions;
    private static ApiInfo sessions;
    private static ApiInfo items;
    private static ApiInfo events;
    private static ApiInfo uclUsers;
    private static ApiInfo logger;
    private static ApiInfo vouchers;
    private static ApiInfo valtech;
    private static ApiInfo webExperiences;

    /**
     * Upper bound in seconds for random notification rescheduling. updateRandomRescheduling
     * replaces it and also falls back to 300 when the value is missing or not a number.
     */
    private static long maximumRandomRescheduleSeconds = 300;

    /**
     * Only positive limits are stored, so a list type with no key here reads back as -1 through
     * getCrossFilterListsMaxSize.
     */
    private static HashMap<ExperienceListType, Integer> crossFilterListsMaxSizes =
            new HashMap<ExperienceListType, Integer>();

    private static boolean audienceNetworkEnabled = false;
    private static ArrayList<String> placementIds = new ArrayList<String>();
    /**
     * Snapshot of the nine entry references that isPopulated walks; it must be rebuilt whenever an
     * entry field is reassigned.
     */
    private List<ApiInfo> allEntries;

    /**
     * Stores the current client configuration API version. -1 means its unpopulated
     */
    public int clientVersion = -1;
    /**
     * Epoch milliseconds read from prefs, defaulting to 0. needsUpdate treats any time before now
     * as expired, so an empty store always asks for an update.
     */
    public long expireDate;
    public String eTag;

    /**
     * Set to 52 weeks in the constructor and replaced by updateInactivity on every parse.
     */
    public long inactivityPeriodMillis;

    /**
     * Instance field initializers run before the constructor body, so prefs is ready when the
     * constructor reads from it.
     */
    public SharedPreferences prefs =
            SonyXperiaCefApplication.getAppContext().getSharedPreferences("ClientConfig", Context.MODE_PRIVATE);

    /**
     * Placeholder whose values are both unpopulatedValue, so isPopulated stays false until every
     * entry field has been replaced.
     */
    private static ApiInfo dummyEntry = new ApiInfo(ApiInfo.unpopulatedValue, ApiInfo.unpopulatedValue);
    /**
     * Client-config retry delays in seconds, read by ClientConfigScheduler. All four start at the
     * same default from the constructor and are overwritten field by field in
     * updateClientSchedule.
     */
    long secondsUntilNextAttempt;
    long secondsUntilNextAttemptTermsNotAccepted;
    long secondsUntilNextAttemptOnNoNetwork;
    long secondsUntilNextAttemptOnError;

    private ClientConfig() {
        // Built before any parsing so that isPopulated works even when no JSON is stored;
        // updateEntries rebuilds it after a full parse.
        allEntries = buildEntryList();

        // A failed read keeps the field defaults: version -1, expiry 0 and no eTag.
        try {
            clientVersion = prefs.getInt("clientVersion", -1);
            expireDate = prefs.getLong("expireDate", 0);
            eTag = prefs.getString("eTag", null);
        } catch (Exception ignored) {
        }
        // Two hours in seconds (7200), used unless the resource string parses as an integer.
        long defaultTime = 2 * 60 * 60;
        try {
            defaultTime = Integer.valueOf(SonyXperiaCefApplication.getAppContext()
                    .getString(R.string.seconds_until_next_attempt_on_network_failure));
        } catch (Exception ignored) {
        }
        secondsUntilNextAttempt = defaultTime;
        secondsUntilNextAttemptTermsNotAccepted = defaultTime;
        secondsUntilNextAttemptOnNoNetwork = defaultTime;
        secondsUntilNextAttemptOnError = defaultTime;
        //default is 52 weeks
        inactivityPeriodMillis = 52 * 7 * 24 * 60 * 60 * 1000L;
        
        // The stored JSON is replayed so the configuration survives restarts. A parse exception is
        // only printed, and any sections applied before the failure are kept.
        String clientConfigJson = null;
        try {
            clientConfigJson = prefs.getString("ClientConfigJson", null);
        } catch (Exception ignored) {
        }
        if (clientConfigJson != null) {
            try {
                parseConfig(clientConfigJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Captures the objects the fields hold right now, not the fields themselves, so a later
     * reassignment of a field leaves this list pointing at the old object.
     */
    private static List<ApiInfo> buildEntryList() {
        List<ApiInfo> entries = new ArrayList<ApiInfo>();

        entries.add(subscriptions);
        entries.add(sessions);
        entries.add(items);
        entries.add(events);
        entries.add(uclUsers);
        entries.add(logger);
        entries.add(vouchers);
        entries.add(valtech);
        entries.add(webExperiences);

        return entries;
    }

    static {
        // Relies on dummyEntry already being set. That holds because static initializers run in
        // textual order and the dummyEntry declaration comes first.
        subscriptions = dummyEntry;
        sessions = dummyEntry;
        items = dummyEntry;
        events = dummyEntry;
        uclUsers = dummyEntry;
        logger = dummyEntry;
        vouchers = dummyEntry;
        valtech = dummyEntry;
        webExperiences = dummyEntry;
    }

    /**
     * Singleton stuff
     */
    public static ClientConfig instance;

    /**
     * Lazily creates the singleton. The first call is the one that performs the preference reads
     * and replays the stored JSON.
     */
    public static ClientConfig getInstance() {
        if (instance == null) {
            instance = new ClientConfig();
        }
        return instance;
    }

    /*-------------------------------------------------------------------------------------------*/

    public final boolean isPopulated() {
        // Returns false as soon as any of the nine entries still carries unpopulatedValue as its
        // apiKey, as dummyEntry does.
        for (ApiInfo entry : allEntries) {
            if (entry.apiKey.equals(ApiInfo.unpopulatedValue)) {
                return false;
            }
        }
        return true;
    }

    public final boolean needsUpdate() {
        boolean notPopulated = !isPopulated();
        boolean isVersionChange = hasVersionChanged();
        long now = System.currentTimeMillis();
        boolean isExpired = expireDate < now;

        // Example: a fresh install has clientVersion -1 and expireDate 0, so both the version test
        // and the expiry test are true and an update is requested.
        boolean requireUpdate = notPopulated || isVersionChange || isExpired;

        return requireUpdate;
    }

    public final boolean hasVersionChanged() {
        // Compares against the installed app's version code, so any upgrade or downgrade forces a
        // refresh.
        final int currentVersion = AppInfo.getInstance().getVersionCode(SonyXperiaCefApplication.getAppContext());
        return clientVersion != currentVersion;
    }

    public static long getMaximumRandomRescheduleMillis() {
        // The default of 300 seconds gives 300000 ms.
        return maximumRandomRescheduleSeconds * 1000L;
    }

    public static boolean isAudienceNetworkEnabled() {
        return audienceNetworkEnabled;
    }

    public static ArrayList<String> getAudienceNetworkPlacementIds() {
        return placementIds;
    }

    public static int getCrossFilterListsMaxSize(final ExperienceListType listType) {
        // A missing key yields null here, which is reported as -1.
        Integer maxSize = crossFilterListsMaxSizes.get(listType);
        if (maxSize == null) {
            return -1;
        } else {
            return maxSize;
        }
    }

    /**
     * Getters
     */

    public static ApiInfo getEvents() {
        // Getters return whatever object the field holds at call time. Callers that keep the
        // returned reference do not see later updates.
        return events;
    }

    public static ApiInfo getSubscriptions() {
        return subscriptions;
    }

    public static ApiInfo getLogger() {
        return logger;
    }

    public static ApiInfo getUclUsers() {
        return uclUsers;
    }

    static ApiInfo getVouchers() {
        return vouchers;
    }

    static ApiInfo getValtechV2() {
        return valtech;
    }

    public static ApiInfo getWebExperiences() {
        return webExperiences;
    }

    public static ApiInfo getItems() {
        return items;
    }


    /**
     * Order matters. updateContentSchedules and updateSubscriptionSchedules parse with
     * Integer.valueOf without a catch, so a non-numeric value there aborts every later step.
     * updateEntries runs last, so the entries are replaced only when all earlier sections parsed.
     * clientVersion, expireDate and eTag are not touched here.
     */
    public final void parseConfig(String clientConfigJson) throws Exception {

        JSONArray listOfScheduleObjects = new JSONArray(clientConfigJson);
        updateClientSchedule(listOfScheduleObjects);
        updateContentSchedules(listOfScheduleObjects);
        updateSubscriptionSchedules(listOfScheduleObjects);
        updateRandomRescheduling(listOfScheduleObjects);
        updateInactivity(listOfScheduleObjects);
        updateCrossFilterLimits(listOfScheduleObjects);
        updateAudienceNetwork(listOfScheduleObjects);
        updateEntries(listOfScheduleObjects);
    }

    public static CertificatePinner createCertificatePinner() {
        // OkHttp accepts a connection to the host when at least one of these three pins matches a
        // certificate in the chain.
        return new CertificatePinner.Builder()
                .add("account.example",
                                "sha256/5/QTF+WFvFJVWLGtIYBEuceoXMUZkN5l5H0b5aPAFV4=")
                .add("account.example",
                                "sha256/k2v657xBsOVe1PQRwOsHsw3bsGT2VzIqz5K+59sNQws=")
                .add("account.example",
                                "sha256/WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=")
                .build();
    }

    /**
     * Each value goes through Integer.valueOf with no catch. A non-numeric value therefore throws
     * out of parseConfig, and the setters after it are not called.
     */
    private static void updateContentSchedules(JSONArray clientConfigJson) {
        final String scheduleSectionName = "periodicalContentChecks";
        final String configSectionName = "config";

        final String successfulPatch =
                findStringValue(clientConfigJson, scheduleSectionName,
                        "secondsUntilNextAttemptOnSuccess", configSectionName);
        NetworkErrorPreferences.getInstance().setSecondsUntilNextAttemptOnSuccess(Integer.valueOf(successfulPatch));

        final String successfulPatchNotAccepted =
                findStringValue(clientConfigJson, scheduleSectionName,
                        "secondsUntilNextAttemptOnSuccessTermsNotAccepted",
                        configSectionName);
        NetworkErrorPreferences.getInstance()
                .setSecondsUntilNextAttemptOnSuccessTermsNotAccepted(Integer.valueOf(successfulPatchNotAccepted));

        final String noNetwork =
                findStringValue(clientConfigJson, scheduleSectionName,
                        "secondsUntilNextAttemptOnNoNetwork", configSectionName);
        NetworkErrorPreferences.getInstance().setSecondsUntilNextAttemptOnNoNetwork(Integer.valueOf(noNetwork));

        final String serverError =
                findStringValue(clientConfigJson, scheduleSectionName,
                        "secondsUntilNextAttemptOnServerError", configSectionName);
        NetworkErrorPreferences.getInstance().setSecondsUntilNextAttemptOnServerError(Integer.valueOf(serverError));
    }

    /**
     * Same pattern as updateContentSchedules, but for the periodicalSubscriptionUpdates section
     * and pushed into SubscriptionConfig.
     */
    private static void updateSubscriptionSchedules(JSONArray clientConfigJson) {
        final String scheduleSectionName = "periodicalSubscriptionUpdates";
        final String configSectionName = "config";

        final String successfulPatch =
                findStringValue(clientConfigJson, scheduleSectionName,
                        "secondsUntilNextAttemptOnSuccess", configSectionName);
        SubscriptionConfig.getInstance()
                .setSecondsUntilNextAttemptOnSuccess(Integer.valueOf(successfulPatch));

        final String successfulPatchNotAccepted =
                findStringValue(clientConfigJson, scheduleSectionName,
                        "secondsUntilNextAttemptOnSuccessTermsNotAccepted",
                        configSectionName);
        SubscriptionConfig.getInstance()
                .setSecondsUntilNextAttemptOnSuccessTermsNotAccepted(Integer.valueOf(successfulPatchNotAccepted));

        final String noNetwork =
                findStringValue(clientConfigJson, scheduleSectionName,
                        "secondsUntilNextAttemptOnNoNetwork", configSectionName);
        SubscriptionConfig.getInstance()
                .setSecondsUntilNextAttemptOnNoNetwork(Integer.valueOf(noNetwork));

        final String serverError =
                findStringValue(clientConfigJson, scheduleSectionName,
                        "secondsUntilNextAttemptOnServerError", configSectionName);
        SubscriptionConfig.getInstance()
                .setSecondsUntilNextAttemptOnServerError(Integer.valueOf(serverError));
    }

    private static void updateCrossFilterLimits(JSONArray clientConfigJson) {
        // Cleared first, so a limit that was dropped from the JSON does not survive from the
        // previous parse.
        crossFilterListsMaxSizes.clear();
        updateCrossFilterLimit(ExperienceListType.FEATURED, clientConfigJson);
        updateCrossFilterLimit(ExperienceListType.LATEST, clientConfigJson);
        updateCrossFilterLimit(ExperienceListType.POPULAR, clientConfigJson);
    }

    private static void updateAudienceNetwork(JSONArray clientConfigJson) {
        final String scheduleSectionName = "audienceNetworkSetup";
        final String configSectionName = "facebook";

        // findBooleanValue yields false when the section or the key is missing, which disables the
        // feature.
        final boolean isAudienceNetworkEnabledFlag =
                findBooleanValue(clientConfigJson, scheduleSectionName,
                        "isAudienceNetworkEnabled", configSectionName);

        audienceNetworkEnabled = isAudienceNetworkEnabledFlag;

        // Replaces the list object itself. A caller still holding the list from
        // getAudienceNetworkPlacementIds keeps the old one.
        placementIds = findStringList(clientConfigJson, scheduleSectionName, "placementIds",
                configSectionName);
    }

    private static void updateRandomRescheduling(JSONArray clientConfigJson) {
        final String scheduleSectionName = "randomNotificationRescheduling";
        final String configSectionName = "config";

        final long maxSecondsToAdd =
                findLongValue(clientConfigJson, scheduleSectionName, "maximumSecondsToAdd",
                        configSectionName, 300);
        maximumRandomRescheduleSeconds = maxSecondsToAdd;
    }

    private void updateInactivity(JSONArray clientConfigJson) {
        final String scheduleSectionName = "inactivityConfig";
        final String configSectionName = "config";
        // 364 days × 86400 s × 1000 = 31,449,600,000 ms. The int product 31,449,600 still fits
        // before the long factor is applied.
        final long defaultPeriodInactivityMillis = 52 * 7 * 24 * 60 * 60 * 1000L;
        inactivityPeriodMillis =
                findLongValue(clientConfigJson, scheduleSectionName, "inactivityPeriodInMillis",
                        configSectionName, defaultPeriodInactivityMillis);
    }

    private static void updateCrossFilterLimit(final ExperienceListType listType,
            JSONArray clientConfigJson) {
        final String scheduleSectionName = "crossFilterListsMaxSize";
        final String configSectionName = "config";

        final int maxSize = findIntValue(clientConfigJson, scheduleSectionName, listType.getName(),
                configSectionName);
        // Zero, negative values and the -1 failure result are dropped, so that list type reads
        // back as -1.
        if (maxSize > 0) {
            crossFilterListsMaxSizes.put(listType, maxSize);
        }
    }

    private void updateEntries(JSONArray clientConfigJson) {
        // All nine entries are replaced. A name that is missing from the array yields an entry
        // built from unpopulatedValue, the same as dummyEntry.
        items = createEntry(clientConfigJson, "items");
        events = createEntry(clientConfigJson, "events");
        uclUsers = createEntry(clientConfigJson, "uclUsers");
        subscriptions = createEntry(clientConfigJson, "subscriptions");
        sessions = createEntry(clientConfigJson, "sessions");
        logger = createEntry(clientConfigJson, "logger");
        vouchers = createEntry(clientConfigJson, "vouchers");
        valtech = createEntry(clientConfigJson, "valtech_v2");
        webExperiences = createEntry(clientConfigJson, "webexperiences");
        // Rebuilt because the old list still references the objects that were just replaced.
        allEntries = buildEntryList();
    }

    private static ApiInfo createEntry(JSONArray clientConfigJson, String api) {
        // Example: for {"apiName":"items","link":L,"version":V} this yields new ApiInfo(L, V).
        String link = findValueByApiName(clientConfigJson, api, "link");
        String version = findValueByApiName(clientConfigJson, api, "version");
        return new ApiInfo(link, version);
    }


    private static String findValueByApiName(JSONArray clientConfigJson, String apiName, String key) {
        return findStringValue(clientConfigJson, apiName, key, "apiName");
    }

    /**
     * Begin help methods to get values from client config
     */
    private static String findStringValue(JSONArray clientConfigJson, String apiName, String name,
            String subSet) {
        // Returns from the first matching object only. If that object lacks the key, or an array
        // element is not an object, the JSONException ends the scan and unpopulatedValue is
        // returned.
        try {
            for (int i = 0; i < clientConfigJson.length(); i++) {
                JSONObject object = clientConfigJson.getJSONObject(i);
                if (object.has(subSet) && object.getString(subSet).equals(apiName)) {
                    return object.getString(name);
                }
            }
        } catch (JSONException e) {
            // badly formatted config: fall back to the unpopulated value
        }
        return ApiInfo.unpopulatedValue;
    }

    private static int findIntValue(JSONArray clientConfigJson, String apiName, String name,
            String subSet) {
        // Catches NumberFormatException as well, so a non-numeric value gives -1, just as a
        // missing one does.
        try {
            for (int i = 0; i < clientConfigJson.length(); i++) {
                JSONObject object = clientConfigJson.getJSONObject(i);
                if (object.has(subSet) && object.getString(subSet).equals(apiName)) {
                    return Integer.valueOf(object.getString(name));
                }
            }
        } catch (Exception e) {
            // fall back to -1
        }
        return -1;
    }

    private static long findLongValue(JSONArray clientConfigJson, String apiName, String name,
            String subSet, long fallback) {
        // A missing section, a missing key or a value that does not parse as a long all return the
        // caller's fallback.
        try {
            for (int i = 0; i < clientConfigJson.length(); i++) {
                JSONObject object = clientConfigJson.getJSONObject(i);
                if (object.has(subSet) && object.getString(subSet).equals(apiName)) {
                    return Long.valueOf(object.getString(name));
                }
            }
        } catch (Exception e) {
            // fall back to the given default
        }
        return fallback;
    }

    private static boolean findBooleanValue(JSONArray clientConfigJson, String apiName,
            String name, String subSet) {
        try {
            for (int i = 0; i < clientConfigJson.length(); i++) {
                JSONObject object = clientConfigJson.getJSONObject(i);
                if (object.has(subSet) && object.getString(subSet).equals(apiName)) {
                    return object.getBoolean(name);
                }
            }
        } catch (Exception e) {
            // fall back to false
        }
        return false;
    }

    private static ArrayList<String> findStringList(JSONArray clientConfigJson, String apiName,
            String name, String subSet) {
        JSONArray listArray;
        ArrayList<String> stringList = new ArrayList<String>();
        // Unlike the other helpers, this one keeps scanning after a match, so strings from every
        // matching object are appended. An exception returns whatever was collected before it.
        try {
            for (int i = 0; i < clientConfigJson.length(); i++) {
                JSONObject object = clientConfigJson.getJSONObject(i);
                if (object.has(subSet) && object.getString(subSet).equals(apiName)) {
                    listArray = object.getJSONArray(name);

                    if (listArray != null) {
                        for (int j = 0; j < listArray.length(); j++) {
                            stringList.add(listArray.getString(j));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringList;
    }
    /**
     * End help methods to get values from client config
     */

    /**
     * Updated clients config schedule
     */
    private void updateClientSchedule(JSONArray clientConfigJson) {
        // A non-numeric value stops the method at that field. Fields assigned before it keep their
        // new value, and the later ones keep their previous value.
        try {
            final String scheduleSectionName = "clientConfig";
            final String configSectionName = "config";
            final String successfulPatch = findStringValue(clientConfigJson, scheduleSectionName,
                    "secondsUntilNextAttempt", configSectionName);
            secondsUntilNextAttempt = Integer.valueOf(successfulPatch);

            final String successfulPatchNotAccepted = findStringValue(clientConfigJson,
                    scheduleSectionName, "secondsUntilNextAttemptTermsNotAccepted",
                    configSectionName);
            secondsUntilNextAttemptTermsNotAccepted = Integer.valueOf(successfulPatchNotAccepted);

            final String noNetwork = findStringValue(clientConfigJson, scheduleSectionName,
                    "secondsUntilNextAttemptOnNoNetwork", configSectionName);
            secondsUntilNextAttemptOnNoNetwork = Integer.valueOf(noNetwork);

            final String serverError = findStringValue(clientConfigJson, scheduleSectionName,
                    "secondsUntilNextAttemptOnError", configSectionName);
            secondsUntilNextAttemptOnError = Integer.valueOf(serverError);
        } catch (NumberFormatException ive) {
            // keep the values parsed so far
        }
    }

    public static String getAppName() {
        return "xperialounge";
    }
}
