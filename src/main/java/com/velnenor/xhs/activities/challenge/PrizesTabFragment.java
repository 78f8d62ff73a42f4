/*
 * Shows a challenge's prizes in a ListView fed by a PrizesAdapter. onCreate looks up the challenge
 * through the hosting AbstractTabbedChallengeActivity, so that lookup must finish before
 * onCreateView builds the list. Badge changes reload the prize list into the adapter, while data
 * refreshes only redraw it. Login, logout and refreshData are no-ops.
 */
package com.velnenor.xhs.activities.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseListFragmentNewModel;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.Challenge;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

public class PrizesTabFragment extends BaseListFragmentNewModel {

    public static int prizesTabTitleRes = R.string.prizes_tab_title;
    ListView listView;
    PrizesAdapter adapter;

    private Challenge challenge;

    public PrizesTabFragment() {

    }

    public static PrizesTabFragment newInstance() {
        return new PrizesTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException under any other host activity type; when the returned
        // Experience is null, challenge stays null and no view is built.
        AbstractTabbedChallengeActivity activity = (AbstractTabbedChallengeActivity) getActivity();
        Experience experience = activity.isUpgradePending();
        if (experience != null) {
            challenge = (Challenge) experience.getModule(ModulesType.UCL_CHALLENGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves the fragment without a view, so adapter and listView stay unset.
        if (challenge == null) {
            return null;
        }

        listView = (ListView) inflater.inflate(R.layout.fragment_prizes_tab, container, false);
        adapter = new PrizesAdapter(this);
        adapter.prizes = challenge.getPrizes();
        listView.setAdapter(adapter);

        return listView;
    }

    @Override
    public final void onDataRefreshed() {
        adapter.notifyDataSetChanged();

    }

    @Override
    public final void onBadgeChanged() {
        // The list is reassigned before notifying, so a prize list replaced on the challenge is
        // picked up here.
        adapter.prizes = challenge.getPrizes();

        adapter.notifyDataSetChanged();
    }

    @Override
    public final void refreshData() {
        // No refresh
    }



    @Override
    public final void onLoggedIn(boolean remembered) {
        // do nothing
    }

    @Override
    public final void onLoggedOut(boolean optedOut) {
        // do nothing
    }

}
