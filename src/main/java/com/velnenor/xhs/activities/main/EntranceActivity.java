/*
 * Hosts the main experience list. onCreate records whether the activity started with no saved
 * state and starts a repository update when the data is stale. It then reloads the fragment and
 * inflates the layout. setupDrawer uses that record to open the navigation drawer until a stored
 * preference says the user has learnt it. Both onResume and onNewIntent apply a pending lounge
 * settings change through reloadOnSettingsChange.
 */
package com.velnenor.xhs.activities.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseListActivity;
import com.velnenor.xhs.activities.settings.SettingsFlags;
import com.velnenor.xhs.experience.ExperienceConfig;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.ExperienceUpdater;
import com.velnenor.xhs.util.dialog.ProgressDialogHolder;
import com.velnenor.xhs.util.date.DrawerController;

/**
 * Entry activity showing the main experience list.
 */
public class EntranceActivity extends BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null only on a fresh start, not after rotation or a process
        // restore, so the drawer is not reopened on recreation.
        firstLaunch = savedInstanceState == null;
        if (ExperienceRepository.getInstance().needsUpdate()) {
            ExperienceConfig config = ExperienceConfig.getInstance();
            // EntranceLoadListener is given this activity to receive the update result; the
            // fragment reload below runs whether or not an update started.
            ExperienceUpdater.update(this, config.url, new EntranceLoadListener(this));
        }

        reloadFragment();
        setContentView(R.layout.activity_entrance);
    }

    @Override
    protected final void setupDrawer() {
        drawerController.setupDrawerToggle();
        // Open the drawer on first launch until the user has learnt it
        if (firstLaunch && !getSharedPreferences("DrawerPreferences", Context.MODE_PRIVATE)
                .getBoolean("UserHasLearntDrawer", false)) {
            DrawerController controller = drawerController;
            // drawerLayout is checked for null before the drawer is opened.
            if (controller.drawerLayout != null) {
                controller.drawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadOnSettingsChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProgressDialogHolder.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
        reloadOnSettingsChange();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, EntranceActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance is brought forward and the activities
        // above it are closed; under the standard launch mode that instance is recreated,
        // otherwise onNewIntent receives the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void reloadOnSettingsChange() {
        // The flag is reset before reloading, so each settings change causes a single reload,
        // whether it is picked up in onResume or in onNewIntent.
        if (SettingsFlags.isLoungeEnabled()) {
            SettingsFlags.reset();
            reloadFragment();
            needsMenuRebuild = true;
        }
    }

    protected final int getLandscapeFragmentId() {
        return R.id.entrance_fragment_landscape;
    }

    protected final int getPortraitFragmentId() {
        return R.id.entrance_fragment_portrait;
    }

    /**
     * True when onCreate received no saved state; read by setupDrawer.
     */
    private boolean firstLaunch;
}
