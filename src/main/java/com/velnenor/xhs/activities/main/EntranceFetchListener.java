package com.velnenor.xhs.activities.main;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * End of a pull-to-refresh on the entrance list: fetched experiences replace the repository's,
 * which refreshes the list; on any end the spinner stops and a failure keeps what is shown.
 */
final class EntranceFetchListener extends CategoryFetchListener {

    EntranceFetchListener(EntrancePortraitFragment fragment) {
        super(fragment);
    }

    @Override
    SwipeRefreshLayout swipeRefreshLayout() {
        return ((EntrancePortraitFragment) fragment).swipeRefreshLayout;
    }
}
