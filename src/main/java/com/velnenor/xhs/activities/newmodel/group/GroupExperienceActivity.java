/*
 * Shows a group experience whose ID arrives in the extra_experience_id extra. When the repository
 * has no such experience, the activity starts the intent from createIntent and finishes. Otherwise
 * it may lock orientation based on the group's visible children and sets the group layout.
 * isUpgradePending returns the landscape fragment ID and startRegistration the portrait one.
 */
package com.velnenor.xhs.activities.newmodel.group;

import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseListActivityNewModel;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.ExperienceHelper;

public class GroupExperienceActivity extends BaseListActivityNewModel {
    private static final String className = GroupExperienceActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String experienceId = extras.getString("extra_experience_id");
        Experience experience = ExperienceRepository.getInstance().getExperience(experienceId);
        if (experience == null) {
            Intent homeIntent = createIntent(this, experienceId);
            startActivity(homeIntent);
            // Finishing closes this activity right away, since it never set a layout.
            finish();
        } else {
            lockOrientationIfNoneActive(ExperienceHelper.getVisibleChildren(experience, ExperienceRepository.getInstance()));
            setContentView(R.layout.activity_group_experience_newmodel);
       }
    }

    @Override
    protected final void onNavigationHelperReady() {
        // Do nothing
    }

    @Override
    public final int isUpgradePending() {
        return R.id.group_fragment_landscape;
    }

    @Override
    public final int startRegistration() {
        return R.id.group_fragment_portrait;
    }
}
