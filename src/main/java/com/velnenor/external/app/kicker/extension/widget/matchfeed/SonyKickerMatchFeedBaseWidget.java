/*
 * Shows a live match score on a watch widget, built only from values stored in preferences under
 * the LIVEFEED_ keys. sendBundleData turns those values into a nine-slot bundle array and passes
 * it to the subclass's updateLayoutValues. It runs once in the constructor and again on each
 * three-minute scheduled refresh. It also runs whenever the nested receiver sees a live feed
 * update broadcast. onCreate registers that receiver and onDestroy unregisters it.
 */
package com.velnenor.external.app.kicker.extension.widget.matchfeed;

import android.content.IntentFilter;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;
import com.sonyericsson.extras.liveware.extension.util.widget.WidgetBundle;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.extension.SonyKickerExtensionUtils;
import com.velnenor.external.app.kicker.util.UiUtils;
import com.velnenor.external.app.kicker.util.PreferenceUtils;

public abstract class SonyKickerMatchFeedBaseWidget extends BaseWidget {

    /**
     * Created and registered once in onCreate; the null check stops a repeated onCreate from
     * registering a second receiver.
     */
    private SonyKickerMatchFeedBaseWidget$LiveFeedReceiver mFeedReceiver;

    public SonyKickerMatchFeedBaseWidget(WidgetBundle hostAppInfo) {
        super(hostAppInfo);
        // Runs before onCreate, so the first render happens before the receiver exists.
        sendBundleData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mFeedReceiver == null) {
            mFeedReceiver = new SonyKickerMatchFeedBaseWidget$LiveFeedReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.velnenor.external.app.kicker.extension.LIVEFEED_UPDATE");
            // From here on, broadcasts re-render the widget until onDestroy unregisters the
            // receiver.
            mContext.registerReceiver(mFeedReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when onCreate never ran and nothing was registered.
        if(mFeedReceiver != null) {
            mContext.unregisterReceiver(mFeedReceiver);
        }
    }

    /**
     * Final and package-visible so the receiver in the same package can call it. Slots 0-3 hold
     * team names and scores, 4-5 the flags, 6-7 the scorer underlines and 8 the score divider.
     */
    final void sendBundleData() {
        Bundle[] bundle = new Bundle[9];
        // With no home team stored, every slot stays null and the array is still passed on.
        if (PreferenceUtils.getString("LIVEFEED_HOME_TEAM", null) != null) {
            bundle[0] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_live_feed_team_1_name,
                    PreferenceUtils.getString("LIVEFEED_HOME_TEAM", ""));
            // A missing score is shown as 0.
            bundle[1] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_live_feed_team_1_score,
                    PreferenceUtils.getString("LIVEFEED_HOME_TEAM_SCORE",
                            "0"));
            bundle[2] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_live_feed_team_2_name,
                    PreferenceUtils.getString("LIVEFEED_AWAY_TEAM", ""));
            bundle[3] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_live_feed_team_2_score,
                    PreferenceUtils.getString("LIVEFEED_AWAY_TEAM_SCORE",
                            "0"));
            // Flags are looked up from the stored team codes through UiUtils.getFlagResId.
            bundle[4] = SonyKickerExtensionUtils.getBundleImage(mContext, R.id.costanza_widget_live_feed_team_1_flag,
                    UiUtils.getFlagResId(PreferenceUtils.getString("LIVEFEED_HOME_TEAM", "")));
            bundle[5] = SonyKickerExtensionUtils.getBundleImage(mContext, R.id.costanza_widget_live_feed_team_2_flag,
                    UiUtils.getFlagResId(PreferenceUtils.getString("LIVEFEED_AWAY_TEAM", "")));
            // An underscore marks the side stored as the last scorer, and the other side's mark is
            // cleared; for any other value, slots 6 and 7 stay null.
            if (PreferenceUtils.getString("LIVEFEED_SCORER_TEAM", "")
                    .equalsIgnoreCase("home_team")) {
                bundle[6] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_live_feed_team_2_score_underline, "");
                bundle[7] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_live_feed_team_1_score_underline, "_");
            } else if (PreferenceUtils.getString("LIVEFEED_SCORER_TEAM", "")
                    .equalsIgnoreCase("away_team")) {
                bundle[6] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_live_feed_team_2_score_underline, "_");
                bundle[7] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_live_feed_team_1_score_underline, "");
            }
            bundle[8] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_widget_live_feed_divider, ":");
        }
        updateLayoutValues(bundle);
    }

    abstract void updateLayoutValues(Bundle[] bundle);

    @Override
    public void onStartRefresh() {
        // First refresh at once, then every 180000 ms; the key must match the one cancelled in
        // onStopRefresh.
        scheduleRepeatingRefresh(System.currentTimeMillis(), 180000L,
                "com.velnenor.external.app.kicker.extension.key");
    }

    @Override
    public void onStopRefresh() {
        cancelScheduledRefresh("com.velnenor.external.app.kicker.extension.key");
    }

    @Override
    public void onScheduledRefresh() {
        super.onScheduledRefresh();
        sendBundleData();
    }

    abstract String getKey();

}
