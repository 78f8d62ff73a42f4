/*
 * Detail screen for a group experience, whose list is a core header followed by one card per child
 * experience, built by GroupAdapter. Scrolling moves the header image with the list and reports
 * impressions of the visible rows through ImpressionTracker. While an expand animation runs, the
 * list ignores touches and the image is shifted by each animation step. The category comes from
 * the launching intent and is cached on first use.
 */
package com.velnenor.xhs.activities.group;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceImpressionTracker;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;
import com.velnenor.xhs.util.date.DisplayUtils;
import com.velnenor.xhs.widget.ExpandAnimationListener;

/**
 * Shows a group of experiences
 */
public class GroupActivity extends AbstractDetailActivity implements ExpandAnimationListener {

    private ImpressionTracker scrollTracker;
    private GroupAdapter adapter;
    /**
     * The same instance is added and removed, so the removal in onAnimationFinished undoes the add
     * in onAnimationStarted.
     */
    private RecyclerView.OnItemTouchListener touchListener = new ConsumeTouchListener(this);
    private Category category;

    @Override
    final void initContent() {
        recyclerView = (RecyclerView) findViewById(R.id.detail_activity_list);
        adapter = new GroupAdapter(experience, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // The tracker gets the header image so it can move it by each scroll distance.
        scrollTracker = new ImpressionTracker(imageContainer);
        recyclerView.addOnScrollListener(scrollTracker);

        if (isEdgeToEdge()) {
            // Bottom padding keeps the last rows above the navigation bar in edge-to-edge mode.
            recyclerView.setPadding(0, 0, 0, DisplayUtils.getNavigationBarHeight(this));
        }
        // reset the visible range so the first layout reports the impressions
        scrollTracker.firstVisible = -1;
        scrollTracker.lastVisible = -1;
        // A one-shot layout listener reports the rows visible after the first layout, since no
        // scroll has happened yet to trigger a report.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ImpressionLayoutListener(scrollTracker, recyclerView));

    }

    @Override
    public final void onAnimationStep(int amountMoved) {
        // Moves the image up by the amount the animation moved, the same way scrolling moves it.
        imageContainer.setY(imageContainer.getY() - amountMoved);
    }

    @Override
    public final void onAnimationStarted() {
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public final void onAnimationFinished() {
        recyclerView.removeOnItemTouchListener(touchListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    final void refreshContent() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final Category getActivityCategory() {
        // Read from the intent once and cached; a missing extra falls back to LOUNGE.
        if (category == null) {
            Intent intent = getIntent();
            category = (Category) intent.getSerializableExtra("category");
            if (category == null) {
                category = Category.LOUNGE;
            }
        }
        return category;
    }

    @Override
    public final void trackCategoryOpened() {
        ExperienceImpressionTracker.getInstance().sendImpressions("GroupImpressions", collapsed);
    }

    @Override
    public final void updateExperience(Experience experience) {
    }

    @Override
    public final void openIntentLink(AndroidIntentLink link) {
    }
}
