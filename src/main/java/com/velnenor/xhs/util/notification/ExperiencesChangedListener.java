/*
 * Reacts to a change in the experience list. It records the change time in a comma-separated
 * history of up to 100 entries, newest first. When the repository holds experiences, it saves the
 * current reply, server URL, country and language as the new check state. It then compares
 * experience lists through PeriodicalContentChecker. The previous check state is read before the
 * new one is saved. When a previous model value exists, that value is handed to
 * ExperienceListParser, and the comparison runs in ExperiencesParsedCallback.
 */
package com.velnenor.xhs.util.notification;

import android.content.Context;
import android.text.TextUtils;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceListParser;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;
import com.velnenor.xhs.experiencemodel.ExperiencesReplyStore;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.installation.LocaleManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ExperiencesChangedListener implements ExperiencesChangeListener {
    final PeriodicalContentChecker checker;

    final Context context;

    public ExperiencesChangedListener(PeriodicalContentChecker periodicalContentChecker,
                                      Context context) {
        checker = periodicalContentChecker;
        this.context = context;
    }

    @Override
    public final void onExperiencesChanged() {
        String TAG = PeriodicalContentChecker.TAG;
        String timestamps = context.getSharedPreferences("XperiaCEF_SettingsPrefs",
                Context.MODE_PRIVATE).getString("PeriodicalContentCheckLastUpdate", null);
        // The stored history is split on the checker's separator. With nothing stored, the list
        // starts empty.
        List<String> lastTimeStamps = new ArrayList<>();
        if (timestamps != null) {
            Collections.addAll(lastTimeStamps, timestamps.split(checker.separator.toString()));
        }
        String newTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                                    Locale.US).format(new Date());
        // The new time goes to the front so the list stays newest first. For example, 100 stored
        // entries plus this one make 101, and the sublist below keeps the first 100, dropping the
        // oldest.
        lastTimeStamps.add(0, newTimeStamp);
        final int maxSize = 100;
        int limit = Math.min(lastTimeStamps.size(), maxSize);
        ArrayList<String> thinned = new ArrayList<>(lastTimeStamps.subList(0, limit));
        new StringBuilder("Last update vector contains: ").append(thinned);
        context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE)
                .edit().putString("PeriodicalContentCheckLastUpdate",
                                  TextUtils.join(checker.separator, thinned)).apply();

        // These reads capture the state left by the previous check. They must happen before
        // savePeriodicalCheckState below, because apply updates the in-memory preferences at once
        // and later reads would see the new values.
        List<Experience> oldExperiences =
                ExperienceRepository.getInstance().experiences;
        String oldReply = ExperiencesReplyStore.getInstance().reply;
        String countryCode = SettingsManager.getInstance().getCountryCode();
        SettingsManager settingsManager = SettingsManager.getInstance();
        String language = LocaleManager.getInstance().getLanguageOnly();
        String modelValue = context.getSharedPreferences(
                "XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE).getString(
                "PeriodicalContentCheckModelValue", null);
        String lastCountryCode = context.getSharedPreferences(
                "XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE).getString(
                "PeriodicalContentCheckLastCountry", null);
        String lastLanguage = context.getSharedPreferences(
                "XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE).getString(
                "PeriodicalContentCheckLastLanguage", null);
        // The check state is saved only when the repository holds experiences. With a null or
        // empty list, the previous state stays stored for the next change.
        if (oldExperiences != null && !oldExperiences.isEmpty()) {
            ServerUrls serverUrls = ServerUrls.getInstance();
            String serverUrl = ServerUrls.getItemsUrl();
            checker.savePeriodicalCheckState(context, oldReply, serverUrl, countryCode, language);
        }
        // With no stored model value there is nothing to parse, so the comparison runs with an
        // empty first list and the repository's experiences as the second.
        if (modelValue == null) {
            List<Experience> experiences = new ArrayList<>();
            PeriodicalContentChecker.processExperienceChanges(experiences, oldExperiences);
        } else {
            // The callback receives the current country and the stored country, then the current
            // language and the stored language, in that constructor order, plus the repository
            // list. It decides whether the comparison runs.
            ExperienceListParser.load(modelValue, false, new ExperiencesParsedCallback(
                    checker, countryCode, lastCountryCode, language, lastLanguage, context,
                    oldExperiences));
        }
    }
}
