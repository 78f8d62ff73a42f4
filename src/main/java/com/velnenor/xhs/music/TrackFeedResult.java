/*
 * Parsed track feed: the TrackEntry list alongside the status fields inherited from
 * StatusResponse.
 */
package com.velnenor.xhs.music;

import com.velnenor.xhs.music.response.StatusResponse;

import java.util.List;

public final class TrackFeedResult extends StatusResponse {

    public List<TrackEntry> tracks;
}
