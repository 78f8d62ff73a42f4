package com.velnenor.external.app.kicker.view;

import com.velnenor.external.app.kicker.model.KickerGroup;

import java.util.ArrayList;

/**
 * Told by GroupListAdapter whenever the selection of groups changes.
 */
public interface GroupActionListener {

    void updateNextButton(ArrayList<KickerGroup> selectedGroups);
}
