/*
 * Finishes the questionnaire activity when the bound view is clicked; no result is set here, so
 * any result the activity already holds is returned.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final QuestionnaireActivity activity;

    CloseClickListener(QuestionnaireActivity questionnaireActivity) {
        this.activity = questionnaireActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}
