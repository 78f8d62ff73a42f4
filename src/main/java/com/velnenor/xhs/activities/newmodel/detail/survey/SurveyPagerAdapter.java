/*
 * Gives the survey pager one fragment per question, counting pages from the list it is given.
 */
package com.velnenor.xhs.activities.newmodel.detail.survey;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per question.
 */
final class SurveyPagerAdapter extends FragmentStatePagerAdapter {
    private final AdvancedSurveyFormsActivity activity;
    private final List<?> questions;

    SurveyPagerAdapter(AdvancedSurveyFormsActivity activity, FragmentManager fragmentManager, List<?> questions) {
        super(fragmentManager);
        this.activity = activity;
        this.questions = questions;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the position and the experience id go to the fragment, not the question itself.
        // FragmentStatePagerAdapter may drop the fragment and call this again to recreate it.
        return AdvancedSurveyFragment.newInstance(position, activity.experienceId);
    }

    @Override
    public int getCount() {
        // The page count is the list size, so an empty list shows no pages.
        return questions.size();
    }
}
