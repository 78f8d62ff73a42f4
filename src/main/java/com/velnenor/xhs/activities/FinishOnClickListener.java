/*
 * Dialog button handler that closes StartMenu whichever button was pressed, which ends startup.
 */
package com.velnenor.xhs.activities;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

    final StartMenu menu;

    FinishOnClickListener(StartMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        menu.finish();
    }
}
