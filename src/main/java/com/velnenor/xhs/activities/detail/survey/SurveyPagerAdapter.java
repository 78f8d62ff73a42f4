/*
 * Feeds the survey pager one fragment per form. Each fragment is given only its position and the
 * activity's experience id, not the form object.
 */
package com.velnenor.xhs.activities.detail.survey;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velnenor.xhs.experience.model.AdvancedSurveyModule;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$AdvancedSurveyForm;

import java.util.List;

/**
 * One AdvancedSurveyFragment page per form of the survey.
 */
final class SurveyPagerAdapter extends FragmentStatePagerAdapter {

    private final AdvancedSurveyFormsActivity activity;
    private final List<AdvancedSurveyModule$AdvancedSurveyForm> forms;

    SurveyPagerAdapter(AdvancedSurveyFormsActivity activity, FragmentManager fm,
                       List<AdvancedSurveyModule$AdvancedSurveyForm> forms) {
        super(fm);
        this.activity = activity;
        this.forms = forms;
    }

    @Override
    public Fragment getItem(int position) {
        // As a state pager adapter, pages away from the current one may be destroyed and recreated
        // through this call, so each must be rebuildable from its position alone.
        return AdvancedSurveyFragment.newInstance(position, activity.experienceId);
    }

    @Override
    public int getCount() {
        // The page count follows the form list passed in, giving exactly one page per form.
        return forms.size();
    }
}
