/*
 * Supplies the pages of a ViewPager, one per Experience in its own copy of the list, each showing
 * the high-resolution image and the title, plus a play icon only for items with a video. Views
 * given back in destroyItem go into a queue, and instantiateItem reuses one from it before
 * inflating a new view. Clicks on a page go to an ItemClickListener built with the adapter and
 * that page's position.
 */
package com.velnenor.xhs.activities.video;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velnenor.xhs.experience.model.Experience;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class VideoExperienceOnlyAdapter extends PagerAdapter {

    // Item views removed from the pager, reused by later pages
    private final Queue<View> recycledViews = new LinkedList<>();

    private final Context context;

    /**
     * Package-visible so the owning fragment can clear and refill it and then call
     * notifyDataSetChanged. The constructor copies the given list into this one rather than
     * keeping it.
     */
    final List<Experience> experiences = new ArrayList<>();

    ExperienceClickListener listener;

    public VideoExperienceOnlyAdapter(Context context, List<Experience> experiences) {
        this.context = context;
        this.experiences.addAll(experiences);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View event;
        // With no experiences there is nothing to bind, so no view is added and null is returned
        // as the page object.
        if (experiences.isEmpty()) {
            event = null;
        } else {
            // A reused view still shows its previous page, so every field below is rebound.
            event = recycledViews.poll();
            if (event == null) {
                event = LayoutInflater.from(context).inflate(R.layout.video_experience_item, container, false);
            }
            SimpleDraweeView loadingImageView = (SimpleDraweeView) event.findViewById(R.id.loading_image_view_container);
            loadingImageView.setImageURI(experiences.get(position).getImgUrlHiRes());

            TextView titleTextView = (TextView) event.findViewById(R.id.card_title_main);
            titleTextView.setText(experiences.get(position).getTitle());
            View videoIconView = event.findViewById(R.id.video_thumbnail_play_icon);
            videoIconView.setVisibility(experiences.get(position).hasVideo() ? View.VISIBLE : View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                // Each page fades in from transparent and shrinks from 120% to its normal size.
                event.setAlpha(0f);
                event.setScaleX(1.2f);
                event.setScaleY(1.2f);
                event.animate().alpha(1f).scaleX(1f).scaleY(1f);

            }
            event.setTag(position);
            container.addView(event);
            event.setOnClickListener(new ItemClickListener(this, position));
        }
        return event;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View eventView = (View) object;
        recycledViews.add(eventView);
        container.removeView(eventView);
    }

    @Override
    public int getCount() {
        return experiences.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
