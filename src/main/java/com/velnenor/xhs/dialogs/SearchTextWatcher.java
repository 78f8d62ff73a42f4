package com.velnenor.xhs.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the picker's friends list to the names matching the search text as it is typed.
 */
final class SearchTextWatcher implements TextWatcher {
    final InviteFriendsPickerDialog dialog;

    SearchTextWatcher(InviteFriendsPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.adapter.filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
