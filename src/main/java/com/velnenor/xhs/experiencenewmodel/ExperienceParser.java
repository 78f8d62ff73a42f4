package com.velnenor.xhs.experiencenewmodel;

import android.content.Context;
import android.os.AsyncTask;

import com.velnenor.xhs.experience.request.ExperienceListener;
import com.velnenor.xhs.experience.request.ExperienceQueryType;
import com.velnenor.xhs.experience.request.ExperienceRequest;
import com.velnenor.xhs.experiencenewmodel.model.SupportedFeatures;
import com.velnenor.xhs.experiencenewmodel.model.SupportedFeatures.FeatureNotSupportedException;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses experience replies into the new model, off the main thread, and fetches single
 * experiences by id.
 */
public final class ExperienceParser {

    private ExperienceParser() {
    }

    /**
     * Requests the experience with the given id and hands it to the listener as a one-element
     * list. A failed request or an unparseable reply gives an empty list.
     */
    public static void load(final Context context, final String experienceId, final ExperienceParseListener listener) {
        final ExperienceRequest request = new ExperienceRequest(context, experienceId, ExperienceQueryType.EXPERIENCE_BY_ID);
        request.supportedFeatures = SupportedFeatures.getInstance();
        request.setListener(new ExperienceListener() {
            @Override
            public void onSuccess(final String result) {
                parse(result, false, listener);
            }

            @Override
            public void onError(final String action, final String apiKey) {
                listener.onExperiencesParsed(new ArrayList<Experience>());
            }

            @Override
            public void onFailure(final int errorCode, final String message) {
                listener.onExperiencesParsed(new ArrayList<Experience>());
            }

            @Override
            public void onError(final ErrorDialogType errorType) {
                listener.onExperiencesParsed(new ArrayList<Experience>());
            }
        });
        request.execute();
    }

    /**
     * Parses json in the background and delivers the list on the main thread. With list true the
     * reply holds an "experiences" array, otherwise it is one experience object.
     */
    static void parse(final String json, final boolean list, final ExperienceParseListener listener) {
        new AsyncTask<String, Void, List<Experience>>() {
            @Override
            protected List<Experience> doInBackground(final String... args) {
                return list ? parseExperiences(args[0]) : parseSingle(args[0]);
            }

            @Override
            protected void onPostExecute(final List<Experience> experiences) {
                listener.onExperiencesParsed(experiences);
            }
        }.execute(json);
    }

    private static List<Experience> parseSingle(final String json) {
        final List<Experience> experiences = new ArrayList<Experience>();
        try {
            experiences.add(Experience.fromJson(new JSONObject(json)));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (FeatureNotSupportedException e) {
            e.printStackTrace();
        }
        return experiences;
    }

    /**
     * Never returns null. A null or malformed json gives an empty list; a bad or unsupported entry
     * is skipped on its own.
     */
    static List<Experience> parseExperiences(final String json) {
        final List<Experience> experiences = new ArrayList<Experience>();
        if (json == null) {
            return experiences;
        }
        try {
            final JSONArray array = new JSONObject(json).getJSONArray("experiences");
            for (int i = 0; i < array.length(); i++) {
                try {
                    experiences.add(Experience.fromJson(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (FeatureNotSupportedException e) {
                    // Experiences needing unsupported features are left out.
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            experiences.clear();
        }
        return experiences;
    }
}
