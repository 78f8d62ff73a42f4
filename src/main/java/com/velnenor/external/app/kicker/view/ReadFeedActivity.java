/*
 * Shows one news story whose title, HTML body, date and image path arrive as intent extras.
 * onCreate reads the extras, inflates the layout and sizes the image request to a fraction of the
 * screen width. It starts a Volley image load into a frame layout through NewsImageListener and
 * fills the text views, stripping markup from the body. The activity owns its own request queue
 * and stops it in onDestroy.
 */
package com.velnenor.external.app.kicker.view;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.util.AppConstants;
import com.velnenor.external.app.kicker.util.BitmapLruCache;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

public class ReadFeedActivity extends KickerBaseActivity {

    private String newsTitle;

    private String newsBody;

    private Long newsDate;

    private String imageUrl;

    private RequestQueue mRQ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing NEWS_DATE gives 0 from getLong; missing string extras give null.
        Bundle extras = getIntent().getExtras();
        newsBody = extras.getString("NEWS_BODY");
        newsDate = extras.getLong("NEWS_DATE");
        newsTitle = extras.getString("NEWS_TITLE");
        imageUrl = extras.getString("NEWS_IMAGE_URL");

        int displayMode = AppConstants.displayMode;
        setupActionBar(R.layout.kicker_news_reader, 2);

        Display display = getWindowManager().getDefaultDisplay();
        int width = 0;
        // Example: on a 1080-pixel-wide screen the getSize path requests 648 pixels; the other
        // path uses half of getWidth, i.e. 540.
        if (UiUtils.supportsDisplayGetSize) {
            Point size = new Point();
            display.getSize(size);
            width = (int) Math.round(size.x * 0.6);

        } else {
            width = (int) Math.round(display.getWidth() * 0.5);
        }

        TextView titleTextView = (TextView) findViewById(R.id.news_reader_title_tv);
        TextView descriptionTextView = (TextView) findViewById(R.id.news_reader_desc_tv);
        TextView dateTextView = (TextView) findViewById(R.id.news_reader_data_tv);
        FrameLayout newsImage = (FrameLayout) findViewById(R.id.niv_custom_image);

        UiUtils.applyTextStyle(titleTextView, TextStyle.NORMAL);
        UiUtils.applyTextStyle(descriptionTextView, TextStyle.NORMAL);
        UiUtils.applyTextStyle(dateTextView, TextStyle.NORMAL);

        // A fresh queue for this activity alone, stopped and dropped in onDestroy.
        mRQ = Volley.newRequestQueue(getApplicationContext());
        ImageLoader mImageLoader = new ImageLoader(mRQ, new BitmapLruCache());
        // The image path is appended to EditorialFeedFragment.IMAGE_BASE_URL before buildUrl;
        // width and quality 100 are added as query parameters afterwards.
        String fullStoryImageUrl = KickerRequestTask.buildUrl(EditorialFeedFragment.IMAGE_BASE_URL + imageUrl) + "&w=" + width
                + "&quality=100";

        mImageLoader.get(fullStoryImageUrl, new NewsImageListener(this, newsImage));

        titleTextView.setText(newsTitle);
        // toString drops all spans from the parsed HTML, so links and formatting are lost and only
        // plain text shows.
        descriptionTextView.setText(Html.fromHtml(newsBody).toString());
        dateTextView.setText(UiUtils.formatDate(newsDate));
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its pending requests; setting it to null makes a second call do
        // nothing.
        if (mRQ != null) {
            mRQ.stop();
            mRQ = null;
        }
        super.onDestroy();
    }
}
