/*
 * Merges one freshly fetched experience into the cached full reply and re-parses the result. The
 * fetched JSON replaces the cached entry with the same id, or is appended when none matches. The
 * merged text is saved back to ExperiencesReplyStore, and ParsedExperiencesListener ends the run
 * after parsing. A missing cache, a parse error, a failed fetch, a network error or an obsolete
 * version each mark the run failed and call finishRun here. Only a network error schedules a
 * retry.
 */
package com.velnenor.xhs.service.content;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceListParser;
import com.velnenor.xhs.experiencemodel.ExperiencesReplyStore;
import com.velnenor.xhs.experiencemodel.model.SupportedFeatures;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SingleExperienceListener implements com.velnenor.xhs.experiencemodel.ExperiencesLoadListener {
    final ContentCheckerService service;

    SingleExperienceListener(ContentCheckerService contentCheckerService) {
        service = contentCheckerService;
    }

    @Override
    public final void onSuccess(String responseJson) {
        service.eventLog = service.eventLog + "_loadedSingleExperience";
        try {
            JSONArray experienceJsonArray;
            int i;
            JSONObject experienceJson = new JSONObject(responseJson);
            Experience experience = ExperienceListParser.parseExperience(experienceJson);
            // The merge needs the cached full reply; a null or empty one ends the run as failed
            // with the trace tag "_cachedExperiencesMissing_null" or "_cachedExperiencesMissing_".
            String existingExperiences = ExperiencesReplyStore.getInstance().reply;
            if (existingExperiences == null || existingExperiences.isEmpty()) {
                service.eventLog = service.eventLog + "_cachedExperiencesMissing_" + existingExperiences;
                service.serviceFailed = true;
                service.finishRun();
                return;
            }
            boolean updateExisting = false;
            JSONObject root = new JSONObject(existingExperiences);
            // A cached reply without an "experiences" array throws JSONException, which is handled
            // by the outer catch.
            experienceJsonArray = root.getJSONArray("experiences");
            i = 0;
            // Look for a cached entry with the same id; entries that fail to parse are skipped
            while (true) {
                if (i >= experienceJsonArray.length()) {
                    // When no id matches, i goes back to 0, but the append branch below does not
                    // use it.
                    i = 0;
                    break;
                }
                try {
                    // A cached entry that cannot be parsed is skipped and only noted in the trace,
                    // so one bad entry does not stop the search.
                    if (ExperienceListParser.parseExperience(experienceJsonArray.getJSONObject(i)).id.equals(experience.id)) {
                        updateExisting = true;
                        break;
                    }
                } catch (JSONException e) {
                    service.eventLog = service.eventLog + "_unableToGetExperienceFromCache";
                } catch (SupportedFeatures.FeatureNotSupportedException e2) {
                    service.eventLog = service.eventLog + "_unableToGetExperienceFromCacheFeatureNotSupported";
                }
                i++;
            }
            if (updateExisting) {
                // Replacing at the found index keeps the list order and avoids a duplicate id.
                experienceJsonArray.put(i, experienceJson);
            } else {
                experienceJsonArray.put(experienceJson);
            }
            new StringBuilder("JsonResponse updated, inList: ").append(updateExisting).append(" index: ").append(i);
            service.eventLog = service.eventLog + "_updatedExperienceList";
            String newReply = root.toString();
            // The merged reply is stored before parsing, so the cache holds the new entry whatever
            // the parse leads to.
            ExperiencesReplyStore.getInstance().setReply(newReply);
            ExperienceListParser.load(newReply, new ParsedExperiencesListener(service));
        } catch (JSONException e3) {
            e3.printStackTrace();
            service.eventLog = service.eventLog + "_unableToParseExperienceJsonException";
            service.serviceFailed = true;
            service.finishRun();
        } catch (SupportedFeatures.FeatureNotSupportedException e4) {
            e4.getErrorString();
            service.eventLog = service.eventLog + "_unableToParseExperienceFeatureNotSupported";
            service.serviceFailed = true;
            service.finishRun();
        }
    }

    @Override
    public final void onFailed() {
        service.eventLog = service.eventLog + "_failedToLoadSingleExperience";
        // A failed fetch clears the polling flag and, unlike a network error, schedules no retry.
        NetworkErrorPreferences.getInstance().setPollingDueToNoNetwork(false);
        service.serviceFailed = true;
        service.finishRun();
    }

    @Override
    public final void onNetworkError(ErrorDialogType error) {
        service.eventLog = service.eventLog + "_loadSingleExperienceNoNetwork_ErrorType_" + error.name();
        NetworkErrorPreferences.getInstance().setPollingDueToNoNetwork(true);
        service.eventLog = service.eventLog + "_handleNetError_ScheduledDueToNoNet_" + true;
        ContentCheckerService.scheduleRun(NetworkErrorPreferences.getInstance().getDelayOnNoNetwork(), ContentCheckerService.TAG);
        service.eventLog = service.eventLog + "_nextAttemptInMillis_" + NetworkErrorPreferences.getInstance().getDelayOnNoNetwork();
        service.serviceFailed = true;
        service.finishRun();
    }

    @Override
    public final void onVersionObsolete() {
        service.eventLog = service.eventLog + "_loadSingleExperience_versionObsolete";
        // Hands off to onFailed, which clears the polling flag, marks the failure and ends the
        // run.
        onFailed();
    }
}
