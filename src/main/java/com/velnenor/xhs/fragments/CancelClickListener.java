package com.velnenor.xhs.fragments;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final SignOutFragment fragment;

    /**
     * Calls onSignOutCancelled with the fragment when the cancel button is tapped.
     */
    CancelClickListener(SignOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onSignOutCancelled(fragment);
    }
}
