/*
 * Shows a non-cancelable dialog that asks the user to scan an NFC tag and, while the fragment is
 * resumed, sends matching tags to the hosting activity through NFC foreground dispatch. showFor
 * replaces any dialog already shown under the nfcDialog tag in a single back-stack transaction.
 * onResume enables dispatch for NDEF http or https URIs on the API host and onPause disables it,
 * so dispatch is on only between those two calls. The listener's onClosed is called when the
 * dialog is dismissed or cancelled.
 */
package com.velnenor.xhs.dialogs;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcF;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.sonyericsson.xhs.R;
import android.app.AlertDialog;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.service.clientconfig.ServerUrls;

/**
 * The experience and listener are held in final fields set by the private constructor, not in
 * arguments. showFor sets them; an instance the system recreates has neither.
 */
public class NFCDialog extends DialogFragment {

    private static final String TAG = NFCDialog.class.getName();

    private final Experience experience;
    private final NfcDismissListener callback;

    public static NFCDialog showFor(final FragmentActivity activity,
            final Experience experience, final NfcDismissListener listener) {

        // Remove existing dialog
        final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // This tag must match the one passed to show below, or earlier dialogs are not removed.
        final Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("nfcDialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        // show commits the removal and the new dialog together as one back-stack entry.
        transaction.addToBackStack(null);

        // Create new fragment and show it
        final NFCDialog nfcDialog = new NFCDialog(experience, listener);
        nfcDialog.show(transaction, "nfcDialog");
        return nfcDialog;
    }

    /**
     * Public no-argument constructor for system recreation; it leaves the experience and the
     * listener null, so such an instance sends no onClosed.
     */
    public NFCDialog() {
        this(null, null);
    }

    private NFCDialog(final Experience experience, final NfcDismissListener callback) {
        this.experience = experience;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        // Not cancelable, so Back and touches outside do not close it; the positive button's
        // listener is the way out shown here.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final View nfcScanDialogView = getActivity().getLayoutInflater().inflate(
                R.layout.nfc_scan_tag_dialog_content, null);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.nfc_dialog_header)
                .setCancelable(false)
                .setView(nfcScanDialogView)
                .setPositiveButton(R.string.keepBrowsingButton, new NfcKeepBrowsingListener(this))
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // setup NFC listening
        final FragmentActivity currentActivity = getActivity();
        // Foreground dispatch exists from API level 10 on; older versions set up no listening.
        if (Build.VERSION.SDK_INT >= 10) {
            final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(currentActivity);
            if (nfcAdapter != null) {
                // The intent targets the hosting activity itself with SINGLE_TOP, so a scanned tag
                // reaches the running activity instead of starting a new one; it is mutable so the
                // system can add the tag extras.
                final PendingIntent pendingIntent = PendingIntent.getActivity(
                        currentActivity,
                        0,
                        new Intent(currentActivity, currentActivity.getClass())
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        PendingIntent.FLAG_MUTABLE);
                final IntentFilter intent = new IntentFilter(
                        NfcAdapter.ACTION_NDEF_DISCOVERED);
                intent.addDataScheme("http");
                intent.addDataScheme("https");
                ServerUrls.getInstance();
                // A null port accepts any port on the API host.
                intent.addDataAuthority(ServerUrls.getApiHost(),
                        null);
                // Only NfcF tags are dispatched
                final String[][] techList = new String[][] {
                        new String[] {
                                NfcF.class.getName()
                        }
                };
                // NfcAdapter requires this call while the activity is resumed, which is why it
                // runs in onResume, and onPause undoes it.
                nfcAdapter.enableForegroundDispatch(
                        currentActivity,
                        pendingIntent,
                        new IntentFilter[] {
                                intent
                        },
                        techList);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // shut off nfc listening in background
        final FragmentActivity currentActivity = getActivity();
        if (Build.VERSION.SDK_INT >= 10) {
            final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(currentActivity);
            if (nfcAdapter != null) {
                // NfcAdapter requires foreground dispatch to be disabled before the activity
                // finishes pausing, which is why this runs in onPause.
                nfcAdapter.disableForegroundDispatch(currentActivity);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The fragment is not cancelable, so Back does not cancel and then dismiss it.
        if (callback != null) {
            callback.onClosed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onClosed();
        }
    }
}
