package com.velnenor.xhs.dialogs;

import com.velnenor.xhs.friends.Friend;

import java.util.Set;

/**
 * Receives the friends chosen in the {@link InviteFriendsPickerDialog}.
 */
public interface InviteFriendsCallback {
    void onFriendsSelected(Set<Friend> friends);
}
