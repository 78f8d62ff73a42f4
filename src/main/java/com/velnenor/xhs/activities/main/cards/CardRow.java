package com.velnenor.xhs.activities.main.cards;

import com.velnenor.xhs.experience.model.Experience;

import java.util.List;

/**
 * One list row of a card and the experiences it shows.
 */
final class CardRow {

    final Card card;
    final List<Experience> experiences;

    CardRow(Card card, List<Experience> experiences) {
        this.card = card;
        this.experiences = experiences;
    }

    /**
     * The experience a tap on the whole row opens: only a row showing exactly one has it.
     */
    Experience getExperience() {
        return experiences.size() == 1 ? experiences.get(0) : null;
    }
}
