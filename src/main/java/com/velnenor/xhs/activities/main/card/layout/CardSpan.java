package com.velnenor.xhs.activities.main.card.layout;

/**
 * The cards of one row: how many there are and how many columns each one covers.
 */
public final class CardSpan {

    public final int cardCount;
    public final int columnsPerCard;

    public CardSpan(int cardCount, int columnsPerCard) {
        this.cardCount = cardCount;
        this.columnsPerCard = columnsPerCard;
    }
}
