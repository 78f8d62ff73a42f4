package com.brightcove.player.media;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.model.Video;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Brightcove player SDK's Catalog (called members only). The real catalog asks
 * the Brightcove Media API for a video; this one answers from the videos it is given through
 * {@link #addVideo(String, String, Video)}, keyed by read token and video ID. Answers arrive on
 * the main thread, as with the real catalog.
 */
public class Catalog {

    private static final Map<String, Video> VIDEOS = new HashMap<>();

    private final String token;

    public Catalog(String token) {
        this.token = token;
    }

    /** Makes a video known to every catalog built with {@code token}. */
    public static synchronized void addVideo(String token, String videoId, Video video) {
        VIDEOS.put(token + ":" + videoId, video);
    }

    public void findVideoByID(String videoId, final VideoListener listener) {
        final Video video;
        synchronized (Catalog.class) {
            video = VIDEOS.get(token + ":" + videoId);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (video != null) {
                    listener.onVideo(video);
                } else {
                    listener.onError("video not found");
                }
            }
        });
    }
}
