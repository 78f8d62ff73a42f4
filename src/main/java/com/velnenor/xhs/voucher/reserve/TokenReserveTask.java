/*
 * Reserves a code for TOKEN vouchers, sending the campaign token as the reservation key once the
 * phone-state permission is confirmed. A success stores the returned code. A server failure passes
 * its errorCode through, while a network error becomes -2.
 */
package com.velnenor.xhs.voucher.reserve;

import android.content.Context;

import com.velnenor.xhs.db.voucher.ReservedVoucher;
import com.velnenor.xhs.db.voucher.VoucherDao;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.permission.PermissionUtils;
import com.velnenor.xhs.voucher.VoucherType;

/**
 * Handles the reservation of Voucher reserveURL for TOKEN type Vouchers.
 */
public final class TokenReserveTask extends ReserveVoucherTask {

    /**
     * VoucherCallback builds this task only with a non-null, non-empty token, so no check is done
     * here.
     */
    private String token;
    private String statusLog;

    public TokenReserveTask(String token, String url, ReserveListener listener,
                            VoucherDao database, ReservedVoucher reservedVoucher) {
        super(url, listener, database, reservedVoucher);
        this.token = token;
        this.statusLog = "voucherType_" + VoucherType.TOKEN.toString();
    }

    @Override
    public final void reserve(Context context) {
        // A missing permission is reported as -4 and no request is sent.
        if (!PermissionUtils.hasPermission(context, PermissionRequest.READ_PHONE_STATE)) {
            statusLog = statusLog + "_user_permission_required";
            notifyListener(-4,
                           "user_permission_required", statusLog);
            return;
        }

        requestReservation(context, token);
    }

    @Override
    public final void onVoucherReceived(String voucherCode, String result) {
        // The second argument is not used; only the code is stored.
        storeVoucherCode(voucherCode);
    }

    @Override
    public final void onFailure(int errorCode, String error) {
        statusLog = statusLog + "_" + error;
        // The server's errorCode reaches the listener unchanged, with the error label appended to
        // the log.
        notifyListener(errorCode, error, statusLog);
    }

    @Override
    public final void onError(ErrorDialogType errorType) {
        statusLog = statusLog + "_network_unavailable_error_type_" + errorType;
        notifyListener(-2, "network_unavailable", statusLog);
    }
}
