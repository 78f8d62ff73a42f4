/*
 * Takes one row of up to SIZE experiences and rebuilds their cells into a horizontal strip on each
 * getView. It drives CarouselAdvanceRunnable: resume, or a getView while resumed, posts it, and
 * pause removes it. strip holds the last view built, and the runnable reads it.
 */
package com.velnenor.xhs.activities.main.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.Experience;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Takes up to five experiences and shows them side by side in a strip that moves on by one every
 * few seconds while the deck is resumed.
 */
public final class CarouselCard extends Card {

    private static final int SIZE = 5;
    static final long ADVANCE_MILLIS = 5000L;

    HorizontalScrollView strip;
    private final CarouselAdvanceRunnable advance = new CarouselAdvanceRunnable(this);
    /**
     * True between resume and pause; it lets getView restart the timer on a newly bound strip.
     */
    private boolean resumed;

    public CarouselCard(int id) {
        super(id);
    }

    @Override
    void addRows(List<CardRow> rows, LinkedList<Experience> remaining) {
        List<Experience> shown = new ArrayList<Experience>(SIZE);
        while (shown.size() < SIZE && !remaining.isEmpty()) {
            shown.add(remaining.removeFirst());
        }
        if (!shown.isEmpty()) {
            rows.add(new CardRow(this, shown));
        }
    }

    @Override
    View getView(CardRow row, CardDeck deck, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = convertView != null ? convertView : inflater.inflate(R.layout.card_carousel, parent, false);
        LinearLayout cells = (LinearLayout) view.findViewById(R.id.card_strip);
        // A reused view still holds its old cells, so they are cleared before the new ones are
        // added.
        cells.removeAllViews();
        // Each cell is most of the list's width, so the next one peeks in.
        int width = parent.getWidth() * 4 / 5;
        for (Experience experience : row.experiences) {
            View cell = inflater.inflate(R.layout.card_grid_cell, cells, false);
            CardViews.bind(cell, experience);
            cell.setOnClickListener(new ExperienceClick(deck, experience));
            // A parent not yet laid out has width 0, so its cells fall back to wrap_content. A
            // 1080 px list gives cells of 864 px.
            cells.addView(cell, new LinearLayout.LayoutParams(width > 0 ? width
                    : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The runnable takes this view's first child as the row of cells, so card_strip must be
        // that child.
        strip = (HorizontalScrollView) view;
        if (resumed) {
            schedule();
        }
        return view;
    }

    @Override
    void resume() {
        resumed = true;
        schedule();
    }

    @Override
    void pause() {
        resumed = false;
        if (strip != null) {
            strip.removeCallbacks(advance);
        }
    }

    void schedule() {
        if (strip != null) {
            // Removing before posting leaves one pending advance at a time, even when resume and
            // getView both schedule.
            strip.removeCallbacks(advance);
            strip.postDelayed(advance, ADVANCE_MILLIS);
        }
    }
}
