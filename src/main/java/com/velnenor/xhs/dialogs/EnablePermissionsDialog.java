/*
 * A dialog that explains why runtime permissions are needed before they are requested. The
 * permissions come in the arguments as a Parcelable array, and each recognised permission adds its
 * own section to the message. The host activity must implement EnablePermissionsListener, is bound
 * in onAttach, and is notified from onDismiss on every dismissal. Touches outside do not close it,
 * and it reports itself as not cancelable.
 */
package com.velnenor.xhs.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialog.AppDialogFragment;
import com.velnenor.xhs.device.permission.PermissionRequest;

public class EnablePermissionsDialog extends AppDialogFragment {
    private static final String TAG = EnablePermissionsDialog.class.getSimpleName();
    EnablePermissionsListener listener;
    /**
     * The empty default lets buildMessage run even when no permissions were passed.
     */
    PermissionRequest[] requests = new PermissionRequest[0];

    public static EnablePermissionsDialog newInstance(PermissionRequest[] permissionList) {
        EnablePermissionsDialog d = new EnablePermissionsDialog();
        Bundle args = new Bundle();
        // A null or empty list is not stored, so onCreate keeps the empty default.
        if (permissionList != null && permissionList.length > 0) {
            args.putParcelableArray("permission_list", permissionList);
        }
        d.setArguments(args);
        return d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme_Light is the style this fragment's dialog is created with.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light);
        PermissionRequest[] requestsArgument = (PermissionRequest[]) getArguments().getParcelableArray("permission_list");
        if (requestsArgument != null) {
            requests = requestsArgument;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder alertDialogBuilder;
        // From 5.1 on, the dialog uses the device default light alert theme. Earlier versions use
        // a builder on the activity's own theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
            alertDialogBuilder = new android.app.AlertDialog.Builder(contextThemeWrapper);
        } else {
            alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        }
        // The title and the body texts are format strings filled with the app name.
        alertDialogBuilder.setTitle(getString(R.string.runtimepermission_strings_somc_dialog2_title_txt, getString(R.string.app_name)));
        alertDialogBuilder.setMessage(buildMessage());
        alertDialogBuilder.setPositiveButton(R.string.dialog_button_continue, new PermissionContinueListener(this));
        alertDialogBuilder.setNegativeButton(R.string.generic_cancel, new PermissionCancelListener(this));

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Only the phone and fine-location permissions get a heading and an explanation. Every entry,
     * recognised or not, appends a blank line. For example, [READ_PHONE_STATE,
     * WRITE_EXTERNAL_STORAGE] gives the phone section, "\n\n", and then a second "\n\n".
     */
    private String buildMessage() {
        String messageSection = "";
        for (PermissionRequest request : requests) {
            if (request == PermissionRequest.READ_PHONE_STATE) {
                messageSection += getString(R.string.permission_type_phone).toUpperCase()
                        + "\n"
                        + getString(
                                R.string.dialog_informative_phone_permission_text,
                                getString(R.string.app_name));
            } else if (request == PermissionRequest.ACCESS_FINE_LOCATION) {
                messageSection += getString(R.string.permission_type_location).toUpperCase()
                        + "\n"
                        + getString(
                                R.string.dialog_informative_location_permission_text,
                                getString(R.string.app_name));
            }

            messageSection += "\n\n";
        }

        // The result is the first body text, a blank line, the permission sections, and then the
        // second body text.
        return getString(R.string.runtimepermission_strings_somc_dialog2_body1_txt, getString(R.string.app_name)) + "\n\n" + messageSection
                + getString(R.string.runtimepermission_strings_somc_dialog2_body2_txt);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement the listener, attaching fails with a
            // ClassCastException that names the required interface.
            listener = (EnablePermissionsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement EnablePermissionDialogListener");
        }
    }

    @Override
    public boolean isCancelable() {
        // This always returns false, whatever setCancelable was given.
        return false;
    }

    @Override
    protected final String getDialogTag() {
        return TAG;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener hears of every dismissal, from either button or otherwise, before the base
        // class finishes dismissing.
        listener.onPermissionsDialogDismissed();
        super.onDismiss(dialog);
    }
}
