package com.velnenor.external.app.kicker.extension;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.data.KickerDataManager;
import com.velnenor.external.app.kicker.data.StoredMatch;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.Calendar;
import java.util.List;

/**
 * The "Match calendar" screen: the matches of one day. Swipes move a day forward or back.
 */
public class MatchingControlExtension extends ManagedControlExtension {

    /**
     * The day shown.
     */
    private final Calendar mDay = Calendar.getInstance();

    /**
     * The matches of mDay, loaded by updateLayout().
     */
    private List<StoredMatch> mMatches;

    /**
     * Create match calendar control.
     *
     * @param context The context.
     * @param hostAppPackageName  Package name of host application.
     * @param controlManager The control manager for the accessory.
     * @param intent The copy of the intent which started the control with
     *            startControl()-method.
     */
    public MatchingControlExtension(final Context context, final String hostAppPackageName,
            final ControlManagerSmartWatch2 controlManager, final Intent intent) {
        super(context, hostAppPackageName, controlManager, intent);
        // Opens on today; with no match today, on the day of the next match.
        if (KickerDataManager.getInstance().getMatchStore()
                .getMatchesForDay(Long.toString(mDay.getTimeInMillis())).isEmpty()) {
            List<StoredMatch> upcoming = KickerDataManager.getInstance().getMatchStore()
                    .getUpcomingMatches(Long.toString(mDay.getTimeInMillis()));
            if (!upcoming.isEmpty()) {
                mDay.setTimeInMillis(upcoming.get(0).getStartTime());
            }
        }
    }

    @Override
    public void handleBroadcast(final Intent intent) {
        // The match store was refreshed: reload the day.
        if (SonyKickerExtensionUtils.REFRESH_MATCHES.equals(intent.getAction())) {
            updateLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLayout();
    }

    @Override
    public void onSwipe(final int direction) {
        // Direction 2 moves to the next day and 3 to the previous one.
        if (2 == direction) {
            mDay.add(Calendar.DAY_OF_MONTH, 1);
            updateLayout();
        } else if (3 == direction) {
            mDay.add(Calendar.DAY_OF_MONTH, -1);
            updateLayout();
        }
    }

    @Override
    public void onRequestListItem(int layoutReference, final int listItemPosition) {
        super.onRequestListItem(layoutReference, listItemPosition);

        if (layoutReference != -1 && listItemPosition != -1
                && layoutReference == R.id.costanza_knockout_phase_listview) {
            sendListItem(createMatchListItem(listItemPosition));
        }
    }

    /**
     * A match without a result shows teams, flags and kick-off time; with one, teams, flags and score.
     */
    private ControlListItem createMatchListItem(final int listItemPosition) {
        StoredMatch match = mMatches.get(listItemPosition);
        ControlListItem itemData = new ControlListItem();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(match.getStartTime());

        itemData.layoutReference = R.id.costanza_knockout_phase_listview;
        itemData.listItemId = listItemPosition;
        itemData.listItemPosition = listItemPosition;
        if (!match.hasResult()) {
            itemData.dataXmlLayout = R.layout.kicker_costanza_default_listitem_date;
            itemData.layoutData = new Bundle[5];
            itemData.layoutData[4] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_date,
                    SonyKickerExtensionUtils.getDateString(cal, "HH:mm"));
        } else {
            itemData.dataXmlLayout = R.layout.kicker_costanza_default_listitem_result;
            itemData.layoutData = new Bundle[6];
            itemData.layoutData[4] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team1_score,
                    match.getHomeTeamScore());
            itemData.layoutData[5] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team2_score,
                    match.getAwayTeamScore());
        }
        itemData.layoutData[0] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team1,
                match.getHomeTeamCode());
        itemData.layoutData[1] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team2,
                match.getAwayTeamCode());
        itemData.layoutData[2] = SonyKickerExtensionUtils.getBundleImage(mContext, R.id.costanza_default_flag_team1,
                UiUtils.getFlagResId(match.getHomeTeamCode()));
        itemData.layoutData[3] = SonyKickerExtensionUtils.getBundleImage(mContext, R.id.costanza_default_flag_team2,
                UiUtils.getFlagResId(match.getAwayTeamCode()));
        return itemData;
    }

    /**
     * Loads the day's matches before sending the count, so onRequestListItem() indexes the same list.
     */
    private void updateLayout() {
        mMatches = KickerDataManager.getInstance().getMatchStore()
                .getMatchesForDay(Long.toString(mDay.getTimeInMillis()));

        Bundle[] myData = new Bundle[1];
        myData[0] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_knockout_phase_header,
                SonyKickerExtensionUtils.getDateString(mDay, "EEE, dd/MM/yyyy"));

        showLayout(R.layout.kicker_costanza_knockout_phase_listview, myData);
        sendListCount(R.id.costanza_knockout_phase_listview, mMatches.size());
    }
}
