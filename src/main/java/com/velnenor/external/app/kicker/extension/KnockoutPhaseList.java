/*
 * Shows knockout-stage matches on the watch, one phase at a time, cycling through five phases.
 * Swiping steps the phase index forward or back with wrap-around. Each step reloads that phase's
 * matches from the match store and redraws the header and list count. The host then requests rows
 * one by one. Third-place and final rows use a combined layout with date and scores. Other phases
 * choose a date layout or a result layout for each match. The menu's single entry, id 1001, starts
 * the group phase list control.
 */
package com.velnenor.external.app.kicker.extension;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.data.KickerDataManager;
import com.velnenor.external.app.kicker.data.StoredMatch;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.Calendar;
import java.util.List;

public class KnockoutPhaseList extends ManagedControlExtension {
    /**
     * Single-entry menu, built by initializeMenu and shown from onKey.
     */
    public final Bundle[] mMenuItens = new Bundle[1];

    /**
     * Matches of the current phase, reloaded by getKnockoutObject on every layout update; the row
     * builders index into it by list position.
     */
    private List<StoredMatch> mKnockoutObjects;

    //UI Stuff
    private static final int[] KNOCKOUT_PHASES = { R.string.kicker_control_knockout_phase_round_of_16,
            R.string.kicker_control_knockout_phase_quarter_finals,
            R.string.kicker_control_knockout_phase_semi_finals,
            R.string.kicker_control_knockout_phase_third_place,
            R.string.kicker_control_knockout_phase_final };

    /**
     * Phase labels passed to the match store; each one lines up by position with a header string
     * in KNOCKOUT_PHASES and with the code below.
     */
    private static final String ROUND_OF_16_STRING = "8th Finals";
    private static final String QUARTEFINAL_STRING = "Quarter-finals";
    private static final String SEMIFINAL_STRING = "Semi-finals";
    private static final String THIRD_PLACE_STRING = "3rd Place Final";
    private static final String FINAL_STRING = "Final";

    /**
     * Codes equal to positions in KNOCKOUT_PHASES, so one mPhaseIndex value selects both the
     * header and the store label.
     */
    private static final int ROUND_OF_16_CODE = 0;
    private static final int QUARTEFFINAL_CODE = 1;
    private static final int SEMIFINAL_CODE = 2;
    private static final int THIRD_PLACE_CODE = 3;
    private static final int FINAL_CODE = 4;

    /**
     * Current phase, kept within 0 to 4 by the wrapping step methods; it starts at the round of
     * 16.
     */
    private int mPhaseIndex = 0;

   /**
     * Create knockout phase list control.
     *
     * @param context The context.
     * @param hostAppPackageName  Package name of host application.
     * @param acontrolManagerSmartWatch2 The control manager for the accessory.
     * @param intent The copy of the intent which started the control with
     *            startControl()-method.
     */
    public KnockoutPhaseList(final Context context, final String hostAppPackageName,
                             final ControlManagerSmartWatch2 acontrolManagerSmartWatch2,
                             final Intent intent) {
        super(context, hostAppPackageName, acontrolManagerSmartWatch2, intent);
        initializeMenu();
    }

    @Override
    public void onSwipe(final int direction) {
        // Direction 2 moves to the next phase and direction 3 to the previous one; all other
        // directions are ignored.
        if(2 == direction){
            goToNextPhase();
        }else if(3 == direction){
            goToPreviousPhase();
        }
    }

    @Override
    public void handleBroadcast(final Intent intent) {

    }

    @Override
    public void onResume() {
        // Sets screen state 2, then reloads and redraws the phase last viewed, so coming back to
        // this control shows fresh match data.
        setScreenState(2);
        updateLayout();
    }

    @Override
    public void onKey(int action, int keyCode, long timeStamp) {
        // Only action 1 together with key code 8 or 4 opens the menu.
        if (1 == action && (8 == keyCode || 4 == keyCode)) {
            showMenu(mMenuItens);
        }
    }

    @Override
    public void onMenuItemSelected(int menuItemId) {

        // 1001 is the id of the only menu entry; the started group list control receives an
        // EXTENSION_NO_HISTORY extra set to true.
        if(menuItemId == 1001){
            Intent intent = new Intent(mContext, GroupPhaseControlExtensionList.class);
            intent.putExtra("EXTENSION_NO_HISTORY", true);
            mControlManager.startControl(intent);
        }
    }

    @Override
    public void onRequestListItem(int layoutReference, final int listItemPosition) {
        super.onRequestListItem(layoutReference, listItemPosition);

        if (layoutReference != -1 && listItemPosition != -1
                && layoutReference == R.id.costanza_knockout_phase_listview) {
            // Phases 3 and 4, third place and final, use the finals row layout; the others use a
            // date layout or a result layout for each match.
            if (mPhaseIndex != 3 && mPhaseIndex != 4) {
                sendListItem(createKnockoutPhaseListItem(listItemPosition));
            } else {
                sendListItem(createFinalsPhaseListItem(listItemPosition));
            }
        }
    }

    /**
     * Builds a finals row in a single layout that always carries the match date formatted as "EEE,
     * dd/MM/yyyy", for example "Sun, 13/07/2014" style output. The team slots and score slots then
     * depend on whether both teams are known and whether a result exists.
     */
    private ControlListItem createFinalsPhaseListItem(final int listItemPosition){
        StoredMatch match = mKnockoutObjects.get(listItemPosition);
        ControlListItem itemData = new ControlListItem();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(match.getStartTime());

        itemData.layoutReference = R.id.costanza_knockout_phase_listview;
        itemData.dataXmlLayout = R.layout.kicker_costanza_default_listitem_finals;
        itemData.listItemId = listItemPosition;
        itemData.listItemPosition = listItemPosition;
        // Eight slots in order: date, two team names, two flags, two scores and the separator
        // text.
        itemData.layoutData = new Bundle[8];
        itemData.layoutData[0] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_date,
                SonyKickerExtensionUtils.getDateString(cal, "EEE, dd/MM/yyyy"));

        // Names and flags are shown only when both team codes are set. If either one is null, both
        // sides get placeholder dashes and a black overlay image, with blank scores.
        if(match.getHomeTeamCode() != null && match.getAwayTeamCode() != null) {
            itemData.layoutData[1] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team1, match.getHomeTeamCode());
            itemData.layoutData[2] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team2, match.getAwayTeamCode());
            itemData.layoutData[3] = SonyKickerExtensionUtils.getBundleImage(mContext, R.id.costanza_default_flag_team1, UiUtils.getFlagResId(match.getHomeTeamCode()));
            itemData.layoutData[4] = SonyKickerExtensionUtils.getBundleImage(mContext, R.id.costanza_default_flag_team2, UiUtils.getFlagResId(match.getAwayTeamCode()));

            // A played match shows both scores with "-" between them; an unplayed one leaves the
            // scores blank and puts "vs" between the teams.
            if (match.hasResult()) {
                itemData.layoutData[5] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team1_score, match.getHomeTeamScore());
                itemData.layoutData[6] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team2_score, match.getAwayTeamScore());
                itemData.layoutData[7] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_vs, "-");
            } else {
                itemData.layoutData[5] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team1_score, "");
                itemData.layoutData[6] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team2_score, "");
                itemData.layoutData[7] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_vs, "vs");
            }
        }else{
            itemData.layoutData[1] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team1, " _ _ _");
            itemData.layoutData[2] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team2, "_ _ _ ");
            itemData.layoutData[3] = SonyKickerExtensionUtils.getBundleImage(mContext, R.id.costanza_default_flag_team1, R.drawable.kicker_control_overlay_black);
            itemData.layoutData[4] = SonyKickerExtensionUtils.getBundleImage(mContext, R.id.costanza_default_flag_team2, R.drawable.kicker_control_overlay_black);
            itemData.layoutData[5] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team1_score, "");
            itemData.layoutData[6] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team2_score, "");
            itemData.layoutData[7] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_vs, "vs");
        }

        return itemData;

    }

    /**
     * Builds a row for the earlier phases. The layout and the array size depend on hasResult, and
     * the team slots depend on whether both team codes are known.
     */
    private ControlListItem createKnockoutPhaseListItem(final int listItemPosition){
        StoredMatch match = mKnockoutObjects.get(listItemPosition);
        ControlListItem itemData = new ControlListItem();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(match.getStartTime());

        itemData.layoutReference = R.id.costanza_knockout_phase_listview;

        // An unplayed match uses the date layout and a played one uses the result layout; the
        // bundles below must fit whichever layout is chosen here.
        if(!match.hasResult()) { //match date and time
            itemData.dataXmlLayout = R.layout.kicker_costanza_default_listitem_date;
        }else{ // match results
            itemData.dataXmlLayout = R.layout.kicker_costanza_default_listitem_result;
        }

        itemData.listItemId = listItemPosition;
        itemData.listItemPosition = listItemPosition;


        // Slot 4 holds the date for an unplayed match, or the home score, with the away score in
        // slot 5, for a played one. The array must exist before slots 0 to 3 are filled below.
        if(!match.hasResult()) {
            itemData.layoutData = new Bundle[5];
            itemData.layoutData[4] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_date,
                    SonyKickerExtensionUtils.getDateString(cal, "EEE, dd/MM/yyyy"));
        }else{
            itemData.layoutData = new Bundle[6];
            itemData.layoutData[4] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team1_score, match.getHomeTeamScore());
            itemData.layoutData[5] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team2_score, match.getAwayTeamScore());
        }

        // Both codes are needed for names and flags; otherwise both sides get placeholder dashes
        // and a black overlay image.
        if(match.getAwayTeamCode() != null && match.getHomeTeamCode() != null) {
            itemData.layoutData[0] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team1, match.getHomeTeamCode());
            itemData.layoutData[1] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team2, match.getAwayTeamCode());
            itemData.layoutData[2] = SonyKickerExtensionUtils.getBundleImage(mContext, R.id.costanza_default_flag_team1, UiUtils.getFlagResId(match.getHomeTeamCode()));
            itemData.layoutData[3] = SonyKickerExtensionUtils.getBundleImage(mContext, R.id.costanza_default_flag_team2, UiUtils.getFlagResId(match.getAwayTeamCode()));
        }else{
            itemData.layoutData[0] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team1, " _ _ _");
            itemData.layoutData[1] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_default_team2, "_ _ _ ");
            itemData.layoutData[2] = SonyKickerExtensionUtils.getBundleImage(mContext, R.id.costanza_default_flag_team1, R.drawable.kicker_control_overlay_black);
            itemData.layoutData[3] = SonyKickerExtensionUtils.getBundleImage(mContext, R.id.costanza_default_flag_team2, R.drawable.kicker_control_overlay_black);
        }


        return itemData;

    }

    /**
     * Initialize menu icons.
     */
    private void initializeMenu() {
        mMenuItens[0] = new Bundle();
        mMenuItens[0].putInt("menuItemId", 1001);
        mMenuItens[0].putString("menuItemIcon", ExtensionUtils.getUriString(
                mContext, R.drawable.kicker_sw2_group_icon));
    }

    /**
     * Redraws the whole control for mPhaseIndex; it is called on resume and after every phase
     * step.
     */
    private void updateLayout(){

        // This must run first, because the list count sent below and the row requests that follow
        // both read mKnockoutObjects.
        getKnockoutObject();

        Bundle[] myData = new Bundle[2];
        // The header text comes from KNOCKOUT_PHASES at the current index; the second slot is left
        // unset.
        myData[0] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_knockout_phase_header,
                mContext.getString(KNOCKOUT_PHASES[mPhaseIndex]));

        showLayout(R.layout.kicker_costanza_knockout_phase_listview, myData);
        // Sending the count makes the host request each row through onRequestListItem.
        sendListCount(R.id.costanza_knockout_phase_listview, mKnockoutObjects.size());
    }

    private void goToNextPhase(){
        // Wraps from the last phase to the first; for example, index 4 (final) goes to 0 (round of
        // 16).
        if(mPhaseIndex == KNOCKOUT_PHASES.length -1){
            mPhaseIndex = 0;
        }else{
            mPhaseIndex++;
        }
        updateLayout();
    }

    private void goToPreviousPhase(){
        // Wraps from the first phase to the last; for example, index 0 goes to 4.
        if(mPhaseIndex == 0){
            mPhaseIndex = KNOCKOUT_PHASES.length -1;
        }else{
            mPhaseIndex--;
        }
        updateLayout();
    }

    private void getKnockoutObject(){
        // Maps the phase index to its label and loads that phase's matches from the shared data
        // manager's match store. There is no default case, because the step methods keep the index
        // within 0 to 4.
        switch(mPhaseIndex){
            case ROUND_OF_16_CODE:
                mKnockoutObjects = KickerDataManager.getInstance().getMatchStore().getMatchesForPhase(ROUND_OF_16_STRING);
                break;
            case QUARTEFFINAL_CODE:
                mKnockoutObjects = KickerDataManager.getInstance().getMatchStore().getMatchesForPhase(QUARTEFINAL_STRING);
                break;
            case SEMIFINAL_CODE:
                mKnockoutObjects = KickerDataManager.getInstance().getMatchStore().getMatchesForPhase(SEMIFINAL_STRING);
                break;
            case THIRD_PLACE_CODE:
                mKnockoutObjects = KickerDataManager.getInstance().getMatchStore().getMatchesForPhase(THIRD_PLACE_STRING);
                break;
            case FINAL_CODE:
                mKnockoutObjects = KickerDataManager.getInstance().getMatchStore().getMatchesForPhase(FINAL_STRING);
                break;
        }
    }


}
