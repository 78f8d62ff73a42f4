/*
 * Dialog fragment whose onCreateDialog returns the Dialog held in a private field that starts as
 * null.
 */
package com.velnenor.xhs.error;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ErrorDialogFragment extends DialogFragment {

    private Dialog dialog = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialog;
    }
}
