package com.velnenor.xhs.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

/**
 * Dialog asking the user to download the Xperia Lounge Services app from Google Play.
 */
public class DownloadXperiaLoungeServicesDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.lounge_pass_dialog_header));

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because it's going in the dialog layout
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.download_xperia_lounge_services_dialog, null);
        // A click on the download view in the layout is also handled, by
        // PassDownloadClickListener.
        dialogView.findViewById(R.id.xperia_lounge_pass_download).setOnClickListener(new PassDownloadClickListener(this));
        builder.setView(dialogView);

        // A null listener means the cancel button only closes the dialog.
        builder.setNegativeButton(getString(R.string.cancel_button), null);
        builder.setPositiveButton(getString(R.string.download_button), new DownloadButtonListener(this));

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Open the "Xperia Lounge Services" page on Google Play store, so the user is able to download
     * the app.
     */
    public final void openPlayStore() {

        final Intent xperiaLoungeAppDownloadIntent = new Intent(Intent.ACTION_VIEW);
        // Only an app handling the market: scheme can open this link.
        xperiaLoungeAppDownloadIntent.setData(Uri.parse("market://details?id=com.velnenor.xperialounge.services"));

        // The event is tracked before the store is started, so it counts even when no app opens
        // the link.
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "click", "user_goes_to_play_to_download_PASS_apk", 1L);

        try {
            // A device with no app for the link does not crash; the click just does nothing.
            startActivity(xperiaLoungeAppDownloadIntent);
        } catch (ActivityNotFoundException e) {
            // No app can handle the market link; nothing to do.
        }
    }
}
