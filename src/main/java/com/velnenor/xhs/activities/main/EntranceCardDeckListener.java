package com.velnenor.xhs.activities.main;

import com.velnenor.xhs.activities.main.cards.CardDeck;
import com.velnenor.xhs.experience.model.Experience;

/**
 * A tap on an experience inside a carousel or grid card of the entrance list opens it.
 */
final class EntranceCardDeckListener implements CardDeck.Listener {

    private final EntrancePortraitFragment fragment;

    EntranceCardDeckListener(EntrancePortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExperienceClicked(Experience experience) {
        EntrancePortraitFragment.openExperience(fragment, experience);
    }
}
