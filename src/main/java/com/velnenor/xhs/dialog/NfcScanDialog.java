/*
 * Shows a non-cancelable dialog that asks the user to scan an NFC tag for a given experience.
 * While the dialog is resumed, NDEF intents with http or https links on the API host are sent back
 * to the hosting activity through foreground dispatch, and that stops in onPause. The activity can
 * then pass the intent to isTagOfExperience. Every dismissal, including by the single button,
 * fires the listener's onAction from onDismiss.
 */
package com.velnenor.xhs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.service.clientconfig.ServerUrls;

public class NfcScanDialog extends DialogFragment
{
    /**
     * Any dialog under nfcDialog is removed in the same transaction that shows the new one, and
     * that transaction is added to the back stack.
     */
    public static NfcScanDialog showNfcScanDialog(FragmentActivity fragmentActivity,
            Experience selectedExperience, OnActionListener listener)
    {
        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        Fragment prev = fragmentActivity.getSupportFragmentManager().findFragmentByTag("nfcDialog");
        if (prev != null)
        {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        NfcScanDialog nfcDialog = new NfcScanDialog(selectedExperience, listener);

        nfcDialog.show(transaction, "nfcDialog");
        return nfcDialog;
    }

    private static final String TAG = "com.velnenor.xhs.a.z";

    private final Experience experience;

    private final OnActionListener listener;

    /**
     * Used when the framework recreates the fragment; experience and listener are then null.
     */
    public NfcScanDialog()
    {
        this(null, null);
    }

    private NfcScanDialog(Experience experience, OnActionListener listener)
    {
        this.experience = experience;
        this.listener = listener;
    }

    /**
     * Whether the intent is a scanned tag of the experience the dialog asks for: the second path
     * segment of its link, which the tag path looks the experience up by, is one of its tags.
     */
    public boolean isTagOfExperience(Intent intent)
    {
        Uri uri = intent.getData();
        // For example, a link with path /x/T1 passes only if T1 is one of the experience's NFC
        // tags; a one-segment path fails.
        return NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()) && uri != null
                && uri.getPathSegments().size() > 1 && experience.settings.getNfc().hasTag(uri.getPathSegments().get(1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The default theme.
        setStyle(STYLE_NORMAL, 0);
        // Back and outside touches do not close the dialog; only its button does.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View tagInfoView = inflater.inflate(R.layout.nfc_scan_tag_dialog_content, null);
        DialogInterface.OnClickListener dismissListener = new DialogDismissClickListener(this);

        return (new AlertDialog.Builder(getActivity())).setTitle(R.string.nfc_dialog_header)
                .setCancelable(false).setView(tagInfoView)
                .setPositiveButton(R.string.keepBrowsingButton, dismissListener).create();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        FragmentActivity activity = getActivity();

        // Devices without NFC get null here and skip registration.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter != null)
        {
            // Targets the hosting activity with SINGLE_TOP, so a scan reaches the running instance
            // instead of starting a new one; FLAG_MUTABLE lets the system fill in the tag data.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0,
                    (new Intent(activity, activity.getClass())).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    PendingIntent.FLAG_MUTABLE);

            IntentFilter intentFilter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
            intentFilter.addDataScheme("http");
            intentFilter.addDataScheme("https");
            ServerUrls.getInstance();
            String host = ServerUrls.getApiHost();
            // Only links whose host is the API host match; a null port accepts any port.
            intentFilter.addDataAuthority(host, null);

            IntentFilter[] intentFilters = new IntentFilter[] { intentFilter };

            String techName = NfcF.class.getName();
            // A one-entry tech list naming NfcF.
            String[][] techLists = { {
                techName
            } };

            // Android allows this only while the activity is resumed, which is why it is paired
            // with the disable call in onPause.
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, intentFilters, techLists);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        FragmentActivity activity = getActivity();
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter != null)
        {
            // Must run before the activity pauses, or Android rejects the dispatch state.
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the button.
        if (listener != null)
        {
            listener.onAction();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        if (listener != null)
        {
            // The fragment is not cancelable, so Back does not reach this and onDismiss too.
            listener.onAction();
        }
    }
}
