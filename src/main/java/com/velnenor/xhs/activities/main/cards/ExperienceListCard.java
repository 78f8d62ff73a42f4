/*
 * Moves every experience still in the shared queue into single-experience rows during layout, then
 * binds each row to a recycled or newly inflated list-item view. It leaves the queue empty for
 * whatever is laid out after it.
 */
package com.velnenor.xhs.activities.main.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.Experience;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Takes every experience left and shows each in a row of its own: image, title and short
 * description.
 */
public final class ExperienceListCard extends Card {

    public ExperienceListCard(int id) {
        super(id);
    }

    @Override
    void addRows(List<CardRow> rows, LinkedList<Experience> remaining) {
        // Each pass moves the head of the queue into a row of its own, so five experiences left
        // become five rows, in their order.
        while (!remaining.isEmpty()) {
            rows.add(new CardRow(this, Collections.singletonList(remaining.removeFirst())));
        }
    }

    @Override
    View getView(CardRow row, CardDeck deck, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, since ExperienceAdapter gives each card its own view
        // type and only hands back rows of this card.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_item, parent, false);
        CardViews.bind(view, row.getExperience());
        return view;
    }
}
