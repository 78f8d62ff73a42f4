package com.velnenor.xhs.activities.main;

import com.velnenor.xhs.activities.main.cards.CardDeck;
import com.velnenor.xhs.experience.model.Experience;

/**
 * A tap on an experience inside a card of a category list opens it.
 */
final class CardDeckListener implements CardDeck.Listener {

    private final CategoryListPortraitFragment fragment;

    CardDeckListener(CategoryListPortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExperienceClicked(Experience experience) {
        CategoryListPortraitFragment.openExperience(fragment, experience);
    }
}
