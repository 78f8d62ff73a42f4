package com.velnenor.xhs.activities.main;

import android.widget.ListView;

/**
 * Brings the action bar back once the category list is scrolled to its top.
 */
final class ScrollListener extends EntranceScrollListener {

    ScrollListener(CategoryListPortraitFragment fragment, ListView listView) {
        super(fragment, listView);
    }
}
