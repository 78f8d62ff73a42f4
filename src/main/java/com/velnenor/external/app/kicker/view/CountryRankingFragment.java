/*
 * Shows a country's ranking as a top-ten list and as a list around the user's own position.
 * onCreateView binds the views, shows the progress bar and starts a GET for the country id given
 * through setCountryId. The response goes to a CountryRankingRequestListener, which is given this
 * fragment, and onDestroyView cancels a request that is still running.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.model.User;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;

public class CountryRankingFragment extends Fragment
{

    LinearLayoutAsListView topTenList;
    LinearLayoutAsListView myPositionList;
    ProgressBar progressBar;
    TextView topTenTitle;
    TextView myPositionTitle;
    RankingAdapter topTenAdapter;
    RankingAdapter myPositionAdapter;
    Button footerButton;
    View rootView;
    TextView noResultsView;
    private KickerRequestTask request;
    /**
     * Must be set before onCreateView runs; an unset id ends up as "null" in the query string.
     */
    private String countryId;

    // Hides both list titles, e.g. when no ranking is available
    static void hideTitles(CountryRankingFragment fragment) {
        fragment.myPositionTitle.setVisibility(View.INVISIBLE);
        fragment.topTenTitle.setVisibility(View.INVISIBLE);
    }

    public final CountryRankingFragment setCountryId(final String id) {
        this.countryId = id;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.kicker_standing_ranking_fragment,
                container, false);
        topTenList = (LinearLayoutAsListView) rootView.findViewById(R.id.top_ten_list);
        myPositionList = (LinearLayoutAsListView) rootView.findViewById(R.id.my_position_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        topTenTitle = (TextView) rootView.findViewById(R.id.top_ten_title);
        myPositionTitle = (TextView) rootView.findViewById(R.id.my_position_title);
        noResultsView = (TextView) rootView.findViewById(R.id.tv_ranking_no_results);
        // The empty-state text is set up front, so it already reads correctly whenever the view is
        // made visible.
        noResultsView.setText(R.string.local_standings_not_available_lbl);
        // footerButton is not looked up from this layout, so it is hidden only when it was already
        // assigned.
        if (footerButton != null) {
            footerButton.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.VISIBLE);
        final User user = new User();
        user.setId(countryId);
        KickerRequestObject requestObject = new KickerRequestObject(
                HttpMethod.GET, KickerRequestTask
                        .buildUrl("/protected/rankings/country?id=")
                        + user.getId(), null, 0);
        // Each call to onCreateView builds and starts a new request, so a recreated view fetches
        // the ranking again.
        request = new KickerRequestTask(requestObject, new CountryRankingRequestListener(this));
        request.execute();
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // The null check covers a view torn down before a request was ever created.
        if (request != null) {
            request.cancel();
        }
        super.onDestroyView();
    }

}
