/*
 * Keeps the activity's controls in step with the pager. While a page scrolls, it enables choosing
 * according to whether that page's holder is answered and moves the page indicator. When a page is
 * selected, it scrolls that page back to the top.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

final class QuestionnairePageListener implements ViewPager.OnPageChangeListener {
    final QuestionnaireActivity activity;

    QuestionnairePageListener(QuestionnaireActivity questionnaireActivity) {
        this.activity = questionnaireActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The fragment comes from the adapter's position map, which getItem fills, and its holder
        // decides whether the current page already counts as answered.
        boolean answered = ((QuestionnairePagerAdapter) this.activity.viewPager.getAdapter()).getFragmentAt(position).presenter.isAnswered();
        QuestionnaireActivity questionnaireActivity = this.activity;
        questionnaireActivity.setChooseEnabled(answered);
        questionnaireActivity.updateIndicator(position);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        View view;
        QuestionnaireFragment fragmentAt = ((QuestionnairePagerAdapter) this.activity.viewPager.getAdapter()).getFragmentAt(position);
        // Only a ScrollView root is reset to the top; any other root view keeps its scroll
        // position.
        if (fragmentAt != null && (view = fragmentAt.getView()) != null && (view instanceof ScrollView)) {
            ((ScrollView) view).smoothScrollTo(0, 0);
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }
}
