package com.velnenor.xhs.activities.main.cards;

import android.content.Context;

import java.util.LinkedList;

/**
 * Puts the cards of a CardDeck together in order. A section starts with its heading card.
 */
public final class CardListBuilder {

    public final LinkedList<Card> cards = new LinkedList<Card>();
    private int lastCardId;
    private SectionCard openSection;

    public int nextCardId() {
        return ++lastCardId;
    }

    /**
     * Adds a title card when show is true; its title is set through cards.getLast().
     */
    public CardListBuilder addTitleCard(boolean show) {
        if (show) {
            cards.addLast(new TitleCard(nextCardId()));
        }
        return this;
    }

    public CardListBuilder startSection(int titleResId, Context context) {
        openSection = new SectionCard(nextCardId(), context.getString(titleResId));
        cards.addLast(openSection);
        return this;
    }

    /**
     * Whether the open section's heading has a divider line above it.
     */
    public CardListBuilder withDivider(boolean divider) {
        if (openSection != null) {
            openSection.divider = divider;
        }
        return this;
    }

    public CardListBuilder endSection() {
        openSection = null;
        return this;
    }

    public CardDeck build() {
        openSection = null;
        return new CardDeck(cards);
    }
}
