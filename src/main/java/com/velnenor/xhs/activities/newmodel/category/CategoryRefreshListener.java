package com.velnenor.xhs.activities.newmodel.category;

import com.velnenor.xhs.activities.newmodel.ExperienceRefreshListener;

/**
 * Fills the repository for the category screen that found it empty; on failure the stored list is
 * used. The fragments hear of it through the repository.
 */
final class CategoryRefreshListener extends ExperienceRefreshListener {

    CategoryRefreshListener(CategoryListActivity activity) {
        super(activity);
    }
}
