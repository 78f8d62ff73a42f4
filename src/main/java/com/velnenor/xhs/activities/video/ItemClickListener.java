package com.velnenor.xhs.activities.video;

import android.view.View;

/**
 * Click on one page of VideoExperienceOnlyAdapter; passes that page's experience to the
 * adapter's listener.
 */
final class ItemClickListener implements View.OnClickListener {

    private final VideoExperienceOnlyAdapter adapter;
    private final int position;

    ItemClickListener(VideoExperienceOnlyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null && position < adapter.experiences.size()) {
            adapter.listener.onExperienceClicked(adapter.experiences.get(position));
        }
    }
}
