/*
 * Handles intents sent to this background service with the NOTIFICATION_SERVICE action, and picks
 * a task from the integer prediction-type extra. A prediction alert looks up the stored match by
 * its number. Depending on the smartwatch and smartband filters, it then adds an event for the
 * watch host app, posts a phone notification, or both, but only if the match has not started. The
 * other types set and reschedule today's match alarms, cancel the poll alarm, or open a Facebook
 * session and schedule the next poll. A shared static status callback fetches messages when the
 * session changes state.
 */
package com.velnenor.external.app.kicker.extension.notification;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;
import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.notification.NotificationUtil;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.data.KickerDataManager;
import com.velnenor.external.app.kicker.data.StoredMatch;
import com.velnenor.external.app.kicker.extension.SonyKickerExtensionUtils;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;
import com.velnenor.external.app.kicker.view.MatchesActivity;

import java.util.List;

public class SonyKickerNotificationService extends IntentService {
    NotificationManager mNotificationManager;
    /**
     * Static so that the callback registered by one service instance can be found and removed by a
     * later one; createSession replaces it on every poll intent.
     */
    private static Session.StatusCallback sStatusCallback;

    /**
     * Default constructor
     */
    public SonyKickerNotificationService() {
        // The name given to IntentService labels its worker thread, where each intent is handled
        // one at a time in onHandleIntent.
        super(SonyKickerNotificationService.class.getName());
    }

    
    
    @Override
    protected void onHandleIntent(Intent intent) {
        // Fetched on every intent before dispatch because createPredictionAlertNotification posts
        // through this field.
        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        
        // Intents with any other action are ignored; a missing prediction type reads as 0 and a
        // missing match number as 0.
        if ("com.velnenor.external.app.kicker.extension.NOTIFICATION_SERVICE".equals(intent.getAction())) {
            //Get the action we should take
            int predictionType = intent.getIntExtra("com.velnenor.external.app.kicker.extension.PREDICTION_TYPE", 0);
            
            if(predictionType == SonyKickerExtensionUtils.PREDICTION_ALERT) {
                //Prediction alert for a match
                checkFilters(intent.getIntExtra("com.velnenor.external.app.kicker.extension.MATCH_NUMBER", 0));
            } else if(predictionType == SonyKickerExtensionUtils.SCHEDULE_TODAYS_ALARM) {
                //Matchday alarm
                SonyKickerExtensionUtils.setAlarmsForTodaysMatches();
                SonyKickerExtensionUtils.reScheduleAlarms();
            } else if(predictionType == SonyKickerExtensionUtils.GET_GCM_NOTIFICATIONS) {
                //GCM poll interval
                createSession();
                SonyKickerExtensionUtils.scheduleGCMPollInterval();
            } else if(predictionType == SonyKickerExtensionUtils.CANCEL_GCM_POLL_INTERVAL) {
                //Cancel the GCM poll
                cancelGCMPoll();
            }

        }
    }
    
    /**
     * The two filters are checked independently, so one prediction alert can reach both the watch
     * and the band, only one of them, or neither.
     */
    private void checkFilters(int matchNumber) {
        if(SonyKickerExtensionUtils.checkSmartWatchFilter(SonyKickerExtensionUtils.PREDICTION_FILTER)) {
            sendNotificationToWatch(matchNumber);
        }
        if(SonyKickerExtensionUtils.checkSmartBandFilter(SonyKickerExtensionUtils.PREDICTION_FILTER)) {
            createPredictionAlertNotification(matchNumber);
        }
    }
 
    /**
     * Posts a phone notification for the match; if the store has no entries for that number,
     * nothing happens.
     */
    private void createPredictionAlertNotification(int matchNumber) {
        List<StoredMatch> matchList = KickerDataManager.getInstance().getMatchStore().getMatchesForNumber(String.valueOf(matchNumber));
        if(matchList.size() > 0) {
            StoredMatch match = matchList.get(0);
            // Without a break, the last entry whose number equals matchNumber is used; if none
            // matches, the first entry stays selected.
            for(int i = 0; i < matchList.size(); i++) {
                if(matchNumber == matchList.get(i).getMatchNumber()) {
                    match = matchList.get(i);
                }
            }
            // Alerts for matches whose start time has already passed are dropped.
            if(match.getStartTime() >= System.currentTimeMillis()) {
                String title = getString(R.string.kicker_prediction_notification_title);
                String message = String.format(getString(R.string.kicker_prediction_notification_message),
                        match.getHomeTeamCode(), match.getAwayTeamCode());
   
                // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP with
                // CLEAR_TOP reuses an existing MatchesActivity instead of stacking a new one.
                Intent intent = new Intent(this, MatchesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 and only the immutable flag, so every prediction notification shares one
                // PendingIntent opening MatchesActivity.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.kicker_notification);
    
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        this).setSmallIcon(R.drawable.kicker_notification).setLargeIcon(bitmap).setContentTitle(title)
                        .setContentText(message).setAutoCancel(true);
    
                builder.setContentIntent(pendingIntent);
                // Using the match number as the id makes a repeat alert for the same match replace
                // the earlier notification rather than add a second one.
                mNotificationManager.notify(matchNumber, builder.build());
            }
        }
    }
    
    /**
     * Adds the prediction as an event in the watch host app's notification data, only when the
     * host app is installed and the match has not started.
     */
    private void sendNotificationToWatch(int matchNumber) {
        StoredMatch match;
        List<StoredMatch> matchList = KickerDataManager.getInstance().getMatchStore().getMatchesForNumber(String.valueOf(matchNumber));
        
        if(matchList.size() > 0) {
            match = matchList.get(0);
            // Unlike the band path, this loop stops at the first entry whose number equals
            // matchNumber.
            for(int i = 0; i < matchList.size(); i++) {
                if(matchNumber == matchList.get(i).getMatchNumber()) {
                    match = matchList.get(i);
                    break;
                }
            }
            if(match.getStartTime() >= System.currentTimeMillis()) {
                String title = getString(R.string.kicker_prediction_notification_title);
                String message = String.format(getString(R.string.kicker_prediction_notification_message), 
                        match.getHomeTeamCode(), 
                        match.getAwayTeamCode());
                
                long publishedTime = System.currentTimeMillis();

                if(ExtensionUtils.hasHostApp(this)) {
                    long hostAppId = NotificationUtil.getSourceId(this, "PREDICTIONS_SPECIFIC_ID");
                    
                    // A value of -1 means no source id could be obtained; the event is then
                    // skipped with a log entry.
                    if(hostAppId == -1) {
                        Log.e("SonyKickerControlExtension", "Failed to insert data");
                        return;
                    }
                    
                    // The key is the title with every exclamation mark removed plus the publish
                    // time, so two events with the same title still differ if their times are at
                    // least one millisecond apart.
                    String key = title.replaceAll("!", "");
                    ContentValues values = new ContentValues();
                    values.put("readStatus", false);
                    values.put("display_name", title);
                    values.put("message", message);
                    values.put("personal", 1);
                    values.put("profile_image_uri", ExtensionUtils.getUriString(this, R.drawable.kicker_notification_prediction));
                    values.put("publishedTime", publishedTime);
                    values.put("sourceId", hostAppId);
                    values.put("friend_key", key + publishedTime);
                    NotificationUtil.addEvent(this, values);
                }
            }
        }
    }
    
    private void cancelGCMPoll() {
        try {
            AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
            // Removes the poll alarm (request code GET_GCM_NOTIFICATIONS, same action); failures are only printed.
            alarmManager.cancel(SonyKickerExtensionUtils.getPendingIntent(
                    "com.velnenor.external.app.kicker.extension.NOTIFICATION_SERVICE", SonyKickerExtensionUtils.GET_GCM_NOTIFICATIONS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Issues a GET for all messages under the protected message path; the listener does not act on
     * the response or the result.
     */
    final void getGcmFeeds()
    {   
        KickerRequestObject object = new KickerRequestObject(HttpMethod.GET, KickerRequestTask.buildUrl("/protected/message/all"), null, 0);
        //send the request
        new KickerRequestTask(object, new TaskCompleteListener() {

            @Override
            public void onTaskComplete(String response, int responseCode, int requestType) {
            }

            @Override
            public void onCommandFinished(boolean success) {
                //No need to return anything
            }
        }).execute();
    }
  
    /**
     * Reuses the active Facebook session unless there is none or its login failed; in that case a
     * new session is built with the app id from resources and made active.
     */
    private void createSession() {
        Session session = Session.getActiveSession();
        if (session == null || session.getState() == SessionState.CLOSED_LOGIN_FAILED) {
            session = new Session.Builder(this).setApplicationId(getString(R.string.kicker_fb_app_id)).build();
            Session.setActiveSession(session);
        }
        
        // The previous static callback is removed before the new one is added, so a reused session
        // holds only one of them and a state change triggers a single fetch.
        if (sStatusCallback != null) {
            session.removeCallback(sStatusCallback);
        }
        sStatusCallback = new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                //Session state changed, fetch all messages
                getGcmFeeds();
            }
        };
        session.addCallback(sStatusCallback);
        
        // A session that is not open is opened from the cached token, and the status callback then
        // does the fetch; an already open session fetches at once.
        if (!session.isOpened()) {
            Session.openActiveSessionFromCache(this);
        } else {
            //Logged in, fetch all messages
            getGcmFeeds();
        }
    }
}
