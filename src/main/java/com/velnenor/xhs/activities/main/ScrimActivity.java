/*
 * Adds a full-screen scrim animated in the category color. launchActivity fades the scrim in and
 * starts the target activity when the animation begins. onResume fades the scrim out again, and
 * app bar collapse changes toggle it through an offset listener. The category from the launch
 * intent is kept so that the fade-out matches it.
 */
package com.velnenor.xhs.activities.main;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.util.date.DisplayUtils;

public abstract class ScrimActivity extends RefreshableActivity {

    protected View scrim;
    Animator scrimAnimator;
    private Category category;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        AppBarLayout appBarLayout = (AppBarLayout)findViewById(R.id.appBarLayout);
        if(isAtLeastOreo()) {
            // On Oreo and later, the app bar is padded down by the status bar height.
            appBarLayout.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        }

        scrim = findViewById(R.id.scrim);
        // Layouts without a scrim skip the offset listener, and the other scrim paths also check
        // for null.
        if(scrim != null) {
            // Offset listener
            View toolbar = findViewById(R.id.toolbar);
            appBarLayout.addOnOffsetChangedListener(new ScrimOffsetListener(this, toolbar));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fade scrim out if needed
        if(scrim != null && scrim.getVisibility() == View.VISIBLE) {
            Category category = (this.category == null) ? getCategory() : this.category;
            scrimAnimator = category.runScrimAnimator(false, 300,
                    new ScrimHideListener(this));
        }
    }

    @Override
    public void launchActivity(Intent intent, Bundle options) {
        Category data = (Category) intent.getSerializableExtra("category");
        // Falls back to this screen's category when the intent carries none.
        category = data == null ? getCategory() : data;

        category.runScrimAnimator(true, 200,
                new ScrimStartActivityListener(this, intent, options));
    }

    /**
     * Color set on the toolbar when the scrim is hidden.
     * @return Color or 0 to ignore
     */
    protected int getScrimColor() {
        return 0;
    }

}
