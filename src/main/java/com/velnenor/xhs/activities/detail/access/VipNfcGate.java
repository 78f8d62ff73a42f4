/*
 * Decides whether the detail screen may show an experience. handleExperience checks VIP first: a
 * VIP experience while the app's vipEnabled setting is off gets a no-VIP alert. An allowed
 * experience that has NFC settings, with bypass off, needs a tag scan. With NFC on, startFlow
 * shows the scan dialog and keeps it in pendingHandle; with NFC off, an alert leads to the system
 * settings. The activity must pass tag intents to onTagDiscovered, which shares pendingHandle and
 * scanCallback with ClearDialogCallback, and every alert built by showDialog finishes the activity
 * when dismissed.
 */
package com.velnenor.xhs.activities.detail.access;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.dialog.NfcScanDialog;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.util.date.PackageUtils;

public final class VipNfcGate {

    /**
     * When true, the NFC step is skipped even for experiences that have NFC settings.
     */
    private boolean bypassNfc = false;
    /**
     * Package-private so ClearDialogCallback can clear it; null whenever no scan dialog is
     * waiting.
     */
    NfcScanDialog pendingHandle;
    private ClearDialogCallback scanCallback;

    public VipNfcGate(boolean allowNfcOnEmulator) {
        bypassNfc = allowNfcOnEmulator;
    }

    public final void handleExperience(FragmentActivity activity, Experience experience) {
        if (allowsAccess(experience)) {

            if (experience.settings.getNfc() != null && ! bypassNfc) {
                PackageUtils.getInstance();
                if (PackageUtils.isNfcEnabled()) {
                    startFlow(activity, experience);
                } else {
                    showDialog(activity, R.layout.nfc_enable_dialog_content,
                            R.string.nfc_enable_dialog_header, R.string.enable,
                            new NfcSettingsListener(this, activity));
                }
            }
        } else {
            showNoVipDialog(activity);
        }
    }

    private static boolean allowsAccess(Experience experience) {
        return ! requiresVip(experience);
    }

    private static boolean requiresVip(Experience experience) {
        // Only a VIP experience with vipEnabled off is blocked; for example, isVip true with
        // vipEnabled true gives access.
        return experience.settings.isVip() && ! SettingsManager.getInstance().appSettings.vipEnabled;
    }

    private void showNoVipDialog(FragmentActivity activity) {
        showDialog(activity, R.layout.no_vip_user_alert,
                R.string.noVipUserTitle, R.string.keepBrowsingButton, new NoVipDismissListener(this, activity));
    }

    private void showDialog(
            Activity activity,
            int layoutId,
            int titleId,
            int buttonTextId,
            DialogInterface.OnClickListener listener) {
        View noVipUser = activity.getLayoutInflater().inflate(layoutId, null);

        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setTitle(titleId).setCancelable(true).setView(noVipUser);
        b.setPositiveButton(buttonTextId, listener).create();
        b.show().setOnDismissListener(new FinishOnDismissListener(this, activity));
    }

    private void startFlow(FragmentActivity activity, Experience experience) {
        // Each flow gets a fresh callback whose callbackInvoked starts false, so a tag seen during
        // an earlier scan never keeps a later one open.
        scanCallback = new ClearDialogCallback(this, activity);
        pendingHandle = NfcScanDialog.showNfcScanDialog(activity, experience, scanCallback);
    }

    /**
     * A tag that the scan dialog's foreground dispatch handed to the activity. A tag of the
     * experience is the scan: the dialog goes and the experience stays open. Another tag leaves
     * the dialog up.
     */
    public final void onTagDiscovered(Intent intent) {
        if (pendingHandle != null && pendingHandle.isTagOfExperience(intent)) {
            // The flag is set before dismiss so that the callback, if dismissal reaches it, skips
            // finishing the activity.
            scanCallback.callbackInvoked = true;
            pendingHandle.dismiss();
        }
    }

}
