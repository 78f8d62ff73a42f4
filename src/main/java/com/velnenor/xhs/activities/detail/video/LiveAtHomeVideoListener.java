/*
 * Receives the catalog lookup result for a LiveAtHomeVideoActivity and turns it into one playable
 * url. onVideo resolves the user's playback quality, mapping "auto" to a tier from the active
 * network. It then chooses an MP4 source under that tier's bitrate cap and either hands its url to
 * setVideoUrl or finishes the activity. A lookup error also finishes it.
 */
package com.velnenor.xhs.activities.detail.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.brightcove.player.media.DeliveryType;
import com.brightcove.player.media.VideoListener;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.velnenor.xhs.settings.PlaybackSettings;

final class LiveAtHomeVideoListener implements VideoListener {

    final LiveAtHomeVideoActivity activity;

    LiveAtHomeVideoListener(LiveAtHomeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideo(Video video) {
        String videoUrl = "";
        ConnectivityManager cManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        String playBackQuality = PlaybackSettings.getInstance().playbackQuality;

        int type = cManager.getActiveNetworkInfo().getType();
        int subType = cManager.getActiveNetworkInfo().getSubtype();
        if (playBackQuality.equals("auto")) {
            // Because && binds tighter than ||, this is Wi-Fi, or a mobile network with an EVDO_B,
            // LTE or HSPAP subtype.
            boolean fastDownloadSpeed =
                    (type == ConnectivityManager.TYPE_MOBILE)
                            && ((subType == TelephonyManager.NETWORK_TYPE_EVDO_B)
                            || (subType == TelephonyManager.NETWORK_TYPE_LTE)
                            || (subType == TelephonyManager.NETWORK_TYPE_HSPAP))
                            || (type == ConnectivityManager.TYPE_WIFI);

            // The medium tier needs a mobile network on one of these five subtypes; every other
            // network, e.g. mobile EDGE or Ethernet, ends up as "lq".
            boolean mediumDownloadSpeed =
                    (type == ConnectivityManager.TYPE_MOBILE)
                            && ((subType == TelephonyManager.NETWORK_TYPE_UMTS)
                            || (subType == TelephonyManager.NETWORK_TYPE_EHRPD)
                            || (subType == TelephonyManager.NETWORK_TYPE_HSDPA)
                            || (subType == TelephonyManager.NETWORK_TYPE_HSUPA)
                            || (subType == TelephonyManager.NETWORK_TYPE_HSPA));

            if (fastDownloadSpeed) {
                playBackQuality = "hd";
            } else if (mediumDownloadSpeed) {
                playBackQuality = "hq";
            } else {
                playBackQuality = "lq";
            }
        }
        // With no MP4 collection the url stays empty and the activity finishes.
        SourceCollection mp4HighSources = video.getSourceCollections().get(DeliveryType.MP4);
        // Bitrate limits per quality; any other quality takes the highest available source
        if (mp4HighSources == null) {
            videoUrl = "";
        } else if (playBackQuality.equals("hq")) {
            videoUrl = LiveAtHomeVideoActivity.findSourceUrl(
                    mp4HighSources, 56623104);
        } else if (playBackQuality.equals("lq")) {
            // E.g. sources at 300000 and 500000 give the 300000 one here; if every source is at or
            // above the cap, findSourceUrl returns null.
            videoUrl = LiveAtHomeVideoActivity.findSourceUrl(
                    mp4HighSources, 393216);
        } else {
            videoUrl = LiveAtHomeVideoActivity.findSourceUrl(
                    mp4HighSources, Integer.MAX_VALUE);
        }
        // Null is the case where no source fell under the cap.
        if (videoUrl == null || "".equals(videoUrl)) {
            activity.finish();
        } else {
            activity.setVideoUrl(videoUrl);
        }
    }

    @Override
    public final void onError(String error) {
        // Any lookup error closes the player without trying another source.
        activity.finish();
    }
}
