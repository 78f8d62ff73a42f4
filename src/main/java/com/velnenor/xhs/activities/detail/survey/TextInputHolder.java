/*
 * Base for questions answered through one inflated text layout. renderChoices inflates the layout,
 * lets setupView reveal the subclass's widgets and adds it to the container, while getAnswers
 * builds a fresh map on each call for fillAnswers to fill.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sonyericsson.xhs.R;

import java.util.HashMap;
import java.util.Map;

abstract class TextInputHolder extends BaseQuestionHolder {

    TextInputHolder(ValidityListener listener) {
        super(listener);
    }

    @Override
    final void renderChoices(LinearLayout linearLayout, Activity activity, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_questionnaire_text_layout, linearLayout, false);
        setupView(v, activity);
        linearLayout.addView(v);
    }

    @Override
    protected final Map<String, String> getAnswers() {
        // This local map shadows the inherited answers field, which these holders leave empty.
        Map<String, String> answers = new HashMap<String, String>();
        fillAnswers(answers);
        return answers;
    }

    abstract void fillAnswers(Map<String, String> answers);

    abstract void setupView(View v, Context context);

}
