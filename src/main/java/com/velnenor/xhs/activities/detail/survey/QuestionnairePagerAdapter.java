/*
 * Builds one QuestionnaireFragment per question, with the page count taken from the activity's
 * questionCount. Each fragment it creates is recorded by position, so listeners can reach the
 * holder of a given page.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

final class QuestionnairePagerAdapter extends FragmentStatePagerAdapter {
    final QuestionnaireActivity activity;
    /**
     * Keyed by page position. An entry is overwritten when getItem builds that page again and is
     * never removed here, so a lookup returns the latest fragment made for a position, or null if
     * none was made.
     */
    private SparseArray<QuestionnaireFragment> fragments = new SparseArray<>();

    QuestionnairePagerAdapter(QuestionnaireActivity questionnaireActivity, FragmentManager fm) {
        super(fm);
        this.activity = questionnaireActivity;
    }

    // Creates the fragment for a page and keeps it for later lookup
    @Override
    public final Fragment getItem(int position) {
        QuestionnaireFragment questionnaireFragment = QuestionnaireFragment.newInstance(position);
        this.fragments.put(position, questionnaireFragment);
        return questionnaireFragment;
    }

    @Override
    public final int getCount() {
        return this.activity.questionCount;
    }

    final QuestionnaireFragment getFragmentAt(int position) {
        return this.fragments.get(position);
    }
}
