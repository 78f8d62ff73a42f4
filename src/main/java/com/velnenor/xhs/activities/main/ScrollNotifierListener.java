package com.velnenor.xhs.activities.main;

import android.widget.ListView;

/**
 * Shows the action bar when the category list is pulled down and hides it when the list is pushed
 * up past its first row.
 */
final class ScrollNotifierListener extends EntranceScrollNotifierListener {

    ScrollNotifierListener(CategoryListPortraitFragment fragment, ListView listView) {
        super(fragment, listView);
    }
}
