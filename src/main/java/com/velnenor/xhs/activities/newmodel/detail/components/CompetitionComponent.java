/*
 * Detail component for a competition. The constructor picks the trivia module from the
 * competition's modules, and createView builds an action button, marked as already submitted when
 * the user is signed in and the trivia's event id is cached. A tap lists the choices in a dialog,
 * and the pick goes to ParticipationSubmitListener. Without a trivia module no view is built.
 */
package com.velnenor.xhs.activities.newmodel.detail.components;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.SimpleCompetition;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Trivia;
import com.velnenor.xhs.state.AppState;

/**
 * The competition button: the trivia question of the competition with its choices; the chosen
 * choice (1-based) is sent for the signed-in user.
 */
public class CompetitionComponent extends DetailComponent implements View.OnClickListener {

    private final Experience experience;
    private Trivia trivia;

    public CompetitionComponent(Experience experience, SimpleCompetition competition) {
        this.experience = experience;
        if (competition.getModulesList() != null) {
            for (Modules module : competition.getModulesList()) {
                // Each match overwrites the field, so with several trivia modules the last one in
                // the list is kept.
                if (module instanceof Trivia) {
                    trivia = (Trivia) module;
                }
            }
        }
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public View createView() {
        if (trivia == null) {
            return null;
        }
        createActionButton(activity.getString(R.string.contest_submit_competition), this);
        // The status needs both a signed-in user and the trivia's event id in EventIdCache; a user
        // who is not signed in sees only the button.
        if (AppState.getInstance().isLoggedIn() && EventIdCache.getInstance().containsEvent(trivia.getEventId())) {
            showStatus(R.string.contest_already_submitted);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built only after signedIn() returns true; otherwise the tap ends here.
        if (!signedIn()) {
            return;
        }
        // Choice texts are copied in list order, so a dialog index is also the choice's index in
        // getChoices().
        String[] choices = new String[trivia.getChoices().size()];
        for (int i = 0; i < choices.length; i++) {
            choices[i] = trivia.getChoices().get(i).getChoiceText();
        }
        new AlertDialog.Builder(activity).setTitle(trivia.getQuestion())
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's index is 0-based and the submitted choice 1-based: the
                        // third choice, which == 2, is sent as 3.
                        ParticipationSubmitListener.submit(CompetitionComponent.this, trivia.getEventId(), which + 1, "",
                                R.string.contest_successfully_submitted);
                    }
                }).show();
    }
}
