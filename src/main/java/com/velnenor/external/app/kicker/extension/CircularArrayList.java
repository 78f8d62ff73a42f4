package com.velnenor.external.app.kicker.extension;

import java.util.ArrayList;

/**
 * Class to extend the functionality of ArrayList to make it work in a circular manner
 *
 */
public class CircularArrayList extends ArrayList<CustomNotification> {
    /**
     * Serial version ID.
     */
    private static final long serialVersionUID = 2501129878797514957L;
    /**
     * Work with a position integer.
     */
    private int mCurrentIndex = 0;

    /**
     * Gets the next item in the list. If we're at the end,
     * it starts at the beginning again.
     * @return next set item, if list is empty returns null
     */
    public CustomNotification getNext() {
        // Wraps to 0 once the step would reach size(). For size 3 and index 2, result is 3, so the
        // first item comes back.
        int result = mCurrentIndex + 1;
        // A one-item list always returns index 0, whatever the stored index is.
        if (result == this.size() || this.size() == 1) {
            mCurrentIndex = 0;
            return this.get(mCurrentIndex);
        } else if (!isEmpty()) {
            mCurrentIndex++;
            return this.get(mCurrentIndex);
        } else {
            return null;
        }
    }

    /**
     * Gets the previous item in the list. If we're at the beginning,
     * it will go to the end instead.
     * @return previous item, if list is empty returns null
     */
    public CustomNotification getPrevious() {
        int result = mCurrentIndex;
        // From index 0 the step wraps to the last item; for size 3 that is index 2.
        if (result == 0 && !isEmpty()) {
            mCurrentIndex = this.size() - 1;
            return this.get(mCurrentIndex);
        } else if (!isEmpty()) {
            mCurrentIndex--;
            return this.get(mCurrentIndex);
        } else {
            return null;
        }
    }

    /**
     * The position in the list.
     * @return The position in the list
     */
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Setter for current index in the notification list.
     * @param currentIndex the current index
     */
    public void setCurrentIndex(int currentIndex) {
        // No range check here. get() in the navigators only succeeds while the index stays within
        // 0..size()-1.
        mCurrentIndex = currentIndex;
    }
}
