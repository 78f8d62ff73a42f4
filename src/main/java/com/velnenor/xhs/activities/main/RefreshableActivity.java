/*
 * Base for screens that show experiences and can reload them. onCreate applies the category's
 * theme and a fade-in transition, and parses the stored reply into the shared repository if that
 * repository is empty. Swipe-to-refresh is wired in onPostCreate. A set lounge flag triggers a
 * full reload with progress on resume or on a new intent, and every pause reports impressions.
 */
package com.velnenor.xhs.activities.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.activities.settings.SettingsFlags;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceImpressionTracker;
import com.velnenor.xhs.experiencemodel.ExperienceLoader;
import com.velnenor.xhs.experiencemodel.ExperienceListParser;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesReplyStore;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.OpenedFrom;
import com.velnenor.xhs.prefs.VisitedExperiences;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshableActivity extends BaseActivity {

    /**
     * App bar collapsed state, written by ScrimOffsetListener and sent with impressions.
     */
    protected boolean collapsed = false;
    protected SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set theme
        setTheme(getCategory().getStyleResId());

        // Window transitions need API 21 or later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Fade in, keeping the app bar and the system bars out of the transition
            Fade fade = new Fade();
            fade.excludeTarget(R.id.appBarLayout, true);
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            fade.excludeTarget(android.R.id.navigationBarBackground, true);
            getWindow().setEnterTransition(fade);
        }

        // Parsing runs only when nothing is loaded yet, so a new screen reuses experiences already
        // in the repository.
        if(ExperienceRepository.getInstance().isEmpty()) {
            ExperienceListParser.load(ExperiencesReplyStore.getInstance().reply, new InitialExperiencesListener(this));
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Looked up in onPostCreate because subclasses call setContentView in their onCreate only
        // after this class's onCreate returns.
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new ActivityRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadIfLoungeFlagSet();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Impressions go out on every pause, through the subclass override where one exists.
        this.trackCategoryOpened();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Set first so that getIntent returns the new intent during super and during the reload
        // check.
        setIntent(intent);
        super.onNewIntent(intent);

        reloadIfLoungeFlagSet();
    }

    private void reloadIfLoungeFlagSet() {
        if (SettingsFlags.isLoungeEnabled()) {
            // Cleared before loading so a later resume or intent does not reload again.
            SettingsFlags.reset();
            loadExperiences(true);
            needsMenuRebuild = true;
        }
    }

    public abstract void launchActivity(Intent intent, Bundle options);

    protected final void loadExperiences(boolean showLoader) {
        if(showLoader) {
            // Progress is shown only on request; the callback receives the same flag.
            DialogUtils.showProgress(this, getResources().getString(R.string.home_grabbing_data_body));
        }
        new ExperienceLoader(this).loadAllExperiences(
                new ExperiencesLoadCallback(this, showLoader), SyncMode.ACTIVE);
    }

    public abstract Category getCategory();

    protected void trackCategoryOpened() {
        ExperienceImpressionTracker.getInstance().sendImpressions(OpenedFrom.fromCategory(getCategory()), collapsed);
    }

    /**
     * Seeds the visited list with the ids of the given experiences if it has not been set up yet.
     */
    static void initVisitedExperiences(RefreshableActivity activity, List<Experience> experiences) {
        // Seeds only once, marking every experience in the first list as visited, so bold titles
        // appear only for experiences that arrive later.
        if (!VisitedExperiences.getInstance(activity).hasVisited()) {
            List<String> ids = new ArrayList<>(experiences.size());
            for (Experience experience : experiences) {
                ids.add(experience.id);
            }
            VisitedExperiences.getInstance(activity).setVisited(ids);
        }
    }

}
