package com.velnenor.xhs.dialogs.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.velnenor.xhs.theme.AppState;
import com.velnenor.xhs.util.theme.ThemeHelper;

/**
 * Alert dialog builder whose buttons take the text colour of the app's current theme when the
 * dialog is shown.
 */
public class ThemedAlertDialogBuilder extends AlertDialog.Builder {

    public ThemedAlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        final AlertDialog dialog = super.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                int color = ThemeHelper.getTextColor(dialog.getContext(), AppState.getInstance().currentTheme);
                // Buttons that were not set are null.
                for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                    Button button = dialog.getButton(which);
                    if (button != null) {
                        button.setTextColor(color);
                    }
                }
            }
        });
        return dialog;
    }
}
