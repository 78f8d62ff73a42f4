package com.velnenor.xhs.activities.main.card.layout;

/**
 * Places cards in rows of columnCount cards. On a featured page the first card fills the whole
 * first row.
 */
public final class CardLayout {

    private final int columnCount;
    private final boolean featured;
    /**
     * Width of a row in pixels, used to find the card under a touch.
     */
    private final int width;

    public CardLayout(int columnCount, boolean featured, int width) {
        this.columnCount = columnCount;
        this.featured = featured;
        this.width = width;
    }

    public int getRowCount(int itemCount) {
        if (featured && itemCount > 0) {
            return 1 + (itemCount - 1 + columnCount - 1) / columnCount;
        }
        return (itemCount + columnCount - 1) / columnCount;
    }

    /**
     * Index of the first card in the given row.
     */
    public int getRowStart(int row) {
        if (featured) {
            return row == 0 ? 0 : 1 + (row - 1) * columnCount;
        }
        return row * columnCount;
    }

    public CardSpan getSpan(int rowStart, int itemCount) {
        if (featured && rowStart == 0) {
            return new CardSpan(Math.min(1, itemCount), columnCount);
        }
        return new CardSpan(Math.min(columnCount, itemCount - rowStart), 1);
    }

    /**
     * Which card of the row lies under touchX. A touch right of a short row's last card gives an
     * offset past that card.
     */
    public int getOffset(int columnCount, int touchX, CardSpan span) {
        int column = Math.min(columnCount - 1, touchX * columnCount / width);
        return column / span.columnsPerCard;
    }
}
