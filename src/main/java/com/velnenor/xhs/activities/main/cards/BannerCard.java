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
 * A wide card showing the first experience left, with its large image and title. No row is made
 * when none is left.
 */
public final class BannerCard extends Card {

    public BannerCard(int id) {
        super(id);
    }

    @Override
    void addRows(List<CardRow> rows, LinkedList<Experience> remaining) {
        if (!remaining.isEmpty()) {
            rows.add(new CardRow(this, Collections.singletonList(remaining.removeFirst())));
        }
    }

    @Override
    View getView(CardRow row, CardDeck deck, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.card_banner, parent, false);
        CardViews.bind(view, row.getExperience());
        return view;
    }
}
