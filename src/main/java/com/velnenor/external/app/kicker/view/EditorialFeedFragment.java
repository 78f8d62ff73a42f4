/*
 * Loads a page of editorial articles and passes the response to an EditorialFeedRequestListener.
 * onInflate reads the feed type from the layout attributes. onCreateView binds the status and
 * title views, hides the no-connection text when a network is available and the progress bar when
 * it is not, then calls loadFeed. onResume reloads only when the shared flag in UiUtils asks for
 * it, and then clears that flag. loadFeed empties the activity's feed list, shows the status view
 * and sends a GET whose locale comes from the saved language choice. onDestroyView cancels the
 * refresh listener and stops the Volley queue.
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
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.Set;
import java.util.TreeSet;

public class EditorialFeedFragment extends Fragment
{

    RequestQueue requestQueue;
    View feedStatusView;
    TextView titleView;
    private FeedRefreshListener refreshListener;
    /**
     * Relative path that goes through KickerRequestTask.buildUrl; loadFeed appends LOCALE_PARAM
     * and the locale name after it.
     */
    private static String FEED_URL = "/article/YOUR_OUTLET_KEY/?_rt=c&_fmt=json&_fld=hl,tsr,bd,img,ct&_pgNm=1&_pgSz=5";
    private static String LOCALE_PARAM = "&_lcl=";
    /** Article image paths are served under the kicker API base. */
    public static String IMAGE_BASE_URL = "";
    private int[] pageHolder = new int[1];
    private int page = 1;
    int feedType = 0;
    private int sortOrder = 0;
    private Set<EditorialArticlesResponse> articles = new TreeSet<EditorialArticlesResponse>();

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        TypedArray attributes = activity.obtainStyledAttributes(attrs, R.styleable.FragmentArguments);
        // Reads index 2 of the FragmentArguments styleable and falls back to 0 when it is absent;
        // recycle then returns the TypedArray to the framework, so it must not be read again.
        feedType = attributes.getInt(2, 0);
        attributes.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.kicker_feed_fragment_layout,
                container, false);
        feedStatusView = rootView.findViewById(R.id.feed_status);
        titleView = (TextView) rootView.findViewById(R.id.tv_list_title);
        UiUtils.applyTextStyle(titleView, TextStyle.NORMAL);
        ProgressBar pb_feed_loading = (ProgressBar) rootView.findViewById(R.id.progressBar);
        TextView noConnectionView = (TextView) rootView.findViewById(R.id.tv_no_connection);
        if (UiUtils.isNetworkAvailable()) {
            noConnectionView.setVisibility(View.GONE);
        } else {
            pb_feed_loading.setVisibility(View.GONE);
        }
        // A refresh listener left over from an earlier view is cancelled before the new load
        // starts.
        if (refreshListener != null) {
            refreshListener.cancel();
        }
        loadFeed();
        return rootView;
    }

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared only after the reload is issued, so each request for a refresh
		// causes one reload.
		if (UiUtils.isFeedRefreshNeeded()) {
			loadFeed();
			UiUtils.setFeedRefreshNeeded(false);
		}
	}

    private void loadFeed() {
        // Looked up in the activity rather than in this fragment's view, and it may be absent; its
        // old rows are removed so a reload does not add to them.
        LinearLayoutAsListView feedlistview = (LinearLayoutAsListView) getActivity().findViewById(R.id.ll_list_feed);
        if (feedlistview != null) {
        	feedlistview.removeAllViews();
        }
        feedStatusView.setVisibility(View.VISIBLE);
        // The queue is created lazily and kept until onDestroyView stops it; the feed request
        // itself goes through KickerRequestTask, not through this queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        LocaleCode[] supportedLangs = LocaleCode.values();
        // The saved index picks a LocaleCode constant whose name becomes the locale value, and the
        // default 0 picks the first constant; an index past the end of the enum throws
        // ArrayIndexOutOfBoundsException.
        int selectedLangIndex = PreferenceUtils.getInt(UserSettingsActivity.newLanguagePrefsKey, 0);
        KickerRequestObject request = new KickerRequestObject(HttpMethod.GET, KickerRequestTask.buildUrl(FEED_URL)
                + LOCALE_PARAM + supportedLangs[selectedLangIndex].name(), null, 0);
        request.addHeader("Referer", "com.example.android.footballchallenge");
        new KickerRequestTask(request, new EditorialFeedRequestListener(this)).execute();
    }

    @Override
    public void onDestroyView() {
        if (refreshListener != null) {
            refreshListener.cancel();
        }
        // The queue is stopped and set to null so that the next loadFeed creates a new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }
}
