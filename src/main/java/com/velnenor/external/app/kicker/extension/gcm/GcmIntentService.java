/*
 * Turns push messages about live matches into alerts on the phone and on a paired watch.
 * onHandleIntent takes data messages and calls checkToSendNotification. That method blocks on an
 * AsyncTask, which loads the table of teams from a cached preference or from "/public/table/all".
 * checkFilters then parses the push's "default" extra into a GcmNotification and drops it unless a
 * favourite team plays. It then offers the notification to the watch and band filters. The team
 * list is kept in mTeamItemList so the lookup helpers can map team ids to codes and names.
 */
package com.velnenor.external.app.kicker.extension.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.notification.NotificationUtil;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.KickerAppActivity;
import com.velnenor.external.app.kicker.data.KickerDataManager;
import com.velnenor.external.app.kicker.data.StoredMatch;
import com.velnenor.external.app.kicker.extension.SonyKickerExtensionUtils;
import com.velnenor.external.app.kicker.model.GcmNotification;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.model.Table;
import com.velnenor.external.app.kicker.model.Team;
import com.velnenor.external.app.kicker.model.TeamItem;
import com.velnenor.external.app.kicker.util.CountryLookup;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService
{

    /**
     * The fixed id means each new phone notification replaces the one before it instead of
     * stacking.
     */
    public static final int NOTIFICATION_ID = 1;

    /**
     * These type strings are compared to GcmNotification.type ignoring case, so "Goal" and "GOAL"
     * both count as a goal.
     */
    public static final String START_GAME_TYPE = "startGame";

    public static final String GOAL_TYPE = "goal";

    public static final String PRIZE_TYPE = "prize";

    public static final String TAG = "GcmIntentService";

    public static final String HOME_TEAM = "home_team";

    public static final String AWAY_TEAM = "away_team";

    public static final String DEFAULT = "default";

    /**
     * One Gson instance, made in the constructor, serves the table, notification and favourites
     * parsing.
     */
    private Gson gson;

    private NotificationManager mNotificationManager;

    /**
     * This is set by checkFilters before any lookup, and getTeamCode and getTeamName search it, so
     * those helpers need checkFilters to have run first.
     */
    private List<TeamItem> mTeamItemList;

    public GcmIntentService() {
        super("GcmIntentService");
        gson = new Gson();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new StringBuilder("onHandleIntent: ").append(intent.getAction());
        Bundle extras = intent.getExtras();
        // Get instance of Google Cloud Messaging client
        GoogleCloudMessaging.getInstance(this);
        // The manager is fetched again for each intent, before any work, so sendNotification can
        // use it from the background task.
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only GCM receive intents carry a message type
        String messageType = null;
        // A message type is set only for the receive action; a receive intent without a
        // "message_type" extra is treated as an ordinary data message. Any other action leaves the
        // type null, so none of the branches below runs.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            messageType = intent.getStringExtra("message_type");
            if (messageType == null) {
                messageType = "gcm";
            }
        }
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            if ("send_error".equals(messageType)) {
                // Ignored.
            } else if ("deleted_messages".equals(messageType)) {
                // Ignored.

            } else if ("gcm".equals(messageType)) {

                // The work runs on an AsyncTask and this waits for it to finish. Only a table
                // fetch completes later.
                checkToSendNotification(extras);

                // This runs for every data message, after the background task has finished.
                SonyKickerExtensionUtils.scheduleGCMPollInterval();
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * This runs on the IntentService worker thread and blocks it until the background task
     * returns.
     */
    private void checkToSendNotification(final Bundle extras) {
        AsyncTask<Void, Void, String[]> task = new AsyncTask<Void, Void, String[]>() {
            @Override
            protected String[] doInBackground(Void... params) {
                try {
                    // The table JSON is cached under GROUP_DETAILS, so it is fetched from the
                    // network only while that key is missing.
                    String results = PreferenceUtils.getString(
                            "com.velnenor.external.app.kicker.extension.GROUP_DETAILS", null);
                    if (results == null) {
                        String uri = KickerRequestTask
                                .buildUrl("/public/table/all");
                        KickerRequestObject kro = new KickerRequestObject(
                                HttpMethod.GET, uri, null, 0);

                        KickerRequestTask krt = new KickerRequestTask(kro,
                                new TaskCompleteListener() {
                                    @Override
                                    public void onTaskComplete(String result,
                                            int statusCode, int requestSToken) {
                                        // Only a 200 response is cached and processed; any other
                                        // status drops this push without a notification.
                                        if (statusCode == 200) {
                                            PreferenceUtils
                                                    .put("com.velnenor.external.app.kicker.extension.GROUP_DETAILS",
                                                            result);

                                            try {
                                                GcmIntentService.this.checkFilters(
                                                        GcmIntentService.this.parseResult(result),
                                                        extras.getString(DEFAULT));
                                            } catch (JSONException e) {
                                                new StringBuilder("JSONException: ")
                                                        .append(e.toString());
                                            }

                                        }
                                    }

                                    @Override
                                    public void onCommandFinished(boolean b) {
                                    }
                                });
                        krt.execute();
                    } else {
                        // With a cached table the filters run straight away inside doInBackground,
                        // so they have finished before get() returns.
                        GcmIntentService.this.checkFilters(parseResult(results),
                                extras.getString(DEFAULT));
                    }

                } catch (JSONException e) {
                    new StringBuilder("JSONException: ").append(e.toString());
                } catch (Exception e) {
                    new StringBuilder("Exception: ").append(e.toString());
                }
                // The result is always null; the task is used only for its side effects.
                return null;
            }

            @Override
            protected void onPostExecute(String[] result) {
                super.onPostExecute(result);
            }
        };
        try {
            // Exceptions thrown in doInBackground are caught there, so get() returns normally for
            // them.
            task.execute().get();
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the worker thread still sees the interruption.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            Log.e(TAG, "Failed to handle message", e);
        }
    }

    private void sendNotification(GcmNotification notification) {
        // The title and the text are both null for types other than startGame and goal, such as
        // prize, so no notification is posted for them.
        String message = getNotificationTitle(notification.type);
        String messageDetails = getNotificationMessage(notification);
        if (message != null && messageDetails != null) {
            Intent startMainActivity = new Intent(this, KickerAppActivity.class);
            startMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The request code is 0 and the intent is always the same, so every notification
            // reuses one PendingIntent.
            PendingIntent mainIntent = PendingIntent.getActivity(this, 0, startMainActivity, PendingIntent.FLAG_IMMUTABLE);

            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.kicker_notification);

            NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.kicker_notification)
                            .setLargeIcon(largeIcon)
                            .setContentTitle(message)
                            .setContentText(messageDetails)
                            .setAutoCancel(true);
            mBuilder.setContentIntent(mainIntent);
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }

    /**
     * Writes the alert as an event through NotificationUtil, so it appears on the watch's live
     * feed source.
     */
    private void sendNotificationToWatch(GcmNotification notification) {
        if (ExtensionUtils.hasHostApp(this)) {
            long sourceWatchId = NotificationUtil.getSourceId(this,
                    "MATCHES_LIVE_FEEDS_SPECIFIC_ID");
            // A source id of -1 means no event source with that key was found, so no event is
            // written.
            if (sourceWatchId == -1) {
                Log.e("SonyKickerControlExtension", "Failed to insert data");

            } else {
                String message = getNotificationTitle(notification.type);
                String messageDetails = getNotificationMessage(notification);
                long publishedTime = System.currentTimeMillis();
                // The key joins the title without its "!" characters to the publish time. For
                // example, a title "Goal!" at time 1000 gives "Goal1000", so each event gets its
                // own key.
                StringBuilder sb = new StringBuilder();
                sb.append(message != null ? message.replaceAll("!", "") : "");
                sb.append(publishedTime);
                if (messageDetails != null && message != null) {
                    ContentValues values = new ContentValues();

                    values.put("readStatus", false);
                    values.put("display_name", message);
                    values.put("message", messageDetails);
                    values.put("personal", 1);
                    values.put("profile_image_uri", ExtensionUtils.getUriString(this,
                            com.sonyericsson.xhs.R.drawable.kicker_notification_live));
                    values.put("publishedTime", publishedTime);
                    values.put("sourceId", sourceWatchId);
                    values.put("friend_key", sb.toString());

                    NotificationUtil.addEvent(this,
                            values);
                }
            }
        }
    }

    /**
     * Flattens every team of every table into one list, keeping their order. Each team's country
     * code is turned into a country name, a numeric id and a flag resource.
     */
    final List<TeamItem> parseResult(String jsonResult) {
        List<TeamItem> results = new ArrayList<TeamItem>();
        Type type = new TypeToken<List<Table>>() {
        }.getType();
        List<Table> tables = gson.fromJson(jsonResult, type);
        for (Table t : tables) {
            List<Team> teams = t.getTeams();
            for (Team team : teams) {
                TeamItem item = new TeamItem(
                        CountryLookup.findCountry(
                                CountryLookup.getCountryKey(team.getCountryCode()))
                                .getName(),
                        Integer.valueOf(team.getId()).intValue(),
                        UiUtils.getFlagResId(team.getCountryCode()),
                        team.getCountryCode());
                results.add(item);
            }
        }
        return results;
    }

    /**
     * The start-game scheduling runs before any filter, so polling is scheduled even when the
     * teams are not favourites.
     */
    final void checkFilters(List<TeamItem> teamItems, String gcm) throws JSONException {
        GcmNotification notification = parseGcm(gcm);
        // Schedule game live poll
        if (notification.type.equalsIgnoreCase(START_GAME_TYPE)) {
            SonyKickerExtensionUtils.scheduleGCMPollInterval();
            SonyKickerExtensionUtils.scheduleCancelGCMPollInterval();
        }

        // The field is assigned before checkFavoriteTeamsFilter because that filter calls
        // getTeamCode, which reads it.
        mTeamItemList = teamItems;
        if (mTeamItemList != null && checkFavoriteTeamsFilter(notification)) {
            checkSmartWatchFilters(notification);
            checkSmartBandFilters(notification);
        }
    }

    /**
     * Parsing through JSONObject first raises JSONException for text that is not a JSON object,
     * before Gson sees it. A push without the "default" extra (the main app's) reads as "null",
     * which is no JSON object either.
     */
    private GcmNotification parseGcm(String gcm) throws JSONException {
        // The object is parsed with org.json and then written back to a string, so Gson only ever
        // sees the JSON text of a single object.
        JSONObject rootJsonObject = new JSONObject(String.valueOf(gcm));
        GcmNotification result;
        Type type = new TypeToken<GcmNotification>() {}.getType();
        result = gson.fromJson(rootJsonObject.toString(), type);
        new StringBuilder("result: ").append(result.toString());
        return result;
    }

    /**
     * Decides whether a notification concerns a favourite team. On startGame, the team ids are
     * taken from the first stored match with the notification's match number, replacing those in
     * the payload. The live-feed preferences are then cleared for the new game.
     */
    private boolean checkFavoriteTeamsFilter(GcmNotification notification) {
        if (notification.type.equalsIgnoreCase(START_GAME_TYPE)) {
            // Get the matches
            List<StoredMatch> matches = KickerDataManager.getInstance().getMatchStore().getMatchesForNumber(notification.matchId);
            if(matches.size() > 0) {
                notification.setAwayTeamId(matches.get(0).getAwayTeamId());
                notification.setHomeTeamId(matches.get(0).getHomeTeamId());
            }
            removePrefsValue();
        }

        // A missing team id leaves an empty code. An id not found in the table gives a null code,
        // and equalsIgnoreCase(null) is false, so neither can match a favourite.
        String homeTeamCode = "";

        if (null != notification.getHomeTeamId()) {
            homeTeamCode = getTeamCode(Integer.valueOf(notification.getHomeTeamId()).intValue());
        }

        String awayTeamCode = "";
        if (null != notification.getAwayTeamId()) {
            awayTeamCode = getTeamCode(Integer.valueOf(notification.getAwayTeamId()).intValue());
        }

        String json = PreferenceUtils.getString(
                "com.velnenor.external.app.kicker.view.FavoriteTeamsActivity.KEY_FAVORITE_TEAMS", null);
        // Returns true as soon as either team's code is in the favourites, ignoring case, and false
        // when neither is. With no favourites stored, it returns true.
        if (json != null) {
            // For example, favourites ["GER","fra"] with a home code of "FRA" return true on the
            // second entry.
            String[] favteams = gson.fromJson(json, String[].class);
            for (String team : favteams) {
                if (team.equalsIgnoreCase(homeTeamCode) || team.equalsIgnoreCase(awayTeamCode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    // Smart watch feature
    private void checkSmartWatchFilters(GcmNotification notification) {
        int displayType = SonyKickerExtensionUtils.LIVEFEED_FILTER;
        if (SonyKickerExtensionUtils.checkSmartWatchFilter(displayType)) {
            sendNotificationToWatch(notification);

            // Update live feeds preferences
            if (notification.homeTeamId != null) {
                PreferenceUtils.put("LIVEFEED_HOME_TEAM", getTeamCode(
                        Integer.valueOf(notification.homeTeamId).intValue()));
            }
            if (notification.awayTeamId != null) {
                PreferenceUtils.put("LIVEFEED_AWAY_TEAM", getTeamCode(
                        Integer.valueOf(notification.awayTeamId).intValue()));
            }
            // Scores are saved only when both scores and the scorer id are present, so a startGame
            // push leaves the cleared score keys empty.
            if (notification.homeTeamScore != null && notification.awayTeamScore != null &&
                    notification.teamScorerId != null) {

                PreferenceUtils.put("LIVEFEED_HOME_TEAM_SCORE",
                        notification.homeTeamScore);
                PreferenceUtils.put("LIVEFEED_AWAY_TEAM_SCORE",
                        notification.awayTeamScore);
                // The scorer side comes from comparing the id strings ignoring case. For example,
                // homeTeamId "12" and teamScorerId "12" give HOME_TEAM, and any other scorer id
                // gives AWAY_TEAM.
                PreferenceUtils.put("LIVEFEED_SCORER_TEAM",
                        notification.teamScorerId.equalsIgnoreCase(notification.homeTeamId) ?
                                HOME_TEAM : AWAY_TEAM);
            }

            // Notify the extension to update the live feed view
            Intent liveFeedUpdate = new Intent();
            liveFeedUpdate.setAction("com.velnenor.external.app.kicker.extension.LIVEFEED_UPDATE");

            sendBroadcast(liveFeedUpdate);
        }
    }

    /**
     * The band filter gates the phone notification; it does not depend on the watch filter.
     */
    private void checkSmartBandFilters(GcmNotification notification) {
        int displayType = SonyKickerExtensionUtils.LIVEFEED_FILTER;
        if (SonyKickerExtensionUtils.checkSmartBandFilter(displayType)) {
            sendNotification(notification);
        }
    }

    /**
     * Linear search that returns the code of the first item whose id matches, or null when none
     * does.
     */
    private String getTeamCode(int id) {
        for (TeamItem item : mTeamItemList) {
            if (item.getCountryID() == id) {
                return item.getCountryCode();
            }
        }
        return null;
    }

    /**
     * Works the same way as getTeamCode but returns the country name. A null result prints as
     * "null" in the formatted message text.
     */
    private String getTeamName(int id) {
        for (TeamItem item : mTeamItemList) {
            if (item.getCountryID() == id) {
                return item.getCountryName();
            }
        }
        return null;
    }

    private String getNotificationTitle(String type)  {
        String msg = null;
        // The comparison ignores case, matching how the type is checked elsewhere; any other type
        // gives a null title.
        if (type.equalsIgnoreCase(START_GAME_TYPE)) {
            msg = getString(R.string.kicker_sw2_title_start);
        } else if (type.equalsIgnoreCase(GOAL_TYPE)) {
            msg = getString(R.string.kicker_sw2_title_goal);
        }
        return msg;
    }

    private String getNotificationMessage(GcmNotification notification)  {
        String msg = null;
        // For startGame the text names the teams of the first stored match with this match number.
        // With no stored match it stays null, and then neither the phone nor the watch shows
        // anything.
        if (notification.type.equalsIgnoreCase(START_GAME_TYPE)) {
            List<StoredMatch> matches = KickerDataManager.getInstance().getMatchStore().getMatchesForNumber(notification.matchId);
            if(matches.size() > 0) {
                StoredMatch match = matches.get(0);
                String homeTeam = getTeamName(Integer.valueOf(match.getHomeTeamId()).intValue());
                String awayTeam = getTeamName(Integer.valueOf(match.getAwayTeamId()).intValue());
                msg = String.format(getString(R.string.kicker_sw2_descr_start), homeTeam, awayTeam);
            }
        } else if (notification.type.equalsIgnoreCase(GOAL_TYPE)) {
            // A goal needs a numeric teamScorerId; Integer.valueOf throws for null or non-numeric
            // text. The minute is passed to the format string as it stands.
            String teamScorer = getTeamName(Integer.valueOf(notification.teamScorerId).intValue());
            msg = String.format(getString(R.string.kicker_sw2_descr_goal), teamScorer, notification.minute);
        } 
        return msg;
    }

    /**
     * Clears the five live-feed keys written by checkSmartWatchFilters, so the old teams and
     * scores are gone when a new game starts.
     */
    private void removePrefsValue() {
        PreferenceUtils.remove("LIVEFEED_SCORER_TEAM");
        PreferenceUtils.remove("LIVEFEED_AWAY_TEAM");
        PreferenceUtils.remove("LIVEFEED_AWAY_TEAM_SCORE");
        PreferenceUtils.remove("LIVEFEED_HOME_TEAM");
        PreferenceUtils.remove("LIVEFEED_HOME_TEAM_SCORE");
    }

}
