package com.velnenor.external.app.kicker.view;

/**
 * Host of a LoadingDialog, asked to start the login when the user wants to log in from it.
 */
public interface LoadingHost {

    void onLoginRequested();
}
