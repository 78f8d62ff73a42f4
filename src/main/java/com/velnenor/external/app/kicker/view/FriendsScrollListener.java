/*
 * Scroll listener that hides the soft keyboard when the user drags the friends list.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Hides the keyboard of the search field once the user starts scrolling the friends list.
 */
public class FriendsScrollListener implements AbsListView.OnScrollListener {

    private final InviteFriendsActivity activity;

    public FriendsScrollListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        View focus = activity.getCurrentFocus();
        // Only a finger drag counts, not a fling or the return to idle. With no focused view there
        // is no window token to hide the keyboard from.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Required by the interface; scroll positions are not needed.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
