package com.velnenor.external.app.kicker.view;

/**
 * Host of NewGroupDialogFragment, told the name the user confirmed for a new group.
 */
public interface CommandFinishedListener {

    void createGroup(String groupName);
}
