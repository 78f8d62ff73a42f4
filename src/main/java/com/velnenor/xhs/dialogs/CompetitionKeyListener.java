package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of a {@link CompetitionDialog}: back tells the listener the dialog was dismissed and
 * closes it.
 */
final class CompetitionKeyListener implements DialogInterface.OnKeyListener {
    final CompetitionDialog competitionDialog;

    CompetitionKeyListener(CompetitionDialog competitionDialog) {
        this.competitionDialog = competitionDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every key is consumed, so the dialog's default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (competitionDialog.listener != null) {
                competitionDialog.listener.onDismissed();
            }
            competitionDialog.dismiss();
        }
        return true;
    }
}
