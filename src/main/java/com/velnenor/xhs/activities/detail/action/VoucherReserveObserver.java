/*
 * Reacts to each result of the voucher lookup started by VoucherComponent.logAcceptance. An ERROR
 * result is routed by its code to a permission request, a pass-download dialog, the enter-code
 * dialog or a generic alert, and is then logged as a failure. A SUCCESS result logs the reserved
 * code and shows it in a VoucherDialogFragment. Both paths close dialogs first, and every path
 * except the enter-code one enables the button.
 */
package com.velnenor.xhs.activities.detail.action;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.db.DbEventType;
import com.velnenor.xhs.db.Resource;
import com.velnenor.xhs.dialog.DownloadPassDialogFragment;
import com.velnenor.xhs.dialog.EnterCodeDialog;
import com.velnenor.xhs.dialog.VoucherDialogFragment;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.permission.PermissionRequest;

final class VoucherReserveObserver implements Observer {
    final VoucherComponent component;

    VoucherReserveObserver(VoucherComponent voucherComponent) {
        component = voucherComponent;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        // Any status other than ERROR and SUCCESS matches no case and is ignored.
        switch (resource.status) {
            case DbEventType.ERROR:
                String logDataResult = "Failed to reserve voucher. errorCode: " + resource.code + " errorMessage: " + resource.message;
                logDataResult += "logDataResult: " + resource.detail;

                DialogUtils.dismissAlertDialog();
                DialogUtils.dismissProgress();
                // Code -4 asks the host for the phone-state permission. Nothing runs the lookup
                // again here, so the user must tap once more after granting it.
                if (-4 == resource.code) {
                    component.host.requestPermission(PermissionRequest.READ_PHONE_STATE);
                    component.enableActionButton();
                } else if (702 == resource.code) {
                    component.host.showDialog(new DownloadPassDialogFragment());
                    component.enableActionButton();
                } else if (704 == resource.code) {
                    EnterCodeDialog enterCodeDialog = EnterCodeDialog.newInstance(component.voucherRecord.experienceId, component.voucherRecord.campaignId);
                    enterCodeDialog.callback = new VoucherCodeListener(component, enterCodeDialog);
                    enterCodeDialog.showDialog(component.activity.getSupportFragmentManager());
                } else {

                    // Any other code shows an alert with the unable-to-contact text, which cannot
                    // be closed by touching outside it.
                    FragmentActivity fragmentactivity = component.activity;
                    String s = fragmentactivity.getString(R.string.unable_to_contact_service);
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragmentactivity);
                    builder.setTitle(component.activity.getResources().getString(R.string.redeem_dialog_header_title));
                    builder.setMessage(s);
                    builder.setPositiveButton(R.string.generic_ok, new VoucherDialogDismissListener(component));
                    android.app.AlertDialog alertdialog = builder.create();
                    alertdialog.setCanceledOnTouchOutside(false);
                    alertdialog.show();

                    component.enableActionButton();
                    component.enableActionButton();
                }

                // This runs for every error code, including 704, with resource.detail as the
                // result text.
                VoucherComponent.logReserveFailure(resource.detail);
                break;

            case DbEventType.SUCCESS:
                // On success the data payload is the voucher code string, which is both logged and
                // shown to the user.
                String voucherCode = (String) resource.data;
                String logResult = "Reserve_voucher_with_experienceID_" + component.voucherRecord.experienceId + "_campaignID_" + component.voucherRecord.campaignId;
                InternalLogger.send("xl::voucher::reserved",
                        new LogData.Builder()
                                .with("action", "Voucher_button_view")
                                .with("experienceId", component.voucherRecord.experienceId)
                                .with("voucherCode", voucherCode)
                                .with("result", logResult)
                                .with("status", "Succeeded")
                                .build());

                DialogUtils.dismissAlertDialog();
                DialogUtils.dismissProgress();
                component.host.showDialog(VoucherDialogFragment.newInstance(component.voucherRecord.experienceId, voucherCode));
                component.enableActionButton();
                return;
        }
    }
}
