/*
 * Shows the addon screen for one experience inside a single fragment container. The launch intent
 * supplies an index into ActivityType.values(), the experience id and an optional category. The
 * category picks the theme, toolbar color and status bar color. Only the detail type builds a
 * fragment, AddonVideoFragment. The activity closes when no fragment is chosen or the repository
 * has no experience for the id.
 */
package com.velnenor.xhs.activities.detail;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseListActivity;
import com.velnenor.xhs.activities.detail.addonvideo.AddonVideoFragment;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.util.date.DisplayUtils;

public class AddonListActivity extends BaseListActivity {

    private Category category;
    public Experience experience;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getThemeCategory fills the category field here, so the toolbar color read below it is
        // never null. The default is LOUNGE when the intent carries no category.
        setTheme(getThemeCategory().getStyleResId());

        Bundle extras = getIntent().getExtras();
        // The extra is an array index, not the constant itself. Index 0 gives DETAIL, and with
        // only one entry any other index throws ArrayIndexOutOfBoundsException.
        int activityType = ActivityType.values()[extras.getInt("activityType")];
        String experienceId = getIntent().getStringExtra("experienceId");
        experience = ExperienceRepository.getInstance().getExperienceById(experienceId);

        setContentView(R.layout.activity_addon_list_container);

        findViewById(R.id.toolbar).setBackgroundColor(category.getPrimaryColor(getApplicationContext(), 0));

        Fragment fragment = null;
        if (activityType == ActivityType.DETAIL) {
            fragment = new AddonVideoFragment();
        }

        // The experience is looked up before this check, so an unknown id closes the screen before
        // any fragment is attached.
        if (fragment == null || experience == null) {
            finish();
            return;
        }

        // The fragment receives the whole launch bundle, including activityType and experienceId,
        // as its arguments.
        fragment.setArguments(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.addon_list_fragment_container, fragment);
        // The fragment goes on the back stack, so Back first pops it through
        // super.onBackPressed(). onBackPressed then calls finish() regardless.
        transaction.addToBackStack(null);
        //noinspection WrongConstant
        transaction.commit();
    }

    /**
     * Lazily caches the category from the intent's "category" extra, falling back to LOUNGE. Later
     * calls reuse the cached value.
     */
    private Category getThemeCategory() {
        if (category == null) {

            Category intentCategory = (Category) getIntent().getSerializableExtra("category");
            category = intentCategory != null ? intentCategory : Category.LOUNGE;
        }
        return category;
    }

    @Override
    public final void applyWindowInsets() {
        super.applyWindowInsets();
        toolbarController.setupActionBar();
        View view = findViewById(R.id.activity_addon_list_container);
        // Only in edge-to-edge mode does the container get top padding equal to the status bar
        // height, so content starts below the bar.
        if (isEdgeToEdge() && view != null) {
            view.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void applyWindowStyle(Window window) {
        // Outside edge-to-edge this override neither sets a status bar color nor calls super.
        if (isEdgeToEdge()) {
            window.setStatusBarColor(getThemeCategory().getPrimaryDarkColor(this, 0));
            super.applyWindowStyle(window);
        }
    }

    @Override
    public final void setupDrawer() {
        // NOP.
    }

    @Override
    public final int getStatusBarFlags() {
        return 1808;
    }
}
