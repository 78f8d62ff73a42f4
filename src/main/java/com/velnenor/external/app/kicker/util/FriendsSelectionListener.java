package com.velnenor.external.app.kicker.util;

/**
 * Told by the friends list whenever the number of selected friends changes.
 */
public interface FriendsSelectionListener {

    void updateNextButton(int selectedCount);
}
