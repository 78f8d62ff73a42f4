/*
 * Shows one pager card per experience, with its image, its title and a play icon that appears only
 * for videos. Page views are reused: destroyItem puts a removed view in a queue, and
 * instantiateItem takes from that queue before it inflates a new layout. Every field of the view
 * is set again each time, so a reused view never keeps the previous card's content. The page
 * object the pager tracks is the view itself.
 */
package com.velnenor.xhs.activities.newmodel.video;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.cache.ImageCacheManager;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.util.image.ImageScaleType;
import com.velnenor.xhs.util.image.ImageViewTarget;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Pager adapter with one card per experience. Pages that leave the pager go into a queue
 * held by this adapter instance, and new pages are taken from it.
 */
public class VideoExperienceOnlyAdapter extends PagerAdapter {
    /**
     * This is a copy of the list passed to the constructor. The fragment swaps the contents of
     * this list directly and then calls notifyDataSetChanged.
     */
    final List<Experience> items = new ArrayList<Experience>();
    VideoAdapterListener listener;

    // Pages released by destroyItem, reused by instantiateItem
    private final Queue<View> recycledViews = new LinkedList<View>();
    private final Context context;

    public VideoExperienceOnlyAdapter(Context context, List<Experience> items) {
        this.context = context;
        this.items.addAll(items);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // With no items, no page is built and the pager gets null.
        if (items.isEmpty()) {
            return null;
        }
        // The queue is unbounded and FIFO, so the view released longest ago is reused first.
        view = recycledViews.poll();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.video_experience_item, container, false);
        }
        View imageContainer = view.findViewById(R.id.loading_image_view_container);
        ImageCacheManager.getInstance(context).loadImage(items.get(position).content.getImageUrl(),
                new ImageViewTarget(imageContainer, ImageScaleType.DEFAULT));

        TextView title = (TextView) view.findViewById(R.id.card_title_main);
        title.setText(items.get(position).content.getTitle());

        View playIcon = view.findViewById(R.id.video_thumbnail_play_icon);
        playIcon.setVisibility(items.get(position).isVideo() ? View.VISIBLE : View.GONE);

        // On API 13 and later, a page fades in from fully transparent and shrinks from 120% to
        // normal size. On older levels it appears at once.
        if (Build.VERSION.SDK_INT >= 13) {
            view.setAlpha(0f);
            view.setScaleX(1.2f);
            view.setScaleY(1.2f);
            view.animate().alpha(1f).scaleX(1).scaleY(1);
        }

        // The tag and the click listener both record the position this view is bound to now, which
        // changes each time the view is reused.
        view.setTag(position);
        container.addView(view);
        view.setOnClickListener(new ItemClickListener(this, position));

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The view is queued before it is removed from the container, so the next instantiateItem
        // call can rebind it.
        recycledViews.add(view);
        container.removeView(view);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
