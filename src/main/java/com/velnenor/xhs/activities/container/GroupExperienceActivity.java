/*
 * Lists the visible children of the experience named in the intent, using layouts whose landscape
 * and portrait fragment ids it supplies to its list base class. When the repository has no such
 * experience, the activity starts a reload intent for StartMenu and finishes itself.
 */
package com.velnenor.xhs.activities.container;

import android.os.Bundle;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseListActivity;
import com.velnenor.xhs.activities.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.experience.model.ExperienceHelper;

public class GroupExperienceActivity extends BaseListActivity {
    private static final String className = GroupExperienceActivity.class.getName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String experienceId = getIntent().getExtras().getString("extra_experience_id");
        final Experience experience = ExperienceRepository.getInstance().getExperience(experienceId);

        if (experience == null) {
            // The reload intent carries this id, and finish removes this empty screen from the
            // back stack.
            startActivity(BaseLoyaltyLevelActivity.createReloadIntent(this, experienceId));
            finish();
        } else {
            // setExperiences runs before setContentView, so the children are already set when the
            // layout's fragments are inflated.
            setExperiences(ExperienceHelper.getVisibleChildren(experience, ExperienceRepository.getInstance()));
            setContentView(R.layout.activity_group_experience);
        }

    }

    protected final int getLandscapeFragmentId() {
        return R.id.group_fragment_landscape;
    }

    protected final int getPortraitFragmentId() {
        return R.id.group_fragment_portrait;
    }
}
