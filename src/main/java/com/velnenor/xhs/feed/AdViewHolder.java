/*
 * Holds the views of one native ad card, which ExperienceAdapter fills in for view type 3. The
 * constructor looks up each child view by id once. It then sizes the media view to the full
 * display width, with a height of 576/1024 of that width.
 */
package com.velnenor.xhs.feed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.sonyericsson.xhs.R;

final class AdViewHolder extends RecyclerView.ViewHolder {
    /**
     * The fields stay package-visible so the adapter can set text and register views on them
     * directly.
     */
    View rootView;
    ImageView icon;
    TextView title;
    MediaView media;
    TextView socialContext;
    TextView body;
    Button callToAction;
    LinearLayout adChoicesContainer;

    AdViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        icon = (ImageView) rootView.findViewById(R.id.native_ad_icon);
        title = (TextView) rootView.findViewById(R.id.native_ad_title);
        media = (MediaView) rootView.findViewById(R.id.native_ad_media);
        Context context = rootView.getContext();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int mWidth = displayMetrics.widthPixels;
        // Multiplying before dividing keeps the ratio from truncating to zero in integer math; a
        // 1080-pixel-wide display gives 576 * 1080 / 1024 = 607 pixels.
        int mHeight = 576 * mWidth / 1024;
        media.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mHeight));
        socialContext = (TextView) rootView.findViewById(R.id.native_ad_social_context);
        body = (TextView) rootView.findViewById(R.id.native_ad_body);
        callToAction = (Button) rootView.findViewById(R.id.native_ad_call_to_action);
        adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);
    }
}
