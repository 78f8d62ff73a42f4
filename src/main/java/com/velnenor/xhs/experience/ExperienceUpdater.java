package com.velnenor.xhs.experience;

import android.content.Context;

import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.experience.request.ContentLookupRequest;
import com.velnenor.xhs.experience.request.ExperienceListener;
import com.velnenor.xhs.server.session.SessionHolder;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the experiences JSON document at a url and parses it.
 */
public final class ExperienceUpdater {

    private ExperienceUpdater() {
    }

    /**
     * The callback gets the parsed experiences; a failed download or a document that is not an
     * experiences document gives an empty list. Without a url (ExperienceConfig has none set) the
     * experiences of the session user are fetched from the content server, as ExperienceHelper
     * does.
     */
    public static void update(Context context, String url, final ParseCallback callback) {
        if (url == null) {
            new ExperienceFetcher(context).fetch(new ParsedFetchCallback(callback),
                    SessionHolder.getInstance().session.userId);
            return;
        }
        ContentLookupRequest request = new ContentLookupRequest(context, url);
        request.setListener(new ExperienceListener() {
            @Override
            public void onSuccess(String result) {
                List<Experience> experiences;
                try {
                    experiences = parse(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    experiences = new ArrayList<Experience>();
                }
                callback.onExperiencesParsed(experiences);
            }

            @Override
            public void onError(String action, String apiKey) {
                callback.onExperiencesParsed(new ArrayList<Experience>());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onExperiencesParsed(new ArrayList<Experience>());
            }

            @Override
            public void onError(ErrorDialogType errorType) {
                callback.onExperiencesParsed(new ArrayList<Experience>());
            }
        });
        request.execute();
    }

    /**
     * Reads the "experiences" array of the document. An entry that does not parse is left out.
     */
    static List<Experience> parse(String json) throws JSONException {
        JSONArray array = new JSONObject(json).getJSONArray("experiences");
        List<Experience> experiences = new ArrayList<Experience>(array.length());
        for (int i = 0; i < array.length(); i++) {
            try {
                experiences.add(Experience.createFromJson(array.getJSONObject(i), true));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return experiences;
    }
}
