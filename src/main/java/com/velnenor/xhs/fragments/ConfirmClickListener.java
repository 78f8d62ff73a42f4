package com.velnenor.xhs.fragments;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final SignOutFragment fragment;

    /**
     * Calls onSignOutConfirmed on the fragment's listener when the confirm button is
     * tapped.
     */
    ConfirmClickListener(SignOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onSignOutConfirmed();
    }
}
