/*
 * Receives the experiences parsed from a stored model value and passes them, together with a held
 * list, to PeriodicalContentChecker.processExperienceChanges. It does so only when two pairs of
 * held strings match. As ExperiencesChangedListener builds it, the pairs are the current and
 * stored country codes, and the current and stored languages.
 */
package com.velnenor.xhs.util.notification;

import android.content.Context;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperiencesParsedListener;

import java.util.List;

final class ExperiencesParsedCallback implements ExperiencesParsedListener {
    final PeriodicalContentChecker checker;

    final String modelValue;

    final String lastServerUrl;

    final String lastCountry;

    final String lastLanguage;

    final Context context;

    final List experiences;

    ExperiencesParsedCallback(PeriodicalContentChecker checker, String modelValue,
                              String lastServerUrl, String lastCountry, String lastLanguage,
                              Context context, List experiences) {
        this.checker = checker;
        this.modelValue = modelValue;
        this.lastServerUrl = lastServerUrl;
        this.lastCountry = lastCountry;
        this.lastLanguage = lastLanguage;
        this.context = context;
        this.experiences = experiences;
    }

    @Override
    public final void onExperiencesParsed(List<Experience> experiences1) {
        // A null first member or a mismatch in either pair stops here, so a changed country or
        // language skips the comparison entirely.
        if (modelValue == null || !modelValue.equals(lastServerUrl) ||
                lastCountry == null || !lastCountry.equals(
                lastLanguage)) {
            return;
        }
        PeriodicalContentChecker.processExperienceChanges(experiences1, experiences);

    }
}
