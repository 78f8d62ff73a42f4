package com.velnenor.xhs.activities.newmodel.detail.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.velnenor.xhs.dialogs.NFCDialog;

/**
 * The dialogs that gate the new-model detail screen: "not a VIP", "enable NFC" and the NFC scan.
 * Every dismissal of a gate dialog closes the screen.
 */
public final class DetailDialogHelper {

    /**
     * True when the screen was opened from the NFC scan, so the scan is not asked again.
     */
    public final boolean nfcVerified;
    public NFCDialog dialog;

    public DetailDialogHelper(boolean nfcVerified) {
        this.nfcVerified = nfcVerified;
    }

    public void showDialog(final Activity activity, int layoutId, int titleId, int buttonTextId,
                           DialogInterface.OnClickListener listener) {
        View content = activity.getLayoutInflater().inflate(layoutId, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleId).setCancelable(true).setView(content);
        builder.setPositiveButton(buttonTextId, listener);
        builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                activity.finish();
            }
        });
    }
}
