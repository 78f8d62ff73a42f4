/*
 * Sends goal pushes to the app as broadcasts of the push-receive action. It checks that only a
 * goal by the favourite team becomes a phone notification and a watch event, and that a push
 * schedules the polling alarm. The favourite is stored before the host starts, and each push is
 * then awaited through the notification it should produce.
 */
package com.velnenor.external.app.kicker.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.sonyericsson.extras.liveware.aef.registration.Registration;
import com.velnenor.xhs.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

/** Goal pushes: a favourite team's reaches the phone and the watch, another team's is filtered out. */
@RunWith(RobolectricTestRunner.class)
public class WatchPushTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Builds the payload under the "default" extra with a fixed match id and a 1–0 score. The team
     * ids and the scorer id are strings, and the scorer id tells which side scored.
     */
    private void push(WatchHost host, String home, String away, String scorer, String minute) {
        host.app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(host.app.getPackageName())
                .putExtra("default", "{\"type\":\"goal\",\"matchId\":\"1\",\"homeTeamId\":\"" + home + "\",\"awayTeamId\":\""
                        + away + "\",\"teamScorerId\":\"" + scorer + "\",\"homeTeamScore\":\"1\",\"awayTeamScore\":\"0\","
                        + "\"minute\":\"" + minute + "\"}"));
    }

    @Test
    public void goalOfAFavouriteTeamNotifiesPhoneAndWatchAnotherTeamsIsFiltered() {
        // The favourite is stored by team code with commit, which writes before returning, so the
        // setting is in place before the host starts. The pushes carry ids, so the assertions rely
        // on the app matching id 1 to BRA.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.velnenor.external.app.kicker.view.FavoriteTeamsActivity.KEY_FAVORITE_TEAMS", "[\"BRA\"]")
                .commit();
        WatchHost host = new WatchHost();
        host.send(Registration.Intents.EXTENSION_REGISTER_REQUEST_INTENT);
        ShadowNotificationManager phone = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE));

        push(host, "1", "2", "1", "11");  // Brazil v Croatia
        assertTrue(host.pumpUntil(() -> phone.getAllNotifications().size() == 1, 10000));
        // Goal notifications use id 1, so the later Brazil goal is read from the same id rather
        // than from a second one.
        Notification n = phone.getNotification(1);
        assertEquals("Goal!", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Goal by Brazil in minute 11", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Arrays.asList("Goal by Brazil in minute 11"), host.events());
        // Every push sets the 5-minute poll.
        assertTrue(shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .anyMatch(a -> a.type == AlarmManager.ELAPSED_REALTIME && shadowOf(a.operation).getSavedIntent()
                        .getIntExtra(SonyKickerExtensionUtils.PREDICTION_TYPE, 0) == SonyKickerExtensionUtils.GET_GCM_NOTIFICATIONS));

        push(host, "3", "4", "3", "20");  // Mexico v Cameroon: no favourite
        // Here Brazil is the away side and the scorer, so the text still names Brazil. The Mexico
        // goal sent before it must leave no event, as the final list shows.
        push(host, "2", "1", "1", "30");  // Croatia v Brazil
        // The watch event comes before the phone notification: wait for the latter.
        assertTrue(host.pumpUntil(() -> "Goal by Brazil in minute 30".equals(
                phone.getNotification(1).extras.getString(Notification.EXTRA_TEXT)), 10000));
        assertEquals(Arrays.asList("Goal by Brazil in minute 11", "Goal by Brazil in minute 30"), host.events());
    }
}
