/*
 * Hosts the list of experiences for one category, taken from the launching intent's "category"
 * extra, and closes at once when that extra is missing. On creation it starts a background refresh
 * through ExperienceUpdater when the repository reports stale data. It then reads the category's
 * experiences from the shared ExperienceRepository and inflates the layout, so the category field
 * is set before the portrait fragment copies it in its own onCreate. New intents and resumes
 * recheck the settings flags and the sign-in state.
 */
package com.velnenor.xhs.activities.main;

import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseListActivity;
import com.velnenor.xhs.activities.settings.SettingsFlags;
import com.velnenor.xhs.experience.ExperienceConfig;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.ExperienceUpdater;
import com.velnenor.xhs.experience.model.Category;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.user.UserSession;
import com.velnenor.xhs.util.dialog.ProgressDialogHolder;

import java.util.List;

/**
 * Activity showing the experiences of a single category.
 */
public class CategoryListActivity extends BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is null when it is absent, and finish() only schedules the close, so the else
        // branch is what keeps the rest of setup from running with a null category.
        category = (Category) getIntent().getSerializableExtra("category");
        if (category == null) {
            finish();
        } else {
            new StringBuilder("CategoryListActivity category=").append(category);

            if (ExperienceRepository.getInstance().needsUpdate()) {
                ExperienceConfig config = ExperienceConfig.getInstance();
                // CategoryRefreshListener is given this activity to receive the update result;
                // reloadFragment runs right after the update starts, without waiting for it.
                ExperienceUpdater.update(this, config.url, new CategoryRefreshListener(this));
                reloadFragment();
            }

            // Reads whatever the repository holds now, so just after an update starts this can
            // still be the older list.
            List<Experience> experiences = ExperienceRepository.getInstance().getExperiences(category);
            setExperiences(experiences);

            setContentView(R.layout.activity_category_list);
        }
    }

    @Override
    protected final void setupDrawer() {
        drawerController.setupDrawerToggle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // My Experiences needs a signed-in user; if the session is signed out when the screen
        // returns, it closes instead of showing the list.
        if (category == Category.MY_EXPERIENCES && !UserSession.getInstance().isSignedIn()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog kept in the static holder so it does not outlive this
        // window.
        ProgressDialogHolder.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that later getIntent() calls, including the fragment's
        // loadExperiences, see the new extras.
        setIntent(intent);
        super.onNewIntent(intent);
        // The flag is reset so each settings change acts once; the fragment is rebuilt and
        // needsMenuRebuild marks the menu for rebuilding.
        if (SettingsFlags.isLoungeEnabled()) {
            SettingsFlags.reset();
            reloadFragment();
            needsMenuRebuild = true;
        }
    }

    protected final int getLandscapeFragmentId() {
        return R.id.category_list_fragment_landscape;
    }

    protected final int getPortraitFragmentId() {
        return R.id.category_list_fragment_portrait;
    }

    /**
     * Public so CategoryListPortraitFragment can read it; it is null until onCreate reads the
     * intent.
     */
    public Category category;

}
