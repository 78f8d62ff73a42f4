/*
 * Shows the user's active games in a parallax list fetched from the prediction service. onCreate
 * builds the GET request from the user id set beforehand, and onCreateView binds the list, header
 * and status views before starting that request. The response goes to an
 * ActiveGamesRequestListener and item taps go to an ActiveGamesItemClickListener, and both are
 * given this fragment. When a result comes back under request code 8564, onActivityResult writes
 * its returned prediction into the adapter at the remembered position.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.model.Prediction;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;

public class ActiveGamesFragment extends Fragment
{

    static final String TAG = ActiveGamesFragment.class.getSimpleName();
    ParallaxListView listView;
    ActiveGamesAdapter adapter;
    ProgressBar loadingBar;
    TextView noResultsView;
    private KickerRequestTask request;
    private String userId;
    /**
     * Row whose prediction a returned result replaces; -1 means no row, and then onActivityResult
     * ignores the result.
     */
    int selectedPosition = -1;

    /**
     * Must be called before onCreate, where the URL is built; an id that was never set is appended
     * as the text "null".
     */
    public final ActiveGamesFragment setUserId(final String id) {
        this.userId = id;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KickerRequestObject activeGamesObject = new KickerRequestObject(HttpMethod.GET, KickerRequestTask.buildUrl("/protected/prediction/matches/activegames?userid=")
                + userId, null, 0);
        request = new KickerRequestTask(activeGamesObject, new ActiveGamesRequestListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 8564 that carry data are handled; a missing prediction,
        // no remembered row or no adapter yet leaves the list unchanged.
        if (requestCode == 8564 && data != null) {
            Prediction prediction = data.getParcelableExtra("PREDICTION");
            if (prediction != null && selectedPosition != -1 && adapter != null) {
                adapter.updatePrediction(prediction, selectedPosition);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // request is created in onCreate, which runs before onDestroy, so no null check is made
        // here.
        request.cancel();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.kicker_active_games_fragment,
                container, false);
        listView = (ParallaxListView) rootView.findViewById(R.id.ll_prediction_list);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_prediction_loading);
        noResultsView = (TextView) rootView.findViewById(R.id.tv_prediction_no_results);
        final LayoutInflater headerInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        listView.addHeaderView(headerInflater.inflate(R.layout.kicker_active_games_header_fragment, null));
        listView.setOnItemClickListener(new ActiveGamesItemClickListener(this));
        // The request built in onCreate is started only here, after the list and status views have
        // been found.
        request.execute();
        return rootView;
    }

}
