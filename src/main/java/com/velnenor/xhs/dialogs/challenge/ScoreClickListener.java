/*
 * One object serves each score circle. A tap opens a popup menu anchored on that circle. Picking
 * an item packs the match index, team index and score into an Intent, which is passed straight to
 * the fragment's onActivityResult as if another screen had returned it.
 */
package com.velnenor.xhs.dialogs.challenge;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Opens the score choice (0 to 9) at a score circle of a prediction dialog, and hands the chosen
 * score back to the dialog as the result of request 1.
 */
final class ScoreClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * The upper bound is inclusive, so the menu offers ten choices, 0 through 9.
     */
    private static final int MAX_SCORE = 9;

    final Fragment dialog;
    final int matchIndex;
    final int teamIndex;
    final TextView view;

    ScoreClickListener(Fragment dialog, int matchIndex, int teamIndex, TextView view) {
        this.dialog = dialog;
        this.matchIndex = matchIndex;
        this.teamIndex = teamIndex;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The menu is anchored on the stored circle view; only the context is taken from the
        // tapped view v.
        PopupMenu menu = new PopupMenu(v.getContext(), view);
        for (int score = 0; score <= MAX_SCORE; score++) {
            // The score serves as both item id and order, so getItemId returns the score; picking
            // "7" gives id 7.
            menu.getMenu().add(0, score, score, String.valueOf(score));
        }
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intent data = new Intent();
        data.putExtra("scorePredictionIndex", matchIndex);
        data.putExtra("scorePredictionTeam", teamIndex);
        // The score is put as a String, not an int, so the receiver has to read it as a string
        // extra.
        data.putExtra("scorePredictionValue", String.valueOf(item.getItemId()));
        // The call is direct and synchronous, so the dialog sees request code 1 with RESULT_OK
        // before the menu returns.
        dialog.onActivityResult(1, Activity.RESULT_OK, data);
        return true;
    }
}
