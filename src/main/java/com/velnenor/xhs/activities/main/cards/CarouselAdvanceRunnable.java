/*
 * CarouselCard.schedule posts this on the strip. Each run either scrolls or stays put, then
 * re-posts itself, until pause removes it.
 */
package com.velnenor.xhs.activities.main.cards;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Scrolls the carousel strip to its next cell, back to the first after the last, and schedules the
 * next move.
 */
final class CarouselAdvanceRunnable implements Runnable {

    private final CarouselCard card;

    CarouselAdvanceRunnable(CarouselCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        LinearLayout cells = (LinearLayout) card.strip.getChildAt(0);
        // A single cell never moves, but the timer keeps running.
        if (cells.getChildCount() > 1) {
            int next = 0;
            // The furthest scroll possible is the cells' width minus the strip's inner width. For
            // example, five 800 px cells in a 1000 px strip give 3000.
            int maxScroll = cells.getWidth()
                    - (card.strip.getWidth() - card.strip.getPaddingLeft() - card.strip.getPaddingRight());
            for (int i = 0; i < cells.getChildCount(); i++) {
                View cell = cells.getChildAt(i);
                // The first cell starting right of the current scroll wins. At maxScroll no cell
                // qualifies, so next stays 0 and the strip returns to the start.
                if (cell.getLeft() > card.strip.getScrollX() && card.strip.getScrollX() < maxScroll) {
                    next = cell.getLeft();
                    break;
                }
            }
            card.strip.smoothScrollTo(next, 0);
        }
        card.schedule();
    }
}
