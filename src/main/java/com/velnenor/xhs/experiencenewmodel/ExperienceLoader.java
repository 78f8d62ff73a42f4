package com.velnenor.xhs.experiencenewmodel;

import android.content.Context;

import com.velnenor.xhs.experience.request.ExperienceListener;
import com.velnenor.xhs.experience.request.FeaturedListsRequest;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencemodel.ExperiencesReplyStore;
import com.velnenor.xhs.experiencenewmodel.model.SupportedFeatures;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

/**
 * Loads the full experience list from the server into the new model. On failure the last stored
 * reply is parsed instead, so the listener still receives the cached list.
 */
public class ExperienceLoader {
    final Context context;

    public ExperienceLoader(final Context context) {
        this.context = context;
    }

    /**
     * Parses a stored experiences reply on the calling thread.
     */
    public static List<Experience> load(final Context context, final String json) {
        return ExperienceParser.parseExperiences(json);
    }

    /**
     * Fetches the one experience with this id; the listener gets it as a one-element list, or an
     * empty list.
     */
    public final void load(final String experienceId, final ExperienceParseListener listener) {
        ExperienceParser.load(context, experienceId, listener);
    }

    /**
     * Fetches the full list. The sync mode does not change the request.
     */
    public final void load(final ExperienceLoadListener listener, final SyncMode syncMode) {
        final FeaturedListsRequest request = new FeaturedListsRequest(context);
        request.supportedFeatures = SupportedFeatures.getInstance();
        request.setListener(new ExperienceListener() {
            @Override
            public void onSuccess(final String result) {
                // The reply is stored before parsing, so later failures fall back to it.
                ExperiencesReplyStore.getInstance().setReply(result);
                ExperienceParser.parse(result, true, new ExperienceParseListener() {
                    @Override
                    public void onExperiencesParsed(final List<Experience> experiences) {
                        listener.onExperiencesLoaded(experiences, result);
                    }
                });
            }

            @Override
            public void onError(final String action, final String apiKey) {
                listener.onVersionObsolete();
            }

            @Override
            public void onFailure(final int errorCode, final String message) {
                ExperienceParser.parse(ExperiencesReplyStore.getInstance().reply, true, new ExperienceParseListener() {
                    @Override
                    public void onExperiencesParsed(final List<Experience> experiences) {
                        listener.onFailedToLoadExperiences(experiences);
                    }
                });
            }

            @Override
            public void onError(final ErrorDialogType errorType) {
                ExperienceParser.parse(ExperiencesReplyStore.getInstance().reply, true, new ExperienceParseListener() {
                    @Override
                    public void onExperiencesParsed(final List<Experience> experiences) {
                        listener.onNetworkError(errorType, experiences);
                    }
                });
            }
        });
        request.execute();
    }
}
