/*
 * Static helpers that keep one progress-dialog reference and one alert-dialog reference for the
 * app. Showing progress first dismisses the tracked alert and any showing progress dialog.
 * showDialog builds an alert, records it in currentAlertDialog, and registers a listener that
 * clears that field when the alert is dismissed. The message and confirm helpers are thin wrappers
 * over showDialog, which shows nothing for a finishing or destroyed activity.
 */
package com.velnenor.xhs.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import com.sonyericsson.xhs.R;

public final class DialogUtils {
    /**
     * Held statically between showProgress and dismissProgress, together with the context it was
     * shown in.
     */
    private static ProgressDialog progressDialog;

    /**
     * Package-private so AlertDialogClearListener can set it to null on dismissal.
     */
    static AlertDialog currentAlertDialog;

    public static void showProgress(Context context, CharSequence message) {
        try {
            // The tracked alert and any showing progress dialog are closed first, so the new
            // progress dialog does not stack over them.
            dismissAlertDialog();
            dismissProgress();
            new StringBuilder().append(context.getClass().getSimpleName()).append(" showProgress()");
            // If showing throws IllegalArgumentException, the failure is ignored and the field
            // keeps its previous value.
            progressDialog = ProgressDialog.show(context, null, message);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public static void dismissAlertDialog() {
        // A dialog that is not showing is left as it is, and the field is not cleared.
        if (currentAlertDialog != null && currentAlertDialog.isShowing()) {
            try {
                currentAlertDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
            // Cleared even if dismissing threw, so the reference is dropped either way.
            currentAlertDialog = null;
        }
    }

    public static void dismissProgress() {
        new StringBuilder("dismissProgress() null? ").append(progressDialog == null);
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
            // Runs after dismiss, so the dropped dialog is left with no cancel listener.
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(null);
            progressDialog = null;
        }
    }

    public static void showMessageDialog(Activity activity, String title, String message,
                                         DialogInterface.OnClickListener onDismiss, boolean cancelable) {
        // Shows one positive button and no custom view. cancelable decides whether the back key
        // closes it.
        showDialog(activity, null, title, message, onDismiss, null, cancelable, false, null);
    }

    public static void showConfirmDialog(Activity activity, String title, String message,
                                         DialogInterface.OnClickListener onAcceptListener, DialogInterface.OnClickListener onCancelListener,
                                         String positiveBtnLabel) {
        // The dialog is never cancelable and gets a cancel button beside the positive one. The
        // positive label falls back to the generic OK string when it is null.
        showDialog(activity, null, title, message, onAcceptListener, onCancelListener,
                false, true, positiveBtnLabel);
    }

    public static void showDialog(Activity activity, View view, String title, String message,
                                  DialogInterface.OnClickListener acceptListener,
                                  DialogInterface.OnClickListener cancelAcceptListener, boolean cancelable,
                                  boolean twoButtons, String positiveBtnLabel) {
        // Nothing is shown when both texts are null, even if a custom view was passed.
        if (title == null && message == null) {
            return;
        }

        if (!isActivityAlive(activity)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        // A custom view takes the place of the message, so the message is ignored when a view is
        // given.
        if (view != null) {
            builder.setView(view);
        } else if (message != null) {
            builder.setMessage(message);
        }

        if (twoButtons) {
            builder.setNegativeButton(R.string.generic_cancel, cancelAcceptListener);
        }

        if (positiveBtnLabel == null) {
            positiveBtnLabel = activity.getString(R.string.generic_ok);
        }

        builder.setPositiveButton(positiveBtnLabel, acceptListener);
        // The new alert replaces the tracked one without dismissing the earlier one first.
        currentAlertDialog = builder.create();
        // Touches outside never close the dialog. Only the buttons close it, or the back key when
        // it is cancelable.
        currentAlertDialog.setCanceledOnTouchOutside(false);
        currentAlertDialog.setCancelable(cancelable);
        currentAlertDialog.setOnDismissListener(new AlertDialogClearListener());
        currentAlertDialog.show();
    }

    public static boolean isActivityAlive(Activity activity) {
        // isDestroyed exists only from API 17, so older versions check only isFinishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return !activity.isFinishing();
    }
}
