package com.velnenor.xhs.util.dialog;

import android.app.ProgressDialog;

/**
 * Holds the one progress dialog of the older list and account screens, so any screen can
 * dismiss it.
 */
public final class ProgressDialogHolder {

    public static ProgressDialog dialog;

    private ProgressDialogHolder() {
    }

    /**
     * Dismisses the held dialog, if any, and forgets it. A window already gone is ignored.
     */
    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
            dialog = null;
        }
    }
}
