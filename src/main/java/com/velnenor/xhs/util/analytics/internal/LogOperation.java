/*
 * Sends one logging event as a JSON array, together with events from earlier failed sends that
 * were kept in shared preferences. The constructor captures the event name, its LogData and a
 * fresh LoggingIdentifiers, then builds a Gson with their adapters. execute first checks whether
 * logging is disabled or suppressed. On a background thread it merges stored events into
 * postDataList and serializes the list; it then posts the list with an Api-Key header. On success
 * the list is dropped. On failure the server reply may disable logging for some versions, and the
 * list is written back under PREFERENCE_STORED_LOG_EVENT for a later LogOperation to merge.
 */
package com.velnenor.xhs.util.analytics.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.AppInfo;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceImpressions;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfoList;
import com.velnenor.xhs.util.http.JsonHttpClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class LogOperation {

    static final String TAG = LogOperation.class.getName();

    private static final String HEADER_NAME_API_KEY = "Api-Key";
    private static final String CONTENT_TYPE = "application/json";

    private static final String ERROR_MESSAGE_UPGRADE_REQUIRED = "upgradeRequired";
    private static final String ERROR_MESSAGE_SYSTEM_SHUTDOWN = "systemShutdown";

    public static final String QUERY_PARAMETER_NAME_CLIENT_NAME = "clientName";
    public static final String CLIENT_NAME = "androidXperiaLoungeClient";
    public static final String QUERY_PARAMETER_NAME_CLIENT_VERSION = "clientVersion";

    public static final String PREFERENCE_STORED_LOG_EVENT = "storedLogEventInternalLogger";

    private String event;
    private LogData logData;
    private LoggingIdentifiers identifiers;
    private Gson gson;
    /**
     * The SharedPreferences object.
     */
    private SharedPreferences prefs;

    /**
     * Caps how many stored events are merged. The loops take at most MAX_NBR_OF_STORED_LOG_EVENTS
     * - 1, that is 999, which leaves room for the current event, so a fresh send holds at most
     * 1000 entries.
     */
    private int MAX_NBR_OF_STORED_LOG_EVENTS = 1000;
    /**
     * Data list representing the log data, may contain stored log data.
     */
    List<PostData> postDataList = new ArrayList<PostData>();

    /**
     * Constructs a LogOperation object.
     *
     * @param event the event name.
     * @param data  The data.
     */
    public LogOperation(String event, LogData data) {
        this.event = event;
        this.logData = data;
        // This is the same preferences file that removeAndResetStoredLogEvents clears; it also
        // holds logging_disabled_for_version_and_under and the stored event queue.
        this.prefs = SonyXperiaCefApplication.getAppContext().getSharedPreferences("XperiaCEF_SettingsPrefs",
                Context.MODE_PRIVATE);
        identifiers = LoggingIdentifiers.newLoggingIdentifier();
        // Must run after logData and identifiers are assigned, because createGson takes adapters
        // from both.
        this.gson = createGson();
    }


    public void execute() {

        Context appContext = SonyXperiaCefApplication.getAppContext();

        // Defaults to 0, so with nothing stored any positive version code passes. Example: a
        // stored value of 120 with version code 120 gives disabledVersion true, while a stored
        // Integer.MAX_VALUE matches every version.
        int disabledForVersionAndUnder = prefs
                .getInt("logging_disabled_for_version_and_under", 0);
        boolean disabledVersion = AppInfo.getInstance().getVersionCode(appContext) <= disabledForVersionAndUnder;

        // Returning here builds, sends and stores nothing, so the event is dropped rather than
        // queued.
        if (disabledVersion || !identifiers.hasIdentifiers()) {
            new StringBuilder()
                    .append("logging disabled, will not log event: ")
                    .append(toString());
            return;
        }

        // Suppressed events are dropped the same way, without touching the stored queue.
        if (SonyXperiaCefApplication.isLoggingSuppressed()) {
            return;
        }

        // Reading and parsing the stored queue and building the JSON body happen in
        // doInBackground; the post is started from onPostExecute with the entity produced there.
        new AsyncTask<Void, Void, HttpEntity>() {

            @Override
            protected HttpEntity doInBackground(Void... params) {

                HttpEntity data = null;

                try {
                    populatePostData();
                    // An UnsupportedEncodingException is printed and leaves data null, and that
                    // null is still handed to onPostExecute.
                    data = formatPostData();
                } catch (UnsupportedEncodingException ue) {
                    ue.printStackTrace();
                }
                return data;
            }

            @Override
            protected void onPostExecute(HttpEntity data) {
                try {
                    JsonHttpClient jsonHttpClient = JsonHttpClient.getInstance();
                    jsonHttpClient.post(appContext, createLogUrl(appContext), createHeaders(), data, CONTENT_TYPE,
                            new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    // the posted events were delivered
                                    postDataList = null;
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                                      Throwable error) {

                                    // The body is only inspected when present;
                                    // storeEventToSendLater runs either way, including for a null
                                    // body or a reply that is not JSON.
                                    if (responseBody != null) {
                                        String response = new String(responseBody);

                                        new StringBuilder().append("onFailure: statusCode:").append(
                                                statusCode).append("response: ").append(response);

                                        try {
                                            JSONObject jsonResponse = new JSONObject(response);

                                            // Both flags default to false when their key is
                                            // missing, so an error reply without them only leads
                                            // to storing the events.
                                            boolean loggingDisabled = jsonResponse
                                                    .optBoolean(ERROR_MESSAGE_SYSTEM_SHUTDOWN,
                                                            false);

                                            boolean maintenanceOrShutdown = jsonResponse
                                                    .optBoolean(ERROR_MESSAGE_UPGRADE_REQUIRED,
                                                            false);

                                            // upgradeRequired is checked first, so when both flags
                                            // are true only the current version code is passed on,
                                            // not Integer.MAX_VALUE.
                                            if (maintenanceOrShutdown) {
                                                // disable logging for the current version and older ones

                                                int currentAppVersion = AppInfo.getInstance()
                                                        .getVersionCode(appContext);

                                                LogHelper.disableLoggingForVersionAndUnder(
                                                        currentAppVersion);
                                            } else if (loggingDisabled) {
                                                // message from server is that logging is disabled
                                                // for all versions, set to max int.
                                                LogHelper.disableLoggingForVersionAndUnder(
                                                        Integer.MAX_VALUE);

                                            }

                                        } catch (JSONException je) {
                                            // response is not JSON, nothing to read from it
                                        }
                                    }
                                    // Failed to post event, store it locally.
                                    storeEventToSendLater();

                                }

                            });
                } catch (IllegalArgumentException e) {
                    // Collect Exception on GA
                    XLTrackersManager.getTracker()
                            .trackSendEvent("Xperialounge_global_201206", "crashMetaData",
                                    "failed to send log message." + android.util.Log.getStackTraceString(e), 1L);
                    // Keeps the event, plus any stored ones already merged into postDataList, when
                    // the post call throws IllegalArgumentException; the stack trace is reported
                    // through the tracker first.
                    storeEventToSendLater();
                }
            }

        }.execute();
    }

    final String createLogUrl(Context context) {
        ClientConfig.getInstance();
        // Builds on the base held in ClientConfig.getLogger().apiKey and appends two query
        // parameters. Example: version code 42 adds clientName set to CLIENT_NAME and
        // clientVersion=42 to that base.
        return Uri.parse(ClientConfig.getLogger().apiKey)
                .buildUpon()
                .appendQueryParameter(QUERY_PARAMETER_NAME_CLIENT_NAME, CLIENT_NAME)
                .appendQueryParameter(QUERY_PARAMETER_NAME_CLIENT_VERSION,
                        String.valueOf(AppInfo.getInstance().getVersionCode(context)))
                .build()
                .toString();
    }

    final Header[] createHeaders() {
        // Single header whose value comes from the logging_api_key string resource, not from the
        // URL base used in createLogUrl.
        return new Header[]{
                new BasicHeader(HEADER_NAME_API_KEY,
                        SonyXperiaCefApplication.getAppContext().getString(R.string.logging_api_key))
        };
    }

    /**
     * Populates the PostData object that will be sent and creates a list per PostData.
     */
    public void populatePostData() {
        // The current event goes in first and stored events follow, so the array sent to the
        // server starts with this event.
        PostData postData = new PostData(identifiers, event, getTimeStamp(),
                getLocalTime(), logData);
        postDataList.add(postData);
        // This also deletes the stored key, so the merged events live only in postDataList until
        // they are sent or stored again.
        addStoredPostDataToList();
    }

    /**
     * Formats the postDataList into a Json string and then it into a http entity.
     *
     * @return HttpEntity with the post data.
     * @throws UnsupportedEncodingException
     */
    final HttpEntity formatPostData() throws UnsupportedEncodingException {

        // The whole list becomes one JSON array, and the identifiers inside each entry are written
        // through the adapter registered in createGson.
        String json = this.gson.toJson(postDataList);

        // Only the UTF-8 charset lookup here can raise the declared UnsupportedEncodingException.
        StringEntity stringEntity = new StringEntity(json, "UTF-8");
        stringEntity.setContentType(new BasicHeader("Content-Type", CONTENT_TYPE));

        return stringEntity;
    }


    public Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Each type gets its serializer and its deserializer as two separate registrations: toJson
        // writes with the serializers, and getStoredPostData reads the queue back with the
        // deserializers.
        gsonBuilder.registerTypeAdapter(LogData.class, this.logData.getSerializer());
        gsonBuilder.registerTypeAdapter(LogData.class, this.logData.getDeserializer());
        // These adapters come from this operation's own identifiers, so every entry, stored or
        // new, is written with the current identifiers.
        gsonBuilder.registerTypeAdapter(LoggingIdentifiers.class, this.identifiers.getSerializer());
        gsonBuilder.registerTypeAdapter(LoggingIdentifiers.class, this.identifiers.getDeserializer());
        gsonBuilder.registerTypeAdapter(ExperienceInfo.class, new ExperienceInfo().getSerializer());
        gsonBuilder.registerTypeAdapter(ExperienceInfo.class, new ExperienceInfo().getDeserializer());
        gsonBuilder.registerTypeAdapter(ExperienceInfoList.class, new ExperienceInfoList().getSerializer());
        gsonBuilder.registerTypeAdapter(ExperienceInfoList.class, new ExperienceInfoList().getDeserializer());
        gsonBuilder.registerTypeAdapter(ExperienceImpressions.class, new ExperienceImpressions().getSerializer());
        gsonBuilder.registerTypeAdapter(ExperienceImpressions.class, new ExperienceImpressions().getDeserializer());
        return gsonBuilder.create();
    }

    /**
     * Method to get the stored log data if available.
     *
     * @return List of PostData with possibly stored events.
     */
    private List<PostData> getStoredPostData() {
        List<PostData> postDataList = null;

        try {
            Type postDataListType = new TypeToken<List<PostData>>() {
            }.getType();
            // A missing key yields null, for which Gson's fromJson returns null. Any exception is
            // reported to the tracker and swallowed, which also leaves the result null.
            String storedData = prefs.getString(PREFERENCE_STORED_LOG_EVENT, null);
            postDataList = gson.fromJson(storedData, postDataListType);
        } catch (Exception e) {
            // Collect Exception on GA
            XLTrackersManager.getTracker()
                    .trackSendEvent("Xperialounge_global_201206", "exceptionMetaData",
                            "failed to read stored log data " + e.getMessage(), 1L);

            new StringBuilder()
                    .append("Failed to read stored log data: ")
                    .append(e.getMessage());
        }

        return postDataList;
    }

    /**
     * Takes the stored logEvents and adds them to the current postDataList.
     */
    private void addStoredPostDataToList() {

        // Checking for the key first avoids parsing anything when no queue exists.
        if (prefs.contains(PREFERENCE_STORED_LOG_EVENT)) {
            List<PostData> storedList = getStoredPostData();

            if (storedList != null) {

                // Takes at most 999 entries from the front of the stored list. Example: with 1500
                // stored, 999 are added and the remaining 501 are lost, because the key is removed
                // right after.
                for (int i = 0; i < Math.min(storedList.size(), MAX_NBR_OF_STORED_LOG_EVENTS - 1);
                     i++) {
                    PostData pd = storedList.get(i);
                    this.postDataList.add(pd);
                }
            }
            //Remove the old entries so they are not resend.
            prefs.edit().remove(PREFERENCE_STORED_LOG_EVENT).apply();
        }
    }

    /**
     * This method removes all old log events from the application settings.
     */
    public static synchronized void removeAndResetStoredLogEvents(Context context) {
        // Clears the key that storeEventToSendLater writes, in the same preferences file the
        // constructor opens.
        context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE).edit()
                .remove(PREFERENCE_STORED_LOG_EVENT).apply();
    }

    /**
     * Method to store the postDataList events, if the sending of log events fails.
     */
    final void storeEventToSendLater() {

        // This local Type shadows the field name, which is why the event list is reached through
        // this.postDataList.
        Type postDataList = new TypeToken<List<PostData>>() {
        }.getType();

        // The key is normally absent here because populatePostData removed it; it is present only
        // if something stored events since then, and those entries are merged in too. The combined
        // list is not capped again: 1000 current entries plus 999 stored ones writes 1999, of
        // which the next read keeps 999.
        if (prefs.contains(PREFERENCE_STORED_LOG_EVENT)) {
            List<PostData> storedList = getStoredPostData();

            if (storedList != null) {
                for (int i = 0; i < Math.min(storedList.size(), MAX_NBR_OF_STORED_LOG_EVENTS - 1);
                     i++) {
                    this.postDataList.add(storedList.get(i));
                }
            }
            prefs.edit().putString(PREFERENCE_STORED_LOG_EVENT, this.gson.toJson(this.postDataList, postDataList))
                    .apply();

        } else {
            // Overwrites the key with the full list, which already carries the entries merged in
            // populatePostData.
            prefs.edit().putString(PREFERENCE_STORED_LOG_EVENT, this.gson.toJson(this.postDataList, postDataList))
                    .apply();
        }
    }

    private long getTimeStamp() {
        // Epoch milliseconds, sent as timestamp alongside the formatted localTime.
        return System.currentTimeMillis();
    }

    private String getLocalTime() {

        // Locale.US fixes the digits and symbols regardless of device locale; Z writes the zone as
        // an offset such as +0100.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        Calendar c = Calendar.getInstance();

        return dateFormat.format(c.getTime());
    }

    /**
     * Creates a PostData Object.
     *
     * @param id    The LoggingIdentifiers associated with the event.
     * @param event The event name.
     * @param time  The time stamp.
     * @param local The local date and time.
     * @param data  The logData associated with the event.
     * @return The PostData object.
     */
    public PostData createPostDataObject(LoggingIdentifiers id, String event, long time, String local,
                                         LogData data) {
        // Builds the same kind of entry that populatePostData creates, but does not add it to
        // postDataList.
        return new PostData(id, event, time, local, data);
    }

    /**
     * Retrieve the data list to be posted. Can contain both stored and current log events.
     *
     * @return List of PostData.
     */
    public List<PostData> getPostDataList() {
        return postDataList;
    }

    /**
     * One element of the posted array. It is an inner class, so each entry belongs to a
     * LogOperation instance. Gson writes its fields under their own names: type, data, timestamp,
     * localTime and identifiers.
     */
    public class PostData {
        String type;
        LogData data;
        long timestamp;
        String localTime;
        LoggingIdentifiers identifiers;

        PostData(LoggingIdentifiers identifiers, String type, long timestamp, String localTime, LogData data) {
            this.type = type;
            this.data = data;
            this.timestamp = timestamp;
            this.localTime = localTime;
            this.identifiers = identifiers;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PostData)) {
                return false;
            }

            PostData otherPostData = (PostData) o;

            // Fields are compared in a fixed order. When a field of this entry is null, the other
            // entry's field alone decides the result and later fields are skipped. Example: two
            // entries whose type is null are equal whatever their data.
            if (type == null) {
                return otherPostData.type == null;
            } else if (!type.equals(otherPostData.type)) {
                return false;
            }

            if (data == null) {
                return otherPostData.data == null;
            } else if (!data.equals(otherPostData.data)) {
                return false;
            }

            if (identifiers == null) {
                return otherPostData.identifiers == null;
            } else if (!identifiers.equals(otherPostData.identifiers)) {
                return false;
            }

            // must be primitive, so no null-check
            if (timestamp != otherPostData.timestamp) {
                return false;
            }

            if (localTime == null) {
                return otherPostData.localTime == null;
            }
            return localTime.equals(otherPostData.localTime);
        }

        @Override
        public int hashCode() {
            // Only the type: equals stops early at a null field, so later fields may differ.
            return type == null ? 0 : type.hashCode();
        }

        public String getType() {
            return type;
        }

        public LogData getData() {
            return data;
        }

        public LoggingIdentifiers getIdentifiers() {
            return identifiers;
        }

    }
}
