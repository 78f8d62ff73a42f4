package com.velnenor.xhs.activities.detail;

import android.content.Context;
import android.content.Intent;

import com.velnenor.xhs.activities.container.GroupExperienceActivity;
import com.velnenor.xhs.experience.model.Experience;

/**
 * Chooses the detail screen for an experience of the older model by its type and builds the intent
 * for it; the screen reads the experience id from "extra_experience_id".
 */
public final class ExperienceDetailIntents {

    private ExperienceDetailIntents() {
    }

    public static Intent createIntent(Experience experience, Context context) {
        Intent intent = new Intent(context, getActivityClass(experience));
        intent.putExtra("extra_experience_id", experience.getId());
        return intent;
    }

    private static Class<?> getActivityClass(Experience experience) {
        switch (experience.getType()) {
            case LOTTERY:
                return LotteryActivity.class;
            case COMPETITION:
                return CompetitionActivity.class;
            case QUESTIONNAIRE:
                return AdvancedSurveyActivity.class;
            case CAMPAIGN:
                return VoucherActivity.class;
            case GROUP:
                return GroupExperienceActivity.class;
            case INTENT:
                return IntentModuleActivity.class;
            default:
                // A plain experience with a simple survey gets the survey screen.
                return experience.getSurvey() != null ? SurveyActivity.class : ExperienceDetailActivity.class;
        }
    }
}
