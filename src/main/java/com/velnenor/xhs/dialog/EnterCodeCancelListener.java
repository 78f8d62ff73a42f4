/*
 * Handles the code dialog's negative button by telling the callback, if one is set, that entry was
 * cancelled, then marking the dialog canceled.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;

final class EnterCodeCancelListener implements DialogInterface.OnClickListener
{
    final EnterCodeDialog dialog;

    EnterCodeCancelListener(EnterCodeDialog enterCodeDialog)
    {
        dialog = enterCodeDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        if (dialog.callback != null)
        {
            dialog.callback.onCancelled();
        }
        // EnterCodeSubmitListener reads this flag and dismisses the dialog on its next click.
        dialog.canceled = true;
    }
}
