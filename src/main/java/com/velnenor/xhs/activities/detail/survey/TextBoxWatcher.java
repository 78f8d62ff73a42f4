/*
 * After each text change, asks the owning text question whether it is now answered and passes the
 * result to its validity listener. The other two callbacks do nothing.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.text.Editable;
import android.text.TextWatcher;

final class TextBoxWatcher implements TextWatcher {
    final TextBoxQuestion owner;

    TextBoxWatcher(TextBoxQuestion textBoxQuestion) {
        this.owner = textBoxQuestion;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        this.owner.listener.onValidityChanged(this.owner.isAnswered());
    }
}
