/*
 * Shows a non-cancelable dialog that asks the user to scan an NFC tag for one experience, and
 * opens that experience when a scanned tag matches it. While the fragment is resumed, onResume
 * sends NDEF intents for http URIs on the configured tag host to the hosting activity through
 * foreground dispatch, and onPause turns this off again. The hosting activity must pass each
 * intent it receives to handleNfcIntent, which takes the last path segment of every record payload
 * as a tag id and checks it against the experience's tags. A wrong tag turns the dialog title red,
 * and dismissal calls the listener if one was given.
 */
package com.velnenor.xhs.nfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.ExperienceNavigator;
import com.velnenor.xhs.config.AppConfig;
import com.velnenor.xhs.model.Experience;

public class NFCDialog extends DialogFragment {

    private static final String logTag = NFCDialog.class.getName();
    /**
     * Both final fields are null when the system recreates the fragment through the public
     * constructor, and onCreate then closes it at once.
     */
    private final NfcDismissListener dismissListener;
    private final Experience experience;
    /**
     * Kept from onResume so that onPause disables dispatch on the same adapter; it stays null on
     * devices without NFC, and disabling is then skipped.
     */
    private NfcAdapter nfcAdapter;

    /**
     * Any dialog already under the "nfcDialog" tag is removed in the same transaction, so only one
     * is shown. The back stack entry is popped when it is dismissed.
     */
    public static NFCDialog show(FragmentActivity activity, Experience experience, NfcDismissListener dismissListener) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment nfcDialog = activity.getSupportFragmentManager().findFragmentByTag("nfcDialog");
        if (nfcDialog != null) {
            fragmentTransaction.remove(nfcDialog);
        }
        // The whole transaction is recorded on the back stack, including the removal of any
        // earlier dialog.
        fragmentTransaction.addToBackStack(null);
        NFCDialog newNfcDialog = new NFCDialog(experience, dismissListener);
        newNfcDialog.show(fragmentTransaction, "nfcDialog");

        return newNfcDialog;
    }

    /**
     * The fragment manager re-creates fragments through this no-argument constructor, so the
     * fragment then has no experience and no listener.
     */
    public NFCDialog() {
        this(null, null);
    }

    /**
     * Private constructor. Should only be constructed through the static show() method.
     */
    private NFCDialog(Experience experience, NfcDismissListener dismissListener) {
        this.experience = experience;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 0);
        // Back presses and outside taps do not close it; only the button or a matching tag ends
        // the dialog.
        setCancelable(false);
        // Recreated by the system, the dialog has no experience: it closes, and the screen's
        // button shows it again.
        if (experience == null) {
            // Turning off dialog mode before dismissing means no dialog is built from the missing
            // experience.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The root is null because the AlertDialog supplies the container for this view.
        View content = getActivity().getLayoutInflater().inflate(R.layout.nfc_scan_tag_dialog_content, null);
        ((TextView) content.findViewById(R.id.nfcInfoText)).setText(experience.getTags().getName());

        return new AlertDialog.Builder(getActivity()).setTitle(R.string.nfc_dialog_header).setCancelable(false)
                .setView(content).setPositiveButton(R.string.keepBrowsingButton, new NfcDialogButtonListener(this))
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Foreground dispatch needs API level 10, so older platforms never get tag intents through
        // this dialog.
        if (Build.VERSION.SDK_INT >= 10) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
            if (nfcAdapter != null) {

                // The pending intent re-targets the current activity class with SINGLE_TOP, so an
                // activity already on top gets the tag in onNewIntent instead of a new instance.
                // It is mutable so the system can add the tag extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, new Intent(getActivity(),
                        getActivity().getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
                IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
                filter.addDataScheme("http");

                // Only NDEF messages whose URI uses http on the configured host match, and a null
                // port matches any port.
                filter.addDataAuthority(AppConfig.getInstance().getNfcTagHost(), null);
                IntentFilter[] filters = new IntentFilter[] { filter };
                // Tags that report the NfcF technology are listed as well.
                String[][] techList = new String[][] { { NfcF.class.getName() } };
                nfcAdapter.enableForegroundDispatch(getActivity(), pendingIntent, filters, techList);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 10 && nfcAdapter != null) {
            // Foreground dispatch has to be disabled before the activity leaves the foreground.
            nfcAdapter.disableForegroundDispatch(getActivity());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    /**
     * Processes the NFC tag messages contained in the given intent.
     */
    public final void handleNfcIntent(Activity hostingActivity, Intent intent) {
        if (Build.VERSION.SDK_INT >= 10) {
            Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMessages != null) {
                try {
                    for (int i = 0; i < rawMessages.length; i++) {
                        NdefMessage message = (NdefMessage) rawMessages[i];
                        NdefRecord[] records = message.getRecords();
                        for (NdefRecord record : records) {
                            byte[] payload = record.getPayload();
                            String tagId = Uri.parse(new String(payload, "UTF-8")).getLastPathSegment();

                            // checking if dialog is still visible (if user is still trying
                            // scan for experience)
                            if (getDialog() != null) {
                                // The first matching record opens the experience and returns. A
                                // record that does not match only shows the error, so a later
                                // record in the same intent can still succeed.
                                if (experience.getTags().hasTag(tagId)) {
                                    ExperienceNavigator.openExperience(hostingActivity, experience);
                                    dismiss();
                                    return;
                                } else {
                                    showIncorrectTagError();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    showIncorrectTagError();
                    Log.w(logTag, "Could not handle NFC tag", e);
                }
            } else {
                // An intent without NDEF messages also counts as a wrong tag.
                showIncorrectTagError();
            }
        }
    }

    /**
     * Does nothing once the dialog is gone. The platform title view is looked up by its resource
     * name at runtime; if it is not found, only the title text changes.
     */
    private void showIncorrectTagError() {
        if (getDialog() != null) {
            getDialog().setTitle(R.string.nfc_incorrect_dialog_header);

            final int alertTitleId = getActivity().getResources().getIdentifier("alertTitle", "id", "android");
            final TextView alertTitle = (TextView) getDialog().findViewById(alertTitleId);
            if (alertTitle != null) {
                alertTitle.setTextColor(Color.RED);
            }
        }
    }
}
