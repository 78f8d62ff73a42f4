/*
 * Abstract base for one survey question's UI. Subclasses render their controls into a container,
 * describe what the question needs, say whether it is answered and return answers as string pairs,
 * while the listener receives validity changes.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

abstract class BaseQuestionHolder {
    abstract Map<String, String> getAnswers();

    abstract void renderChoices(LinearLayout linearLayout, Activity activity, LayoutInflater inflater);

    abstract String getDescription(Context context);

    abstract boolean isAnswered();

    ValidityListener listener;
    Map<String, String> answers;

    BaseQuestionHolder(ValidityListener listener) {
        this.listener = listener;
        answers = new HashMap<String, String>();
    }
}
