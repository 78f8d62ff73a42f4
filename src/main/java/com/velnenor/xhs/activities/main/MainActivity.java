/*
 * Home screen with three swipeable tabs, keeping a ViewPager and a TabLayout in sync. onCreate
 * wires the pager, tabs and listeners, then may open the in-app rating dialog or, when that does
 * not open, a permission prompt, based on stored counters. onResume reapplies tab titles and fades
 * the strip back in if it is GONE. The tab listener is attached only between onStart and onStop.
 * Impressions are reported under the selected tab.
 */
package com.velnenor.xhs.activities.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.dialog.InAppRatingHelper;
import com.velnenor.xhs.dialog.RatingDialogRunnable;
import com.velnenor.xhs.experiencemodel.ExperienceImpressionTracker;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.OpenedFrom;
import com.velnenor.xhs.prefs.AppSettings;
import com.velnenor.xhs.util.date.AppIntentLauncher;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.permission.PermissionUtils;

public class MainActivity extends ScrimActivity {

    private final int tabCount = 3;
    /**
     * Selected tab, read by trackCategoryOpened to name the screen for impressions.
     */
    int tabIndex = 0;
    ViewPager pager;
    TabLayout tabLayout;
    FragmentStatePagerAdapter pagerAdapter;
    SparseArray<Fragment> fragments = new SparseArray<>();
    TabLayout.OnTabSelectedListener tabSelectedListener = new MainTabSelectedListener(this);

    @Override
    public final Category getCategory() {
        return Category.LOUNGE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        pager = (ViewPager)findViewById(R.id.tabs_viewPager);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        // One tab per pager page; their titles come from the pager adapter in onResume.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(pager);

        // Keeps the tab indicator following swipes; the activity's own page reactions are added
        // separately below.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        pager.addOnPageChangeListener(new MainPageChangeListener(this));

        // The rating dialog is offered only when in-app rating is allowed and the start counter is
        // 6 or more.
        final boolean showRateUsDialog = InAppRatingHelper.isInAppRatingAllowed()
                && AppSettings.getInstance().getCounter("start_counter") >= 6;

        boolean ratingDialogOpened = false;
        if(showRateUsDialog) {
            if(AppIntentLauncher.isPlayStoreInstalled()) {
                // Posted with a 500 ms delay so it opens after onCreate returns; the flag then
                // suppresses the permission prompt for this creation.
                new Handler().postDelayed(new RatingDialogRunnable(this), 500);
                ratingDialogOpened = true;
            } else {
                // Play Store is unavailable: report it and start counting again
                InAppRatingHelper.sendInAppRatingEndPoint("google_play_unavailable");
                AppSettings.getInstance().resetCounter("start_counter");
            }
        }

        // At most one prompt per creation: permissions are checked only when no rating dialog was
        // scheduled, the user is logged in and the location counter is 4 or more.
        if(!ratingDialogOpened && SettingsManager.getInstance().isLoggedIn()
                && AppSettings.getInstance().getCounter("location_counter") >= 4) {
                    // Phone state is asked first; location is asked only when phone state is
                    // already granted.
                    if(!PermissionUtils.hasPermission((Context) MainActivity.this, PermissionRequest.READ_PHONE_STATE)) {
                        this.showPermissionSetup(this.getPhonePermissionMessage(), PermissionRequest.READ_PHONE_STATE);
                    } else if(!PermissionUtils.hasPermission((Context) MainActivity.this, PermissionRequest.ACCESS_FINE_LOCATION)) {
                        String informative_title = getString(R.string.permission_type_location).toUpperCase() + "\n" +
                            getString(R.string.dialog_informative_location_permission_text, getString(R.string.app_name));
                        this.showPermissionSetup(informative_title, PermissionRequest.ACCESS_FINE_LOCATION);
                    }
                    // Reset whether or not a prompt was shown, so the next check waits until the
                    // counter reaches 4 again.
                    AppSettings.getInstance().resetCounter("location_counter");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tabLayout.getTabAt(0).setText(pagerAdapter.getPageTitle(0));
        tabLayout.getTabAt(1).setText(pagerAdapter.getPageTitle(1));
        tabLayout.getTabAt(2).setText(pagerAdapter.getPageTitle(2));

        // A GONE strip is made visible at zero alpha and then faded to full opacity.
        if(tabLayout.getVisibility() == View.GONE) {
            tabLayout.setAlpha(0f);
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.animate().alpha(1f)
                    .setListener(new ShowFadeEndListener(this));
        }

        // The handler may not exist yet, because it is only set up in onPostCreate.
        if(toolbarController != null) {
            toolbarController.setupActionBar();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-adds the listener removed in onStop; TabLayout ignores a listener already added.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so tab selections are not handled while the activity is stopped.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public final void onLoggedIn() {
        super.onLoggedIn();

        runOnUiThread(new RefreshContentRunnable(this));
    }

    @Override
    public final void launchActivity(Intent intent, Bundle options) {
        // Animate it
        tabLayout.animate().alpha(0f)
                .setListener(new HideViewEndListener(this));

        // The tab fade starts first, then ScrimActivity runs the scrim animation that starts the
        // target activity.
        super.launchActivity(intent, options);
    }

    @Override
    public final void setupToolbar() {
        super.setupToolbar();
        // On Oreo and later the toolbar also gets the new app name as its title and an app bar
        // offset listener.
        toolbarController.setupActionBar();

        if (isAtLeastOreo()) {
            toolbarController.setToolbarTitle(R.string.new_app_name);

            AppBarLayout appBarLayout = (AppBarLayout)findViewById(R.id.appBarLayout);
            appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        }
    }

    @Override
    protected final void trackCategoryOpened() {
        trackScreen(OpenedFrom.fromTabIndex(tabIndex));
    }

    void trackScreen(String screenName) {
        // collapsed is the app bar state that ScrimOffsetListener keeps on the activity.
        ExperienceImpressionTracker.getInstance().sendImpressions(screenName, collapsed);
    }

    @Override
    protected final int getScrimColor() {
        if(isAtLeastOreo()) {
            // Oreo and later use the lounge color, with transparent as the fallback; older
            // versions use ScrimActivity's 0, meaning no toolbar color.
            return Category.LOUNGE.getPrimaryColor(this, Color.TRANSPARENT);
        } else {
            return super.getScrimColor();
        }
    }
}
