/*
 * Describes one row of the navigation drawer: each factory pairs a fixed numeric type with a
 * layout resource, and only the category row carries a Category.
 */
package com.velnenor.xhs.activities;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.Category;

final class NavigationItem {

    private NavigationItem(int type, int layoutRes, Category category) {
        this.type = type;
        this.layoutId = layoutRes;
        this.category = category;
    }

    /**
     * Row kind code set by the factories: 0 account, 1 category, 2 divider, 3 plain, 4 system bar
     * offset.
     */
    int type;

    int layoutId;

    Category category;

    static NavigationItem createAccountItem() {
        return new NavigationItem(0, R.layout.navigation_drawer_list_account, null);
    }

    static NavigationItem createCategoryItem(Category category) {
        return new NavigationItem(1, R.layout.navigation_drawer_list_item, category);
    }

    static NavigationItem createDividerItem() {
        return new NavigationItem(2, R.layout.navigation_drawer_list_divider, null);
    }

    /**
     * Shares the category row's layout but uses type 3 and a null category, so code that switches
     * on type can tell the two apart.
     */
    static NavigationItem createPlainItem() {
        return new NavigationItem(3, R.layout.navigation_drawer_list_item, null);
    }

    static NavigationItem createOffsetItem() {
        return new NavigationItem(4, R.layout.system_bar_offset_layout, null);
    }

}
