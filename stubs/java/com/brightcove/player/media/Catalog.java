/*
 * Each findVideoByID call starts a new thread. That thread reads a JSON array of renditions and
 * builds a Video with one SourceCollection per deliveryType. The listener gets onVideo or onError,
 * both posted to the main looper. onError carries the exception's message and covers a non-200
 * status, a parse failure or an unknown deliveryType name.
 */
package com.brightcove.player.media;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.velnenor.xhs.service.clientconfig.ServerUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Brightcove player SDK's Catalog (called members only). The real catalog asks
 * the Brightcove Media API for a video; this one asks the backend stand-in, at the server that the
 * app's settings point at (GET catalog/{read token}/{video id}, from its catalog.json), for the
 * video's renditions. Answers arrive on the main thread, as with the real catalog.
 */
public class Catalog {

    private final String token;

    public Catalog(String token) {
        this.token = token;
    }

    public void findVideoByID(final String videoId, final VideoListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Video video = fetch(videoId);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onVideo(video);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private Video fetch(String videoId) throws Exception {
        URL url = new URL(new URL(ServerUrls.getInstance().clientConfigUrl), "catalog/" + token + "/" + videoId);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new Exception("video not found");
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONArray renditions = new JSONArray(body.toString("UTF-8"));
            Map<DeliveryType, Set<Source>> byType = new EnumMap<>(DeliveryType.class);
            for (int i = 0; i < renditions.length(); i++) {
                JSONObject rendition = renditions.getJSONObject(i);
                DeliveryType type = DeliveryType.valueOf(rendition.getString("deliveryType"));
                if (!byType.containsKey(type)) {
                    byType.put(type, new HashSet<Source>());
                }
                byType.get(type).add(new Source(rendition.getString("url"), type, rendition.getInt("bitRate")));
            }
            Set<SourceCollection> collections = new HashSet<>();
            for (Map.Entry<DeliveryType, Set<Source>> entry : byType.entrySet()) {
                collections.add(new SourceCollection(entry.getValue(), entry.getKey()));
            }
            return new Video(collections);
        } finally {
            connection.disconnect();
        }
    }
}
