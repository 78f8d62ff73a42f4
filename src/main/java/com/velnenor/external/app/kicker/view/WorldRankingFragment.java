/*
 * Fetches the world ranking for one user id and splits it across two lists: the first ten entries
 * form the top-ten list, and any further entries fill the my-position list. onCreateView inflates
 * the views and calls loadRankings, which sends a GET through KickerRequestTask with this fragment
 * as listener. onTaskComplete parses the body with Gson into a list of User, then fills the
 * adapters or shows either a no-results text or a network error dialog. setUserId must be called
 * before the view is created, because the request reads userId then, and onDestroyView cancels a
 * pending request.
 */
package com.velnenor.external.app.kicker.view;

import android.app.AlertDialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.model.User;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

import java.util.List;

public class WorldRankingFragment extends Fragment implements TaskCompleteListener {

    View rootView;
    
    LinearLayoutAsListView myPositionList;
    LinearLayoutAsListView topTenList;
    
    TextView myPositionTitle;
    TextView topTenTitle;
    
    ProgressBar progressBar;
    TextView noResultsText;
    
    RankingAdapter myPositionAdapter;
    RankingAdapter topTenAdapter;

    /**
     * Kept so onDestroyView can cancel the request started by loadRankings.
     */
    private KickerRequestTask rankingTask;

    private String userId;

    /**
     * Returns this so the id can be set in the same expression that creates the fragment.
     */
    public final WorldRankingFragment setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kicker_standing_ranking_fragment, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        
        topTenList = (LinearLayoutAsListView) rootView.
                findViewById(R.id.top_ten_list);
        myPositionList = (LinearLayoutAsListView) rootView.
                findViewById(R.id.my_position_list);
        
        topTenTitle = (TextView) rootView.findViewById(R.id.top_ten_title);
        myPositionTitle = (TextView) rootView.findViewById(R.id.my_position_title);
        
        noResultsText = (TextView)rootView.findViewById(R.id.tv_ranking_no_results);
        // The no-results text is prepared here but only shown when the ranking comes back empty.
        noResultsText.setText(R.string.world_standings_not_available_lbl);
        loadRankings();
        return rootView;
    }

    final void loadRankings() {
        // The progress bar stays visible until onTaskComplete runs. buildUrl receives only the
        // path ending in id=, and the id is appended to its result, so a userId of 42 ends the URL
        // with world?id=42.
        if (progressBar != null) 
            progressBar.setVisibility(View.VISIBLE);
        User user = new User();
        user.setId(userId);
        KickerRequestObject kickerRequestObject = new KickerRequestObject(HttpMethod.GET, 
                KickerRequestTask.buildUrl("/protected/rankings/world?id=") + user.getId(), 
                null, 0);
        rankingTask = new KickerRequestTask(kickerRequestObject, this);
        rankingTask.execute();
    }
 
    @Override
    public void onTaskComplete(String aResult, int aRequestCode, int aHttpReturnCode) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        List<User> ranking = null;
        Gson gson = new Gson();
        // Any exception while parsing sends the user to the network error dialog and stops here. A
        // null result is sent there too, in the else branch below.
        try {
            ranking = gson.
                    fromJson(aResult, new RankingListTypeToken(this).getType());
        } catch (Exception e) {
            showNetworkError();
            return;
        }
        
        if(ranking != null) {
             new StringBuilder().append("kicker fb WORLD result size = ").append(ranking.size());
            // Entries are split at index 10. With 13 users, indexes 0 to 9 fill the top-ten list
            // and 10 to 12 the my-position list; with 7 users all go to the top ten and the
            // my-position list is left as it was.
            if(ranking.size() > 0) {
                List<User> topTen = 
                        ranking.subList(0, ranking.size() < 10 ? ranking.size() : 10);
                topTenAdapter = new RankingAdapter(topTen, RankingType.WORLD);
                topTenList.setAdapter(topTenAdapter);
                topTenTitle.setVisibility(View.VISIBLE);
                noResultsText.setVisibility(View.GONE);
                if (ranking.size() > 10) {
                    List<User> myPosition = ranking.subList(10, ranking.size());
                     new StringBuilder().append("kicker fb my position = ")
                        .append(myPosition.size());
                     for (User user : myPosition) {
                         new StringBuilder().append("kicker fb added ").append(user.getNickname());
                     }
                    myPositionAdapter = new RankingAdapter(myPosition, RankingType.WORLD);
                    myPositionList.setAdapter(myPositionAdapter);
                    myPositionTitle.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty ranking hides the top-ten title while keeping its space, and shows the
                // no-results text.
                rootView.findViewById(R.id.top_ten_title).setVisibility(View.INVISIBLE);
                noResultsText.setVisibility(View.VISIBLE);
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * The reload and cancel buttons are handled by ReloadClickListener and CancelClickListener.
     * Both titles are hidden so that no header shows above the lists after a failure.
     */
    private void showNetworkError() {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle(R.string.network_error_dialog_title);
            dialog.setMessage(R.string.network_error_msg);
            dialog.setPositiveButton(R.string.reload_lbl, new ReloadClickListener(this));
            dialog.setNegativeButton(R.string.cancel_lbl, new CancelClickListener(this));
            dialog.show();
            myPositionTitle.setVisibility(View.INVISIBLE);
            topTenTitle.setVisibility(View.INVISIBLE);
    }


    /**
     * Does nothing here; only onTaskComplete handles the ranking response.
     */
    @Override
    public void onCommandFinished(boolean result) {
    }
    
    
    @Override
    public void onDestroyView() {
        // Cancelling here matters because onTaskComplete writes to this fragment's views, which
        // are being torn down.
        if (rankingTask != null) {
            rankingTask.cancel();
        }
        super.onDestroyView();
    }
}
