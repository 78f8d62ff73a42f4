package com.velnenor.xhs.activities.detail.survey;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velnenor.xhs.widget.viewpager.NonSwipeableViewPager;

/**
 * The choose button of the survey forms: goes to the next form, and after the last one returns
 * the answers as "surveyResults".
 */
final class ChooseClickListener implements View.OnClickListener {

    private final AdvancedSurveyFormsActivity activity;
    private final NonSwipeableViewPager gallery;
    private final InputMethodManager imm;

    ChooseClickListener(AdvancedSurveyFormsActivity activity, NonSwipeableViewPager gallery, InputMethodManager imm) {
        this.activity = activity;
        this.gallery = gallery;
        this.imm = imm;
    }

    @Override
    public void onClick(View v) {
        // A free text page may have the keyboard open.
        imm.hideSoftInputFromWindow(gallery.getWindowToken(), 0);
        int next = gallery.getCurrentItem() + 1;
        if (next < activity.formCount) {
            gallery.setCurrentItem(next);
        } else {
            Intent data = new Intent();
            data.putExtra("surveyResults", activity.answerStore.toResults());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
