package com.velnenor.external.app.kicker.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the friends list to the names matching the search text as it is typed.
 */
public class SearchTextWatcher implements TextWatcher {

    private final InviteFriendsActivity activity;

    public SearchTextWatcher(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.friendsAdapter != null) {
            activity.friendsAdapter.filter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
