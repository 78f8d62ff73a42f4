package com.velnenor.xhs.data.prediction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The predictions submitted in this session, per experience and round, so a reopened dialog shows
 * them before the server's data catches up.
 */
public final class PredictionCache {

    private static PredictionCache instance;

    private final Map<String, List<PredictionEntry>> entries = new HashMap<>();

    public static synchronized PredictionCache getInstance() {
        if (instance == null) {
            instance = new PredictionCache();
        }
        return instance;
    }

    /**
     * Null when nothing is stored for this experience and round.
     */
    public synchronized List<PredictionEntry> getPredictions(String experienceId, int round) {
        return entries.get(key(experienceId, round));
    }

    public synchronized void savePredictions(String experienceId, int round, List<PredictionEntry> predictions) {
        entries.put(key(experienceId, round), predictions);
    }

    public synchronized void removePredictions(String experienceId, int round) {
        entries.remove(key(experienceId, round));
    }

    private static String key(String experienceId, int round) {
        return experienceId + "_" + round;
    }
}
