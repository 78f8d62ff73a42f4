/*
 * A dialog that offers a download of a companion services app from the Play Store. The layout's
 * download view and the positive button each get their own listener class. openPlayStore sends an
 * analytics event and then opens the app's listing through a market: URI.
 */
package com.velnenor.xhs.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialogs.builder.AlertDialogBuilder;
import com.velnenor.xhs.util.analytics.tracking.Analytics;
import com.velnenor.xhs.util.analytics.tracking.AnalyticsConfig;

public class DownloadXperiaLoungeServicesDialog extends DialogFragment {
    private final static String TAG = DownloadXperiaLoungeServicesDialog.class.getName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setTitle(getString(R.string.lounge_pass_dialog_header));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.download_xperia_lounge_services_dialog, null);
        view.findViewById(R.id.xperia_lounge_pass_download).setOnClickListener(new DownloadClickListener(this));
        builder.setView(view);
        // A null listener means the negative button only closes the dialog.
        builder.setNegativeButton(getString(R.string.cancel_button), null);
        builder.setPositiveButton(getString(R.string.download_button), new DownloadPositiveListener(this));
        return builder.create();
    }

    public final void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.velnenor.xperialounge.services"));
        // The event is sent before the activity starts, so it is counted even if no app can open
        // the link.
        Analytics.getInstance(AnalyticsConfig.DEFAULT).sendEvent("Xperialounge_global_201206", "click",
                "user_goes_to_play_to_download_PASS_apk", 1L);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Log.w(TAG, new StringBuilder("Failed to start activity with url: ").append(intent.getData()).toString(),
                    exception);
        }
    }
}
