/*
 * onCreate inflates the tabbed layout, finds the pager and tab strip, installs the adapter from
 * createAdapter, then tints the strip with the style provider's accent color. The drawer, login
 * and logout hooks are final and empty, so subclasses cannot add behavior there. onDataLoaded
 * hands work to a DataLoadRunnable on the UI thread.
 */
package com.velnenor.xhs.activities.challenge;

import android.os.Bundle;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.style.StyleProvider;
import com.velnenor.xhs.util.color.ColorUtil;

/**
 * Abstract activity that shows its tab fragments in a pager.
 * Subclasses supply the {@link FragmentPagerAdapter} holding the tab fragments.
 */
public abstract class TabbedActivity extends BaseLoyaltyLevelActivity {

    ViewPager pager;
    PagerTabStrip pagerTabStrip;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagerTabStrip);
        // createAdapter runs during onCreate, so a subclass must not depend on state it sets up
        // later.
        pager.setAdapter(createAdapter());
        // Must follow the strip lookup above, since it colors pagerTabStrip.
        applyTabStripColor();
    }

    public final void onDataLoaded() {
        // Callable from any thread; the runnable is posted to the UI thread.
        runOnUiThread(new DataLoadRunnable(this));
    }

    final void applyTabStripColor() {
        pagerTabStrip.setBackgroundColor(ColorUtil.resolveColor(this, StyleProvider.getInstance().accentColor));
    }

    protected abstract FragmentPagerAdapter createAdapter();

    @Override
    public final void initDrawer() {
    }

    @Override
    public final void onMembershipUpdated() {
        super.onMembershipUpdated();
    }

    @Override
    protected final void onLoggedIn(final boolean enable) {
    }

    @Override
    protected final void onLoggedOut(final boolean enable) {
    }
}
