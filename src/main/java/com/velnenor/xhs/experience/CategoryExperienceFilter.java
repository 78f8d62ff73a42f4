/*
 * Decides for one experience whether it goes in the category's list. The experience must name the
 * category, and no experience in the repository may list it as a child. The child check scans
 * every stored experience, so each call takes time in proportion to the repository size.
 */
package com.velnenor.xhs.experience;

import com.velnenor.xhs.experience.model.Category;
import com.velnenor.xhs.experience.model.Experience;

/**
 * Keeps the experiences of one category, leaving out those shown inside a group of the
 * repository.
 */
public final class CategoryExperienceFilter implements ExperienceFilter {
    private final ExperienceRepository repository;
    private final Category category;

    public CategoryExperienceFilter(ExperienceRepository repository, Category category) {
        this.repository = repository;
        this.category = category;
    }

    @Override
    public boolean include(Experience experience) {
        // A null category list counts as no categories, so the experience is left out.
        if (experience.getCategories() == null || !experience.getCategories().contains(category)) {
            return false;
        }
        for (Experience parent : repository.experiences) {
            // Children are matched by id; a single parent listing the id is enough to leave the
            // experience out.
            if (parent.hasChildren() && parent.getChildren().contains(experience.getId())) {
                return false;
            }
        }
        return true;
    }
}
