/*
 * Builds feed rows and relays experience changes to one listener. Between resume and pause the
 * controller is registered with the repository singleton, and its onExperienceChanged forwards to
 * the data listener. Refresh needs no resume to load. While the controller is paused, though, the
 * change it causes is not forwarded.
 */
package com.velnenor.xhs.activities.newmodel.main.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoadListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoader;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

/**
 * Builds the rows of a feed with its item type (the last one registered) and, while resumed,
 * tells its listener when the experiences change.
 */
public class FeedController implements ExperienceListener {
    /**
     * This is the builder's own list, not a copy, so the last entry at the time of each call
     * decides. With an empty list getView throws, and so does getHeaderTitle when headers are on.
     */
    private final List<FeedItem> itemTypes;
    public final FeedConfiguration configuration;
    /**
     * Null until setDataListener is called; changes arriving before then are dropped.
     */
    private FeedDataSetListener dataListener;

    FeedController(List<FeedItem> itemTypes, FeedConfiguration configuration) {
        this.itemTypes = itemTypes;
        this.configuration = configuration;
    }

    public void setDataListener(FeedDataSetListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * The title of the item type shown above the rows, when the feed shows headers; else null.
     */
    public CharSequence getHeaderTitle() {
        // With headerVisible false the list is never read, so an empty list is fine here.
        return configuration.headerVisible ? itemTypes.get(itemTypes.size() - 1).title : null;
    }

    public View getView(Experience experience, View convertView, ViewGroup parent) {
        return itemTypes.get(itemTypes.size() - 1).getView(experience, convertView, parent);
    }

    /**
     * Call pause for every resume, or the repository keeps calling this controller.
     */
    public void resume() {
        ExperienceRepository.getInstance().addListener(this);
    }

    public void pause() {
        ExperienceRepository.getInstance().removeListener(this);
    }

    /**
     * Loads the experiences again; the repository change reaches the listener.
     */
    public void refresh(Context context) {
        // Three of the four outcomes store the list the loader hands back, so a failure or network
        // error still replaces the experiences. An obsolete version changes nothing.
        new ExperienceLoader(context).load(new ExperienceLoadListener() {
            @Override
            public void onExperiencesLoaded(List<Experience> experiences, String responseString) {
                ExperienceRepository.getInstance().setExperiences(experiences);
            }

            @Override
            public void onVersionObsolete() {
            }

            @Override
            public void onFailedToLoadExperiences(List<Experience> experiences) {
                ExperienceRepository.getInstance().setExperiences(experiences);
            }

            @Override
            public void onNetworkError(ErrorDialogType error, List<Experience> experiences) {
                ExperienceRepository.getInstance().setExperiences(experiences);
            }
        }, SyncMode.ACTIVE);
    }

    @Override
    public void onExperienceChanged() {
        // A change arriving before a listener is set is lost, not queued.
        if (dataListener != null) {
            dataListener.onFeedDataChanged();
        }
    }
}
