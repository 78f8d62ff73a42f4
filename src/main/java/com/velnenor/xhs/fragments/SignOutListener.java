package com.velnenor.xhs.fragments;

import androidx.fragment.app.Fragment;

public interface SignOutListener {
    /**
     * Called with the sign-out fragment when its cancel button is clicked.
     */
    void onSignOutCancelled(Fragment signOutFragment);

    /**
     * Called when the sign-out confirm button is clicked.
     */
    void onSignOutConfirmed();

}
