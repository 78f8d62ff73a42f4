/*
 * Reserves a code for OPEN vouchers, using the client identifier from settings as the reservation
 * key. reserve checks the phone-state permission and the key and then sends the request. The
 * server's reply comes back as a stored code on success, or as a listener notification on failure
 * or network error.
 */
package com.velnenor.xhs.voucher.reserve;

import android.content.Context;

import com.velnenor.xhs.db.voucher.ReservedVoucher;
import com.velnenor.xhs.db.voucher.VoucherDao;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.permission.PermissionUtils;
import com.velnenor.xhs.voucher.VoucherType;

/**
 * Handles the reservation of Voucher reserveURL for OPEN type Vouchers.
 */
public final class OpenReserveTask extends ReserveVoucherTask {
    /**
     * Each instance keeps its own log, starting as "voucherType_OPEN".
     */
    private String statusLog;

    /**
     * @param url The URL from the endpoint
     */
    public OpenReserveTask(String url, ReserveListener listener, VoucherDao database,
                           ReservedVoucher reservedVoucher) {
        super(url, listener, database, reservedVoucher);
        statusLog = "voucherType_" + VoucherType.OPEN.toString();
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

        // A null or empty identifier is treated alike and reported as -2 with
        // failed_to_get_private_key.
        String privateKey = SettingsManager.getInstance().getClientIdentifier();
        // Private key is expected to be present in an open voucher type
        if (privateKey != null && !privateKey.isEmpty()) {
            requestReservation(context, privateKey);
        } else {
            statusLog = statusLog + "_failed_to_get_private_key";
            notifyListener(-2, "failed_to_get_private_key", statusLog);
        }
    }

    @Override
    public final void onVoucherReceived(String voucherCode, String result) {
        // The code is stored as received; the second argument is not used.
        storeVoucherCode(voucherCode);
    }

    @Override
    public final void onFailure(int errorCode, String error) {
        statusLog = statusLog + "_" + error;
        // Unlike the HMAC task, this passes the server's errorCode to the listener unchanged.
        notifyListener(errorCode, error, statusLog);
    }

    @Override
    public final void onError(ErrorDialogType errorType) {
        statusLog = statusLog + "_network_unavailable_error_type_" + errorType;

        // Network problems are reported as -2 whatever errorType is; the type only appears in the
        // log text.
        notifyListener(-2, "network_unavailable", statusLog);
    }
}
