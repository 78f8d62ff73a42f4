package com.velnenor.xhs.activities.main.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.velnenor.xhs.experience.model.Experience;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The cards of a list screen, in order. ExperienceAdapter lays the experiences out over them and
 * lists those no card takes after the last card, one a row; the deck follows its fragment's resume
 * and pause.
 */
public final class CardDeck {

    /**
     * Told of a tap on one experience inside a card that shows several.
     */
    public interface Listener {
        void onExperienceClicked(Experience experience);
    }

    final List<Card> cards;
    /**
     * Shows the experiences no card took.
     */
    final Card rest = new ExperienceListCard(0);
    Listener listener;
    ExperienceAdapter adapter;

    CardDeck(List<Card> cards) {
        this.cards = new ArrayList<Card>(cards);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The rows of all cards for the experiences, each card taking its own from the front of what
     * is left; the rows of the rest follow.
     */
    List<CardRow> layOut(List<Experience> experiences) {
        LinkedList<Experience> remaining = new LinkedList<Experience>(experiences);
        List<CardRow> rows = new ArrayList<CardRow>();
        for (Card card : cards) {
            card.addRows(rows, remaining);
        }
        rest.addRows(rows, remaining);
        return rows;
    }

    public void resume() {
        for (Card card : cards) {
            card.resume();
        }
    }

    public void pause() {
        for (Card card : cards) {
            card.pause();
        }
    }

    /**
     * Draws the cards again, as after a title or an experience changed.
     */
    public void refresh(Context context) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A card title in bold; null stays null.
     */
    public static CharSequence formatTitle(String title, Context context) {
        if (title == null) {
            return null;
        }
        SpannableString formatted = new SpannableString(title);
        formatted.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }
}
