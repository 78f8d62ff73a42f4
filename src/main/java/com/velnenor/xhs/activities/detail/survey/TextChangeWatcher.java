/*
 * Re-checks a number question after each edit and reports the result through the holder's
 * listener. Only afterTextChanged acts, so validity is judged on the finished text.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher {
    final LimitedIntInputHolder holder;

    TextChangeWatcher(LimitedIntInputHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        holder.listener.onValidityChanged(holder.isAnswered());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
