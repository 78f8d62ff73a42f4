/*
 * Checks under Robolectric, against a server serving its own copy of the data, how the watch
 * extension handles a list with one finished match and one upcoming match. Setup writes that list,
 * registers the extension, starts the control and waits for the REFRESH_MATCHES broadcast. The
 * tests then read what the app built from the list: the widget layout for the upcoming match, and
 * the chain from daily alarm to reminder alarm to notification and watch event.
 */
package com.velnenor.external.app.kicker.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.aef.registration.Registration;
import com.sonyericsson.extras.liveware.aef.widget.Widget;
import com.velnenor.external.app.kicker.extension.widget.matchdate.SonyKickerMatchDateWidgetIcon;
import com.velnenor.xhs.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** What the watch does with the stand-in's matches: the match-date widget and the prediction alarms. */
@RunWith(RobolectricTestRunner.class)
public class WatchMatchesTest {
    @Rule
    public Backend backend = new Backend();

    /** One ended match and the next one, three hours from now (whole minutes). */
    private final long next = (System.currentTimeMillis() / 60000 + 180) * 60000;
    private WatchHost host;

    @Before
    public void startTheWatchApp() throws Exception {
        // Dividing by 60000 before adding 180 minutes drops the seconds, so 10:37:42 becomes
        // 13:37:00. The time written here then matches what HH:mm shows, and the reminder lands
        // exactly two hours earlier. Match 1 gives a relative day and a clock time instead of a
        // date.
        backend.write("kicker/matches.json", "{\"matches\": ["
                + "{\"number\": \"1\", \"day\": -1, \"time\": \"13:00\", \"homeTeamCode\": \"MEX\", \"awayTeamCode\": \"CMR\","
                + " \"roundType\": \"group\", \"roundName\": \"Group A\", \"ended\": true, \"homeTeamScore\": 1, \"awayTeamScore\": 0},"
                + "{\"number\": \"2\", \"date\": " + next + ", \"homeTeamCode\": \"BRA\", \"awayTeamCode\": \"CRO\","
                + " \"roundType\": \"group\", \"roundName\": \"Group A\"}]}");
        host = new WatchHost();
        // Registration comes first, then the control start that triggers the match fetch awaited
        // below.
        host.send(Registration.Intents.EXTENSION_REGISTER_REQUEST_INTENT);
        host.send(Control.Intents.CONTROL_START_INTENT);
        // The control saves the matches it fetched, then says so.
        assertTrue(host.pumpUntil(() -> shadowOf(host.app).getBroadcastIntents().stream()
                .anyMatch(i -> SonyKickerExtensionUtils.REFRESH_MATCHES.equals(i.getAction())), 5000));
    }

    @Test
    public void matchDateWidgetShowsTheNextMatch() {
        host.send(Widget.Intents.WIDGET_START_REFRESH_IMAGE_INTENT, Widget.Intents.EXTRA_WIDGET_KEY,
                SonyKickerMatchDateWidgetIcon.class.getName(), Widget.Intents.EXTRA_INSTANCE_ID, 1);
        List<Intent> shown = host.sent(Widget.Intents.WIDGET_PROCESS_LAYOUT_INTENT);
        // There is exactly one layout, because only the upcoming match is shown and the ended one
        // is not. Its texts are the home code, the away code, the kick-off such as "Jun 5, 13:37"
        // in an English locale, and an empty fourth field.
        assertEquals(1, shown.size());
        assertEquals(Arrays.asList("BRA", "CRO", new SimpleDateFormat("MMM d, HH:mm", Locale.getDefault()).format(next), ""),
                WatchHost.texts(shown.get(0)));
    }

    /**
     * Finds the first scheduled alarm whose pending intent carries this PREDICTION_TYPE. An intent
     * without the extra reads as 0, and null means no such alarm yet, which is what the poll at
     * the reminder step waits on.
     */
    private ScheduledAlarm alarm(int type) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
        return alarms.getScheduledAlarms().stream().filter(a -> shadowOf(a.operation).getSavedIntent()
                .getIntExtra(SonyKickerExtensionUtils.PREDICTION_TYPE, 0) == type).findFirst().orElse(null);
    }

    @Test
    public void dailyAlarmAt1SetsPredictionRemindersWhichNotifyTwoHoursBeforeKickOff() throws Exception {
        // The daily alarm already exists after setup. It fires at hour 1 local time and repeats
        // once a day.
        ScheduledAlarm daily = alarm(SonyKickerExtensionUtils.SCHEDULE_TODAYS_ALARM);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(daily.triggerAtTime);
        assertEquals(1, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);

        // Sending the pending intent directly plays the part of the alarm firing.
        daily.operation.send();
        assertTrue(host.pumpUntil(() -> alarm(SonyKickerExtensionUtils.PREDICTION_ALERT) != null, 5000));
        ScheduledAlarm reminder = alarm(SonyKickerExtensionUtils.PREDICTION_ALERT);
        // The reminder is two hours before kick-off to the millisecond, so a 13:37:00 kick-off
        // gives 11:37:00.
        assertEquals(next - 2 * 60 * 60 * 1000, reminder.triggerAtTime);

        reminder.operation.send();
        NotificationManager phone = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder shows as notification 2 and as the only watch event, so it reaches the
        // watch once.
        assertTrue(host.pumpUntil(() -> shadowOf(phone).getNotification(2) != null, 5000));
        assertEquals("Predict the result of BRA vs CRO",
                shadowOf(phone).getNotification(2).extras.getString(android.app.Notification.EXTRA_TEXT));
        assertEquals(Arrays.asList("Predict the result of BRA vs CRO"), host.events());
    }
}
