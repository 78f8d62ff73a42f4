package com.velnenor.xhs.activities.detail.survey;

import android.graphics.Color;
import android.widget.Button;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Choice;

/**
 * Toggle state of one choice button. count runs from 0 to maxStates - 1, and 0 means unselected.
 */
final class ChoiceState {

    Button button;

    Choice choice;

    private int index;

    int count;

    int maxStates;

    /**
     * The button's tag must be a Choice.
     */
    ChoiceState(Button b) {
        if (b.getTag() != null && b.getTag() instanceof Choice) {
            this.choice = (Choice) b.getTag();
            this.button = b;
            setState(0, 2);
        } else {
            // Thrown when the button's tag is missing or is not a Choice.
            throw new ExceptionInInitializerError(
                    "Must contain a tag and the tag must be an instance of Choice.java");
        }
    }

    /**
     * Sets the index and the maxStates and refresh the state.
     */
    final void setState(int index, int maxStates) {
        this.index = index;
        this.maxStates = maxStates;
        // With the constructor's (0, 2), count starts at 0.
        count = this.index % this.maxStates;
    }

    /**
     * Get the color for the current state, tinted towards the category's primary color.
     */
    final int getColor() {
        // Two states: white when unselected, halfway towards the primary colour when selected.
        return computeColor(2, button.getResources().getColor(R.color.category_main_primary));
    }

    /**
     * Calculates a new color value based on states and the current index.
     */
    protected final int computeColor(int states, int maxColorValue) {
        // Scaled by 1000 so the fraction survives integer division.
        int current = (states - count) * 1000; // multiply by 1000 to avoid integer divided by integer.
        if (count == 0) {
            return Color.argb(255, 255, 255, 255);
        }
        // Example: states 2, count 1 gives current = 1000 / 2 = 500, so each channel is 255 - (255
        // - c) * 500 / 1000, halfway between white and the primary colour.
        current /= states;
        return Color.argb(
                255,
                (255 - ((255 - Color.red(maxColorValue)) * current) / 1000),
                (255 - ((255 - Color.green(maxColorValue)) * current) / 1000),
                (255 - ((255 - Color.blue(maxColorValue)) * current) / 1000)
                );
    }

    /**
     * Refresh the state.
     */
    final void refresh() {
        // Puts count back to index % maxStates, which is 0 after the constructor's setState(0, 2).
        setState(index, maxStates);
    }

}
