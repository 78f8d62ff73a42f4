/*
 * Shows one experience category in an expanded app bar with its image, icon and title, and tints
 * the status bar with the category's dark color. The category comes from the intent's "category"
 * extra, defaults to LOUNGE, and is cached by getCategory, so window styling, the header and
 * CategoryFragment all see the same value. On resume, the MY_EXPERIENCES screen closes itself if
 * the user is no longer logged in. On destroy, any open alert dialog and progress indicator are
 * dismissed.
 */
package com.velnenor.xhs.activities.category;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.main.ScrimActivity;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.settings.SettingsManager;

public class CategoryActivity extends ScrimActivity {

    private Category category;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate; getCategory caches it, so later calls return the same
        // value.
        category = getCategory();
        super.onCreate(savedInstanceState);

        if (category == null) {
            finish();
            return;
        }

        setContentView(getContentLayoutResId());

        ImageView appImage = (ImageView) findViewById(R.id.expanded_app_bar_background);
        ImageView appIcon = (ImageView)findViewById(R.id.expanded_app_bar_icon);
        appImage.setImageResource(category.getImageResId());
        appIcon.setImageResource(category.getIconResId());
        ((TextView)findViewById(R.id.expanded_app_bar_category_text)).setText(getString(category.getTitleResId()));
    }

    @Override
    public final void setupDrawer() {
        this.drawerController.setupDrawerToggle();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (category == Category.MY_EXPERIENCES) {
            if (!SettingsManager.getInstance().isLoggedIn()) {
                finish();
            }
        }
    }

    @Override
    public final void setupToolbar() {
        super.setupToolbar();
        // Clears the toolbar title, since the category title is shown in the expanded app bar.
        toolbarController.clearTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DialogUtils.dismissAlertDialog();
        DialogUtils.dismissProgress();
    }

    @Override
    public Category getCategory() {
        if (category == null) {
            Category fromIntent = (Category)getIntent().getSerializableExtra("category");
            if (fromIntent == null) {
                fromIntent = Category.LOUNGE;
            }
            this.category = fromIntent;
        }
        return category;
    }

    @Override
    public final void applyWindowStyle(Window window) {
        // Before Oreo, neither the status bar color nor the base window style is applied.
        if (isAtLeastOreo()) {
            window.setStatusBarColor(getCategory().getPrimaryDarkColor(this, 0));
            super.applyWindowStyle(window);
        }
    }

    @Override
    public final int getStatusBarFlags() {
        // Lays content out behind the status and navigation bars with stable insets and asks for
        // light navigation bar icons.
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
    }

    /**
     * An override may supply another layout, but it must still contain the app bar image, icon and
     * category text views, because onCreate looks them up without null checks.
     */
    protected int getContentLayoutResId() {
        return R.layout.activity_category;
    }

}
