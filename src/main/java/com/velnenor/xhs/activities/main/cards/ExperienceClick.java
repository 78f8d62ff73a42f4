package com.velnenor.xhs.activities.main.cards;

import android.view.View;

import com.velnenor.xhs.experience.model.Experience;

/**
 * A tap on one experience inside a card that shows several: the deck's listener opens it.
 */
final class ExperienceClick implements View.OnClickListener {

    private final CardDeck deck;
    private final Experience experience;

    ExperienceClick(CardDeck deck, Experience experience) {
        this.deck = deck;
        this.experience = experience;
    }

    @Override
    public void onClick(View v) {
        if (deck.listener != null) {
            deck.listener.onExperienceClicked(experience);
        }
    }
}
