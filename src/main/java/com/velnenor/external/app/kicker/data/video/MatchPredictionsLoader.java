package com.velnenor.external.app.kicker.data.video;

import android.text.TextUtils;

import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Loads the videos of one or more teams from the kicker API, e.g. "/public/video/BRA,ESP". The
 * listener gets the JSON list of videos.
 */
public class MatchPredictionsLoader {

    private final String[] teamCodes;

    public MatchPredictionsLoader(String... teamCodes) {
        this.teamCodes = teamCodes;
    }

    public KickerRequestTask load(TaskCompleteListener listener) {
        KickerRequestObject requestObject = new KickerRequestObject(HttpMethod.GET,
                KickerRequestTask.buildUrl("/public/video/" + TextUtils.join(",", teamCodes)), null, 0);
        KickerRequestTask task = new KickerRequestTask(requestObject, listener);
        task.execute();
        return task;
    }
}
