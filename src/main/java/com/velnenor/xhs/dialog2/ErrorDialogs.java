/*
 * Shows error alerts whose title and message come from the resource ids of an ErrorDialogType.
 * Each alert goes through DialogUtils as a non-cancelable message with one button. That button
 * dismisses the alert and then runs the given dismiss listener.
 */
package com.velnenor.xhs.dialog2;

import android.app.Activity;
import android.content.DialogInterface;

import com.velnenor.xhs.util.errors.ErrorDialogType;

public final class ErrorDialogs {

    public static void showNoNetworkError(Activity activity) {
        // No listener is passed, so the activity stays open after the no-network alert is closed.
        showErrorWithListener(ErrorDialogType.NO_NETWORK, activity, null);
    }

    public static void showError(Activity activity, ErrorDialogType type) {
        // The activity is finished once the user closes the alert with its button.
        showErrorWithListener(type, activity, new FinishActivityOnDismissListener(activity));
    }

    public static void showErrorWithListener(ErrorDialogType type, Activity activity,
                                             DialogInterface.OnDismissListener onDismiss) {
        String title = activity.getString(type.getHeaderResourceId());
        String msg = activity.getString(type.getMessageResourceId());
        DialogInterface.OnClickListener listener = new DismissThenNotifyListener(onDismiss);
        DialogUtils.showMessageDialog(activity, title, msg, listener, false);
    }

}
