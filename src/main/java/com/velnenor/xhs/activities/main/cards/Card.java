package com.velnenor.xhs.activities.main.cards;

import android.view.View;
import android.view.ViewGroup;

import com.velnenor.xhs.experience.model.Experience;

import java.util.LinkedList;
import java.util.List;

/**
 * One card of a CardDeck. In deck order, each card takes the experiences it shows from the front of
 * the list the adapter is given, and makes the list rows that show them.
 */
public abstract class Card {

    public final int id;

    /**
     * The card's heading; null shows none.
     */
    public CharSequence title;

    protected Card(int id) {
        this.id = id;
    }

    /**
     * Adds this card's rows, taking the experiences it shows from the front of remaining.
     */
    abstract void addRows(List<CardRow> rows, LinkedList<Experience> remaining);

    /**
     * The view of one of this card's rows; convertView, when not null, is an earlier row of this
     * card.
     */
    abstract View getView(CardRow row, CardDeck deck, View convertView, ViewGroup parent);

    void resume() {
    }

    void pause() {
    }
}
