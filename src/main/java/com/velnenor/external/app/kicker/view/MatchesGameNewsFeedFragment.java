/*
 * Fetches editorial articles about the two teams of the prediction passed to the host activity,
 * and shows a loading or no-connection state. When inflated from XML, layout attributes can set
 * tournament ids and an item count. onCreate builds the article query from fixed tournament
 * filters, both team names and the chosen language, and hands the request to NewsFeedCallback.
 * onCreateView only builds the status views. The Volley queue made in onCreate is stopped in
 * onDestroy.
 */
package com.velnenor.external.app.kicker.view;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.data.feed.FeedRefreshListener;
import com.velnenor.external.app.kicker.model.EditorialArticlesResponse;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.model.Prediction;
import com.velnenor.external.app.kicker.util.CountryCode;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MatchesGameNewsFeedFragment extends Fragment {
    com.android.volley.RequestQueue requestQueue;
    View feedStatusView;
    TextView titleView;
    private FeedRefreshListener updateListener;
    /**
     * Holds a single zero id until onInflate reads a list.
     */
    private int[] tournamentIds = new int[1];
    private int tournamentIdOffset = 1;
    int itemCount = 0;
    private int pageIndex = 0;

    /**
     * Articles are kept in EditorialArticlesResponse compareTo order, and entries that compare
     * equal are kept once.
     */
    private Set<EditorialArticlesResponse> sortedArticles = new TreeSet<EditorialArticlesResponse>();

    private static String ARTICLE_FEED_URL = "/article/ARTICLE_FEED_TOKEN/?_rt=c&_fmt=json&_fld=hl,tsr,bd,img,ct&_pgNm=1&_pgSz=2";
    private static String TOURNAMENT_PARAMS = "&kwdTId=901&kwdTId=72";
    private static String KEYWORD_PARAM = "&kwd=";
    private static String LOCALE_PARAM = "&_lcl=";
    private Prediction prediction;
    List<String> teamNames = new ArrayList<String>();
    public static String IMAGE_BASE_URL = "http://images.performgroup.com";

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);

        // Attribute 0 is a comma-separated id list, such as "901,72" giving [901, 72].
        // tournamentIdOffset grows by each index, so two ids take it from 1 to 2. A non-numeric id
        // throws NumberFormatException.
        TypedArray typedArray = activity.obtainStyledAttributes(attrs, R.styleable.FragmentArguments);
        CharSequence tournamentIdsString = typedArray.getText(0);
        if (tournamentIdsString != null && tournamentIdsString.length() > 0) {
            int i = 0;
            tournamentIds = new int[tournamentIdsString.toString().split(",").length];
            for (String id : tournamentIdsString.toString().split(",")) {
                tournamentIds[i] = Integer.parseInt(id);
                tournamentIdOffset += i;
                i++;
            }
        }
        // Attribute 2 is the item count, 0 when absent; the TypedArray must be recycled once read.
        itemCount = typedArray.getInt(2, 0);
        typedArray.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity().getApplicationContext());

        try {
            Bundle extras = getActivity().getIntent().getExtras();
            prediction = extras.getParcelable("PREDICTION");

            final CountryCode[] countries = CountryCode.values();

            // Team names come from CountryCode entries whose code matches either team, in enum
            // order rather than home-then-away order. Any exception here, such as missing extras,
            // is swallowed.
            for (int i = 0; i < countries.length; i++) {
                if (countries[i].getCode().equals(prediction.homeTeamCode) ||
                        countries[i].getCode().equals(prediction.awayTeamCode)) {
                    teamNames.add(countries[i].getName());
                }
            }
        } catch (Exception e) {

        }
        final LocaleCode[] languages = LocaleCode.values();
        // The stored language index, 0 when unset, selects a LocaleCode whose enum name becomes
        // the _lcl value.
        int langType = PreferenceUtils.getInt(UserSettingsActivity.newLanguagePrefsKey, 0);

        languages[langType].name();

        // Spaces become %20 and both names share one kwd value separated by a comma, so "Costa
        // Rica" and "Chile" append &kwd=Costa%20Rica,Chile.
        String url = KickerRequestTask.buildUrl(ARTICLE_FEED_URL) + TOURNAMENT_PARAMS + KEYWORD_PARAM + teamNames.get(0).replaceAll(" ", "%20") + "," + teamNames.get(1).replaceAll(" ", "%20");
        url += LOCALE_PARAM + languages[langType].name();
        KickerRequestObject kickerRequestObject = new KickerRequestObject(HttpMethod.GET, url, null, 0);
        kickerRequestObject.addHeader("Referer", "com.example.app");
        new KickerRequestTask(kickerRequestObject, new NewsFeedCallback(this)).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kicker_gamefeed_fragment_layout, container, false);

        feedStatusView = view.findViewById(R.id.feed_status);
        titleView = (TextView) view.findViewById(R.id.tv_list_title);

        UiUtils.applyTextStyle(titleView, TextStyle.NORMAL);

        ProgressBar loadingView = (ProgressBar) view.findViewById(R.id.progressBar);
        TextView noConnectionView = (TextView) view.findViewById(R.id.tv_no_connection);
        // With a network the progress bar stays and the no-connection text hides; without one only
        // the no-connection text shows.
        if (UiUtils.isNetworkAvailable()) {
            noConnectionView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        // A refresh listener that is set is cancelled both when a new view is made and when the
        // view is destroyed.
        if (updateListener != null) {
            updateListener.cancel();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (updateListener != null) {
            updateListener.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the Volley queue created in onCreate.
        requestQueue.stop();
        super.onDestroy();
    }
}
