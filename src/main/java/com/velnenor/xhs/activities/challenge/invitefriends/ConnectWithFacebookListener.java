package com.velnenor.xhs.activities.challenge.invitefriends;

/**
 * Implemented by the activity hosting {@link ConnectWithFacebookFragment}, which reports the
 * connect button's click here.
 */
public interface ConnectWithFacebookListener {

    void onConnectClicked();
}
