/*
 * Builds an alert dialog that offers the lounge services download. A link view inside the inflated
 * layout and the positive button both lead to the same store page, through separate listeners that
 * do the same steps, while the negative button has no listener and just closes the dialog.
 */
package com.velnenor.xhs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.sonyericsson.xhs.R;

public class DownloadPassDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.lounge_pass_dialog_header));
        // Inflated with a null parent because the builder attaches it through setView.
        View downloadView = LayoutInflater.from(getActivity()).inflate(R.layout.download_xperia_lounge_services_dialog, null);
        downloadView.findViewById(R.id.xperia_lounge_pass_download).setOnClickListener(new DownloadViewClickListener(this));
        builder.setView(downloadView);
        builder.setNegativeButton(getString(R.string.cancel_button), null);
        builder.setPositiveButton(getString(R.string.download_button), new DownloadClickListener(this));
        return builder.create();
    }

    private static final String TAG = DownloadPassDialogFragment.class.getName();
}
