package com.velnenor.xhs.activities.newmodel.detail;

import android.content.Context;

import com.velnenor.xhs.activities.newmodel.detail.components.DetailComponent;
import com.velnenor.xhs.cache.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The components of one detail screen, in screen order, with what they share: the screen, its
 * host, the image loader, and the request codes they started for a result.
 */
final class DetailComponents {
    SuperDetailActivity activity;
    Context context;
    DetailComponentsListener listener;
    ImageLoader imageLoader;
    List<DetailComponent> components = new ArrayList<DetailComponent>();
    /**
     * True once any component is interactive.
     */
    boolean hasInteraction;
    final Map<Integer, DetailComponent> requestCodes = new HashMap<Integer, DetailComponent>();

    DetailComponents(SuperDetailActivity activity, DetailComponentsListener listener, ImageLoader imageLoader) {
        this.activity = activity;
        this.context = activity;
        this.listener = listener;
        this.imageLoader = imageLoader;
    }
}
