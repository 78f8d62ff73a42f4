/*
 * Shows a linked experience as a link row; a tap opens a new detail activity for it and passes
 * only its id.
 */
package com.velnenor.xhs.activities.newmodel.detail.components.addons;

import android.content.Intent;
import android.view.View;

import com.velnenor.xhs.activities.newmodel.detail.SuperDetailActivity;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonLinkedExperience;

/**
 * A link to another experience; a tap opens its detail screen by id.
 */
public class LinkedExperienceComponent extends LinkComponent {

    private final AddonLinkedExperience linkedExperience;

    public LinkedExperienceComponent(AddonLinkedExperience linkedExperience) {
        this.linkedExperience = linkedExperience;
    }

    @Override
    public View createView() {
        return createLinkView(linkedExperience.getLinkTitle(), linkedExperience.getDescription(), linkedExperience.getImageUrl());
    }

    @Override
    public void onClick(View v) {
        // Uses the same extra key as the survey intent; the key must match what the detail
        // activity reads.
        activity.startActivity(new Intent(activity, SuperDetailActivity.class)
                .putExtra("extra_experience_id", linkedExperience.getId()));
    }
}
