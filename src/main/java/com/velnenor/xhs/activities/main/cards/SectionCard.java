/*
 * A heading card that takes no experiences: during layout it adds one empty row, and its view
 * shows the title with a divider that the divider flag turns on or off. The flag is read on every
 * bind.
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
 * The heading that starts a section of the deck, with a divider line above it unless turned off.
 * It shows no experience.
 */
final class SectionCard extends Card {

    /**
     * Read in getView, so a change shows the next time the row is bound.
     */
    boolean divider = true;

    SectionCard(int id, CharSequence title) {
        super(id);
        this.title = title;
    }

    @Override
    void addRows(List<CardRow> rows, LinkedList<Experience> remaining) {
        // The empty experience list gives a row that shows no experience, and the queue is left
        // untouched for the cards after it.
        rows.add(new CardRow(this, Collections.<Experience>emptyList()));
    }

    @Override
    View getView(CardRow row, CardDeck deck, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.card_section, parent, false);
        ((TextView) view.findViewById(R.id.card_title)).setText(title);
        // Both states are set on each bind, because a reused view may come from a section whose
        // divider setting differed.
        view.findViewById(R.id.card_divider).setVisibility(divider ? View.VISIBLE : View.GONE);
        return view;
    }
}
