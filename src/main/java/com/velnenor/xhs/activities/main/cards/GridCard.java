/*
 * Takes at most four experiences from the front of the shared queue during layout and splits them
 * into rows of two. Each row is drawn as a horizontal layout of equally wide cells. Each cell gets
 * its own click listener, because one row holds more than one experience.
 */
package com.velnenor.xhs.activities.main.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.Experience;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Takes up to four experiences and shows them two by two, each cell opening its own experience.
 */
public final class GridCard extends Card {

    private static final int COLUMNS = 2;
    private static final int SIZE = 4;

    public GridCard(int id) {
        super(id);
    }

    @Override
    void addRows(List<CardRow> rows, LinkedList<Experience> remaining) {
        // taken grows by COLUMNS per row, so at most SIZE / COLUMNS = 2 rows are made; with three
        // left, the rows hold two and then one, and an empty queue ends the loop early.
        for (int taken = 0; taken < SIZE && !remaining.isEmpty(); taken += COLUMNS) {
            List<Experience> row = new ArrayList<Experience>(COLUMNS);
            while (row.size() < COLUMNS && !remaining.isEmpty()) {
                row.add(remaining.removeFirst());
            }
            rows.add(new CardRow(this, row));
        }
    }

    @Override
    View getView(CardRow row, CardDeck deck, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearLayout view = (LinearLayout) (convertView != null ? convertView
                : inflater.inflate(R.layout.card_grid_row, parent, false));
        // A recycled row still holds the cells of its last use, so they are removed before new
        // ones are added.
        view.removeAllViews();
        for (Experience experience : row.experiences) {
            View cell = inflater.inflate(R.layout.card_grid_cell, view, false);
            CardViews.bind(cell, experience);
            cell.setOnClickListener(new ExperienceClick(deck, experience));
            // Width 0 with weight 1 splits the row equally among its cells, so a lone cell in a
            // short last row takes the whole width.
            view.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return view;
    }
}
