/*
 * Holds the state shared by the TrackItemViews of one album: context, experience, tracks, host,
 * callback and an experience URL prefix. The constructor builds that prefix from the API base URL
 * and the experience ID, ending in an empty lc parameter, so a base B and ID 42 give B42?lc=.
 * setSignedIn stores the flag and pushes it to every view currently in items.
 */
package com.velnenor.xhs.music;

import android.content.Context;
import android.widget.LinearLayout;

import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreVoucher;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Album;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Track;
import com.velnenor.xhs.service.clientconfig.ServerUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls all TrackItemViews.
 */
public final class TrackItemsController {
    public Album album;
    public TrackUiCallback callback;
    public Context context;
    public String experienceUrl;
    public DetailHost listener;
    public List<Track> tracks;
    private CoreVoucher voucher;

    public boolean signedIn;

    public LinearLayout container;
    public final List<TrackItemView> items;
    public Experience experience;

    public TrackItemsController(Context context, Experience experience, Album album, CoreVoucher coreVoucher, DetailHost listener, TrackUiCallback callback) {
        this.items = new ArrayList<>();
        this.context = context;
        this.experience = experience;
        this.album = album;
        this.voucher = coreVoucher;
        // The returned instance is discarded; the base URL is read statically on the next line.
        ServerUrls.getInstance();
        String experienceId = experience.id;
        this.experienceUrl = ServerUrls.getApiBaseUrl() + experienceId + "?lc=";
        this.tracks = album.getTracks();
        this.listener = listener;
        this.callback = callback;
    }

    public final void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
        updateItems();
    }

    /**
     * Only views already in the list are updated; a view added later gets the flag on the next
     * setSignedIn call.
     */
    private void updateItems() {
        for (TrackItemView item : this.items) {
            item.setIsSignedIn(this.signedIn);
        }
    }
}
