/*
 * Shows the experience list for one Category passed in the launching intent, and closes itself
 * when that extra is missing. It may start an active-mode experience reload and passes the
 * category's experiences to lockOrientationIfNoneActive. It then sets a layout whose fragments
 * read the category back through getCategory. A pending CategoryNavigationState is consumed in
 * onNewIntent, and the My Experiences list closes on resume once AppState is no longer active.
 */
package com.velnenor.xhs.activities.newmodel.category;

import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseListActivityNewModel;
import com.velnenor.xhs.activities.newmodel.settings.CategoryNavigationState;
import com.velnenor.xhs.dialogs.common.PermissionRationaleDialog;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoader;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.Category;
import com.velnenor.xhs.state.AppState;

public class CategoryListActivity extends BaseListActivityNewModel {

    protected Category category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        category = (Category) getIntent().getSerializableExtra("category");
        // Without a category nothing can be listed, so the activity finishes, and the early return
        // keeps the reload, orientation call and layout from running.
        if (category == null) {
            finish();
            return;
        }

        if (ExperienceRepository.getInstance().isRefreshNeeded()) {
            new ExperienceLoader(this).load(new CategoryRefreshListener(this), SyncMode.ACTIVE);
        }

        lockOrientationIfNoneActive(ExperienceRepository.getInstance().getExperiences(category));

        setContentView(getAccountPermissionText());
    }

    public int getAccountPermissionText() {
        return R.layout.activity_category_list_newmodel;
    }

    @Override
    protected final void initDrawer() {
        drawerController.setUp();
    }

    @Override
    public int isUpgradePending() {
        return R.id.category_list_fragment_landscape;
    }

    @Override
    public int startRegistration() {
        return R.id.category_list_fragment_portrait;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (category == Category.MY_EXPERIENCES) {
            if (!AppState.getInstance().isActive()) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PermissionRationaleDialog.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent first so later getIntent calls see the new one.
        setIntent(intent);
        super.onNewIntent(intent);

        // The pending flag is cleared before acting, so the same navigation request is handled
        // only once.
        if (CategoryNavigationState.isPending()) {
            CategoryNavigationState.clear();

            showRegistrationDialogIfNeeded();

            menuRebuildNeeded = true;
        }
    }

    public final Category getCategory() {
        return category;
    }
}
