/*
 * Drives the Next button. On the last page it packs every collected answer into a JSON string,
 * returns it as an OK result and finishes the activity. On any other page it hides the soft
 * keyboard and moves the pager one page ahead.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

final class NextClickListener implements View.OnClickListener {
    final QuestionnaireActivity activity;
    final InputMethodManager inputManager;

    NextClickListener(QuestionnaireActivity questionnaireActivity, InputMethodManager inputMethodManager) {
        this.activity = questionnaireActivity;
        this.inputManager = inputMethodManager;
    }

    @Override
    public final void onClick(View view) {
        // Page indexes start at 0. With questionCount 3, a press on item 2 finishes the activity,
        // because 2 + 1 >= 3.
        if (this.activity.viewPager.getCurrentItem() + 1 >= this.activity.questionCount) {
            Intent httpResponse = new Intent();
            httpResponse.putExtra("surveyResults", new JSONObject(this.activity.answerStore.collectAnswers()).toString());
            this.activity.setResult(Activity.RESULT_OK, httpResponse);
            this.activity.finish();
            return;
        }
        View currentFocus = this.activity.getCurrentFocus();
        // Focus is cleared and the keyboard hidden before paging, so a text field on the old page
        // does not keep the soft input open over the next one.
        if (!(currentFocus == null || this.inputManager == null)) {
            currentFocus.clearFocus();
            this.inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        this.activity.viewPager.setCurrentItem(1 + this.activity.viewPager.getCurrentItem(), true);
        this.activity.setCancelResult();
    }
}
