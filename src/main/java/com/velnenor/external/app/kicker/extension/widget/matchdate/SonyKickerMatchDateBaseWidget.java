/*
 * Shows one match at a time on a watch widget and moves to the next match on each refresh.
 * onCreate records the current time and builds the match list once through getMatches. It then
 * renders the entry after the stored index. Every scheduled refresh renders the next entry of that
 * same list. The shown position is kept in preferences under WIDGET_MATCH_INDEX, so the rotation
 * picks up where it stopped after the widget is recreated. Subclasses supply the layout through
 * updateLayoutValues.
 */
package com.velnenor.external.app.kicker.extension.widget.matchdate;

import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;
import com.sonyericsson.extras.liveware.extension.util.widget.WidgetBundle;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.data.KickerDataManager;
import com.velnenor.external.app.kicker.data.StoredMatch;
import com.velnenor.external.app.kicker.extension.SonyKickerExtensionUtils;
import com.velnenor.external.app.kicker.util.PreferenceUtils;

import java.util.Calendar;
import java.util.List;

public abstract class SonyKickerMatchDateBaseWidget extends BaseWidget {

    /**
     * Matches to rotate through; filled only in onCreate via getMatches, so refreshes cycle
     * through the same list.
     */
    private List<StoredMatch> mMatchesCalendar;
    /**
     * Creation time of the widget, used as the starting point for all three match queries.
     */
    private Calendar mTodaysCalendar;

    public SonyKickerMatchDateBaseWidget(WidgetBundle hostAppInfo) {
        super(hostAppInfo);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before getMatches, which reads it for every query.
        mTodaysCalendar = Calendar.getInstance();
        getMatches();
        // Advances from the stored index rather than showing it, so a recreated widget moves on by
        // one match.
        sendBundleData(getNext(PreferenceUtils.getInt(
                "com.velnenor.external.app.kicker.extension.WIDGET_MATCH_INDEX", 0)));
    }

    @Override
    public void onStartRefresh() {
        // First refresh at once, then every 180000 ms (three minutes); the key must match the one
        // cancelled in onStopRefresh.
        scheduleRepeatingRefresh(System.currentTimeMillis(), 180000L,
                "com.velnenor.external.app.kicker.extension.key");

    }

    @Override
    public void onScheduledRefresh() {
        super.onScheduledRefresh();
        sendBundleData(getNext(PreferenceUtils.getInt(
                "com.velnenor.external.app.kicker.extension.WIDGET_MATCH_INDEX", 0)));
    }

    @Override
    public void onStopRefresh() {
        cancelScheduledRefresh("com.velnenor.external.app.kicker.extension.key");
    }

    /**
     * Renders the match at index, or a no-games message when the list is empty, then stores index
     * so the next getNext continues from it; for an empty list getNext returns 0 and the list is
     * never read.
     */
    private void sendBundleData(int index) {
        Bundle[] bundle;
        if (!mMatchesCalendar.isEmpty()) {
            final StoredMatch match = mMatchesCalendar.get(index);
            Calendar cTime = Calendar.getInstance();
            cTime.setTimeInMillis(match.getStartTime());
            // The start time uses the pattern MMM d, HH:mm, so in an English locale a match at
            // 18:00 on 14 June shows as "Jun 14, 18:00"; the no-games field is cleared.
            bundle = new Bundle[]{
                    SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_match_date_team_1_name,
                            match.getHomeTeamCode()),
                    SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_match_date_team_2_name,
                            match.getAwayTeamCode()),
                    SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_match_date_time,
                            SonyKickerExtensionUtils.getDateString(cTime, "MMM d, HH:mm")),
                    SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_match_date_no_games_today, "")};
        } else {
            // Names, time and the vs label are blanked and the no-games text is filled in.
            bundle = new Bundle[]{
                SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_match_date_team_1_name, ""),
                SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_match_date_team_2_name, ""),
                SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_match_date_no_games_today, mContext.getString(R.string.kicker_widget_no_games)),
                SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_match_date_vs, ""),
                SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_match_date_time, "")};
        }
        updateLayoutValues(bundle);
        PreferenceUtils.put("com.velnenor.external.app.kicker.extension.WIDGET_MATCH_INDEX", index);
    }

    /**
     * Wraps to 0 once index reaches the last position: with three matches, 0 gives 1, 1 gives 2
     * and 2 gives 0. With one match size - 1 is 0 and with none it is -1, so the result is always
     * 0.
     */
    private int getNext(int index) {
        if (index >= mMatchesCalendar.size() - 1) {
            return 0;
        }
        return index + 1;
    }

    abstract void updateLayoutValues(Bundle[] bundle);

    private void getMatches() {
        // First choice: matches between now and 24 hours later (86,400,000 ms).
        mMatchesCalendar = KickerDataManager.getInstance()
                .getMatchStore().getMatchesBetween(mTodaysCalendar.getTimeInMillis(),
                        mTodaysCalendar.getTimeInMillis() + (24 * 60 * 60 * 1000));
        if (mMatchesCalendar.isEmpty()) {
            // Used only if that window is empty: the day's matches, queried with the current time
            // in milliseconds as a string.
            mMatchesCalendar = KickerDataManager.getInstance()
                    .getMatchStore().getMatchesForDay(Long.toString(mTodaysCalendar.getTimeInMillis()));
            if (mMatchesCalendar.isEmpty()) {
                // Last fallback: upcoming matches.
                mMatchesCalendar = KickerDataManager.getInstance()
                        .getMatchStore().getUpcomingMatches(Long.toString(mTodaysCalendar.getTimeInMillis()));
                // A list of two or three is cut to its first entry; removing index 2 before index
                // 1 keeps the indices valid. Longer lists are left whole.
                if (mMatchesCalendar.size() == 3) {
                    mMatchesCalendar.remove(2);
                    mMatchesCalendar.remove(1);
                } else if (mMatchesCalendar.size() == 2) {
                    mMatchesCalendar.remove(1);
                }
            }
        }
    }

    abstract String getKey();
}
