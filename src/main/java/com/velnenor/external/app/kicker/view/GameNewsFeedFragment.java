/*
 * Requests editorial articles as soon as the fragment is created. The request is for the team
 * passed in the launching intent and is filtered by that team's country name and the saved locale;
 * the reply goes to an ArticleFeedListener. Attributes read in onInflate set the page ids and the
 * mode. onCreateView only chooses whether the progress bar or the no-connection text is visible.
 * onDestroy stops the Volley queue created in onCreate.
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.data.feed.FeedRefreshListener;
import com.velnenor.external.app.kicker.model.EditorialArticlesResponse;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.model.TeamItem;
import com.velnenor.external.app.kicker.util.CountryCode;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.Set;
import java.util.TreeSet;

public class GameNewsFeedFragment extends Fragment {

    /**
     * A relative path; KickerRequestTask.buildUrl turns it into the full URL before the keyword
     * and locale parameters are appended.
     */
    private static String articleFeedUrl = "/article/YOUR_OUTLET_KEY/?_rt=c&_fmt=json&_fld=hl,tsr,bd,img,ct&_pgNm=1&_pgSz=2";
    /**
     * Ends with kwd= so the country name can be appended directly after it.
     */
    private static String teamKeywordParam = "&kwdTId=901&kwdTId=72&kwd=";
    private static String localeParam = "&_lcl=";
    public static String imageBaseUrl = "http://images.performgroup.com";

    /**
     * Holds one id of 0 until onInflate replaces it with the list from the layout attribute.
     */
    private int[] pageIds = new int[1];
    /**
     * Starts at 1, and onInflate adds each loop index to it: for ids "4,5,6" it becomes 1+0+1+2 =
     * 4.
     */
    private int pageCount = 1;
    int mode = 0;

    RequestQueue requestQueue;
    /**
     * TreeSet keeps the articles sorted and drops duplicates by natural ordering, so
     * EditorialArticlesResponse must be Comparable or adding will throw ClassCastException.
     */
    private Set<EditorialArticlesResponse> articles;
    private TeamItem team;
    View statusView;
    TextView titleView;
    private FeedRefreshListener refreshListener;

    private int filterType = 0;

    public GameNewsFeedFragment(){
        this.articles = new TreeSet<EditorialArticlesResponse>();
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs,
            Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        // obtainStyledAttributes returns a pooled TypedArray, so recycle() must run after the last
        // read.
        TypedArray arr = activity.obtainStyledAttributes(attrs,
                R.styleable.FragmentArguments);

        // Attribute index 0 is a comma-separated list of integers; a piece with spaces or letters
        // makes Integer.parseInt throw NumberFormatException.
        CharSequence str = arr.getText(0);
        if (str != null && str.length() > 0) {
            String[] pageIdsStr = str.toString().split(",");
            pageIds = new int[pageIdsStr.length];
            int i =0;
            for (String pageId : pageIdsStr) {
                pageIds[i] = Integer.parseInt(pageId);
                pageCount+=i;
                i++;
            }
        }
        mode = arr.getInt(2, 0);
        arr.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the application context rather than the activity.
        requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        try {
            // Any failure reading the TEAM extra is swallowed, and team keeps its previous value.
            team = (TeamItem) getActivity().getIntent().getExtras().getParcelable("TEAM");
        } catch (Exception e) {
        }
        LocaleCode[] codes = LocaleCode.values();
        // The saved language index, default 0, selects a LocaleCode by declaration order, so it
        // must be less than the number of constants.
        int position = PreferenceUtils.getInt(UserSettingsActivity.newLanguagePrefsKey, 0);
        // Only the sent URL has its spaces replaced, so a country name such as "Costa Rica" goes
        // out as "Costa%20Rica".
        KickerRequestObject requestObject = new KickerRequestObject(HttpMethod.GET,
                KickerRequestTask.buildUrl(articleFeedUrl) + teamKeywordParam + CountryCode.valueOf(team.getCountryCode()).getName().replaceAll(" ", "%20") + 
                localeParam + codes[position].name(), null, 0);
        String  enqueuedUrl = articleFeedUrl + teamKeywordParam + CountryCode.valueOf(team.getCountryCode()).getName() + 
                localeParam + codes[position].name();
        requestObject.addHeader("Referer", "com.example.footballchallenge");
        KickerRequestTask task = new KickerRequestTask(requestObject, new ArticleFeedListener(this));
        task.execute();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.kicker_gamefeed_fragment_layout, container, false);
        statusView = root.findViewById(R.id.feed_status);
        titleView = (TextView) root.findViewById(R.id.tv_list_title);
        UiUtils.applyTextStyle(titleView, TextStyle.NORMAL);

        ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        TextView noConnectiontextView = (TextView) root.findViewById(R.id.tv_no_connection);
        // With a network, the no-connection text is hidden and the progress bar stays; without
        // one, the progress bar is hidden and the text stays.
        if (UiUtils.isNetworkAvailable()){
            noConnectiontextView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // Cancels any refresh listener still attached from an earlier view.
        if(refreshListener != null){
            refreshListener.cancel();
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        if(refreshListener != null){
            refreshListener.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatchers, so requests still queued are not processed afterward.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

}
