/*
 * Handles the client-config request started by StartMenu. A success moves on to the version check,
 * while a failure or error shows a dialog instead of continuing.
 */
package com.velnenor.xhs.activities;

import android.content.DialogInterface;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.api.ClientConfigListener;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.util.errors.ErrorDialogType;

final class ClientConfigCallback implements ClientConfigListener {

    final StartMenu menu;

    ClientConfigCallback(StartMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onConfigUpdated() {
        menu.checkForUpdate();
    }

    @Override
    public final void onFailure(final int responseCode, final String responseBody) {
        // The dialog button finishes StartMenu through FinishOnClickListener.
        DialogInterface.OnClickListener onClickListener = new FinishOnClickListener(menu);
        DialogUtils.showMessageDialog(menu, menu.getResources().getString(R.string.service_error), menu.getResources().getString(R.string.unable_to_contact_service), onClickListener, false);
    }

    @Override
    public final void onError(ErrorDialogType errorType) {
        // Whatever errorType arrives, the no-network dialog is the one shown.
        ErrorDialogs.showError(menu, ErrorDialogType.NO_NETWORK);
    }
}
