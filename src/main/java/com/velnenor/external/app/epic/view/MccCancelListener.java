package com.velnenor.external.app.epic.view;

import android.content.DialogInterface;

/**
 * Steps of a track row's download flow, reported by the row's button and the flow's dialogs.
 */
interface MccCancelListener extends DialogInterface.OnDismissListener {
    /**
     * The download button was pressed; shouldRedeem asks for the voucher to be redeemed.
     */
    void onPlayClicked(boolean shouldRedeem);

    /**
     * The redeem needs a signed-in user.
     */
    void onSignInNeeded();

    /**
     * The flow was cancelled; the row returns to the download state.
     */
    void onCancel();
}
