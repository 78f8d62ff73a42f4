package com.velnenor.tagmanager;

import android.content.Context;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.Map;

/**
 * Singleton over the tag manager: loads the container once and pushes events to its data layer.
 */
public class GtmHelper {

    private static GtmHelper instance;

    /**
     * Set by the first loadContainer; pushes before that are dropped.
     */
    private DataLayer dataLayer;

    private String containerId;

    public static synchronized GtmHelper getInstance() {
        if (instance == null) {
            instance = new GtmHelper();
        }
        return instance;
    }

    /**
     * Takes the data layer of the tag manager for the given container. A later call for the same
     * container only reports it loaded again.
     */
    public synchronized void loadContainer(Context context, String containerId,
                                           ContainerLoadedCallback callback) {
        if (dataLayer == null || !containerId.equals(this.containerId)) {
            this.containerId = containerId;
            dataLayer = TagManager.getInstance(context.getApplicationContext()).getDataLayer();
        }
        callback.onContainerLoaded(dataLayer != null);
    }

    /**
     * Pushes one event map, such as one built with DataLayer.mapOf, to the data layer.
     */
    public synchronized void push(Map<String, Object> data) {
        if (dataLayer != null) {
            dataLayer.push(data);
        }
    }
}
