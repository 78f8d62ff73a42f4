/*
 * A title card that, like a section heading, adds one row with no experiences and leaves the
 * shared queue untouched; its view shows the card's title text.
 */
package com.velnenor.xhs.activities.main.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.Experience;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The title row at the top of a list, such as the group's name. It shows no experience.
 */
final class TitleCard extends Card {

    TitleCard(int id) {
        super(id);
    }

    @Override
    void addRows(List<CardRow> rows, LinkedList<Experience> remaining) {
        // Exactly one row is added per layout, whatever is left in the queue, even when it is
        // empty.
        rows.add(new CardRow(this, Collections.<Experience>emptyList()));
    }

    @Override
    View getView(CardRow row, CardDeck deck, View convertView, ViewGroup parent) {
        // A reused view is given this card's title again on each bind, so no text from its
        // previous use is left.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.card_title, parent, false);
        ((TextView) view.findViewById(R.id.card_title)).setText(title);
        return view;
    }
}
