package com.velnenor.xhs.activities.main.cards;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenor.xhs.experience.model.Experience;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of an older list screen: the experiences laid out over the cards of a CardDeck, one
 * item per card row. An item is the experience of a row that shows exactly one, else null.
 */
public class ExperienceAdapter extends BaseAdapter {

    protected final Activity activity;
    private final CardDeck deck;
    private List<CardRow> rows = new ArrayList<CardRow>();

    public ExperienceAdapter(Activity activity, CardDeck deck) {
        this.activity = activity;
        this.deck = deck;
        deck.adapter = this;
    }

    public void setExperiences(List<Experience> experiences) {
        rows = deck.layOut(experiences);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Experience getItem(int position) {
        return rows.get(position).getExperience();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are only recycled within their own card.
     */
    @Override
    public int getViewTypeCount() {
        return deck.cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Card card = rows.get(position).card;
        return card == deck.rest ? deck.cards.size() : deck.cards.indexOf(card);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardRow row = rows.get(position);
        return row.card.getView(row, deck, convertView, parent);
    }
}
