/*
 * Lists a user's played games, fetched from the server each time the fragment starts. setUserId
 * must be called before onStart because the request URL appends userId directly, and a null id
 * becomes the text "null". onStart builds a GET request and runs it through KickerRequestTask with
 * this fragment as listener; onStop cancels it. On status 200 the raw response goes to
 * UpdatePlayedGamesRunnable on the UI thread if an activity is still attached. Any other status
 * shows a network error message instead of the list.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

public class PlayedGamesFragment extends Fragment implements TaskCompleteListener {

    private static final String TAG = ActiveGamesFragment.class.getSimpleName();

    PlayedGamesAdapter adapter;

    ListView gamesList;

    TextView noResultsText;

    ProgressBar loadingBar;

    private String userId;

    private KickerRequestTask task;

    // Hides both the progress bar and the message view
    static void hideLoading(PlayedGamesFragment fragment) {
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.noResultsText.setVisibility(View.GONE);
    }

    /**
     * Static and package-private so code in this package can drive the fragment's views; it routes
     * through showMessage, which also hides the progress bar.
     */
    static void showResultNotAvailable(PlayedGamesFragment fragment) {
        fragment.showMessage(R.string.match_result_not_available_lbl);
    }

    /**
     * Returns this so the call can be chained after construction, e.g. new
     * PlayedGamesFragment().setUserId(id).
     */
    public final PlayedGamesFragment setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.kicker_played_game_fragment, container, false);

        gamesList = (ListView) rootView.findViewById(R.id.ll_played_games_list);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_prediction_loading);
        noResultsText = (TextView) rootView.findViewById(R.id.tv_prediction_no_results);
        UiUtils.applyTextStyle(noResultsText, TextStyle.NORMAL);

        // The click listener receives this fragment, so it can reach the adapter and list fields.
        gamesList.setOnItemClickListener(new PlayedGameClickListener(this));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        KickerRequestObject getPredictions = new KickerRequestObject(HttpMethod.GET,
                KickerRequestTask.buildUrl("/protected/prediction/matches/gameresults?userid=") + userId, null, 0);

        // A new task is made on every start, so returning to the fragment refetches; the field
        // keeps the latest task for onStop to cancel.
        task = new KickerRequestTask(getPredictions, this);
        task.execute();
    }

    @Override
    public void onStop() {
        // The field is null only if onStop runs without an earlier onStart.
        if (task != null) {
            task.cancel();
        }
        super.onStop();
    }

    @Override
    public void onCommandFinished(boolean commandAvailable) {
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestId) {
        // Only exactly 200 counts as success; any other code, including other 2xx values, takes
        // the error branch.
        if (statusCode == 200) {
            Log.e(TAG, response);
            FragmentActivity activity = getActivity();
            // getActivity returns null once the fragment is detached; the response is then
            // dropped.
            if (activity != null) {
                activity.runOnUiThread(new UpdatePlayedGamesRunnable(this, response));
            }
        } else {
            showMessage(R.string.network_error_msg);
        }
    }

    /**
     * Puts the string resource into the no-results view, shows it and hides the progress bar,
     * leaving the list untouched.
     */
    private void showMessage(int msgId) {
        noResultsText.setText(msgId);
        noResultsText.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }

}
