/*
 * Reserves a code for HMAC vouchers through an external bound service. reserve checks the
 * phone-state permission, stores the context and binds. When the service connects,
 * PassServiceConnection computes an HMAC and calls requestReservation. The server's reply then
 * reaches onVoucherReceived, which passes the code through the service before storing it. The
 * connection writes service, bound, context, disconnectRequested and statusLog directly, which is
 * why they are package-private. Each terminal path notifies the listener and then calls
 * unbindPassService(true).
 */
package com.velnenor.xhs.voucher.reserve;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.velnenor.voucherservice.IXperiaLoungeServices;
import com.velnenor.xhs.db.voucher.ReservedVoucher;
import com.velnenor.xhs.db.voucher.VoucherDao;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.permission.PermissionUtils;
import com.velnenor.xhs.voucher.VoucherType;

/**
 * Handles the reservation of a Voucher reserveURL for HMAC type Vouchers.
 */
public class HmacReserveTask extends ReserveVoucherTask {

    static final String CLASS_TAG = HmacReserveTask.class.getCanonicalName();
    /**
     * Set by the connection on the first connect and cleared on unbind; it is non-null only while
     * a binding is live.
     */
    IXperiaLoungeServices service = null;
    /**
     * Becomes true only in onServiceConnected, not when bindService returns.
     */
    boolean bound = false;

    // Context is needed for bindService.
    Context context;

    /**
     * True when this task asked for the unbind, so the connection does not report the disconnect
     * as a failure.
     */
    boolean disconnectRequested;
    private ServiceConnection serviceConnection;
    String statusLog;

    /**
     * Creates a new task to reserve a Voucher Code.
     *
     * @param url      URL to send the request to
     * @param listener Listener to send the request callback to
     */
    public HmacReserveTask(String url, ReserveListener listener, VoucherDao database,
                           ReservedVoucher voucherRecord) {
        super(url, listener, database, voucherRecord);
        // Starts the log as "voucherType_HMAC"; later steps append to it, e.g.
        // "voucherType_HMAC_binding_to_pass_apk".
        this.statusLog = "voucherType_" + VoucherType.HMAC.toString();
    }

    @Override
    public final void reserve(Context context) {
        // A missing permission is reported as -4, apart from the -2 used for other failures, and
        // nothing is bound.
        if (!PermissionUtils.hasPermission(context, PermissionRequest.READ_PHONE_STATE)) {
            statusLog = statusLog + "_user_permission_required";
            notifyListener(-4,
                           "user_permission_required", statusLog);
            return;
        }

        // Must be stored before bindPassService, which binds through this field; the connection
        // also reads it to send the request.
        this.context = context;

        serviceConnection = new PassServiceConnection(this);
        bindPassService();
    }

    @Override
    public final void onVoucherReceived(String privateKey, String voucherCode) {
        try {
            // Any exception from the remote call, including a failure to decrypt, becomes -2 and
            // ends the binding.
            voucherCode = service.fetchVoucher("Sony-Mobile-Device-Unique-1", privateKey, voucherCode);
        } catch (Exception e) {
            statusLog = statusLog + "_failed_to_decrypt_offer_" + e.getMessage();
            notifyListener(-2, "failed_to_decrypt_offer", statusLog);
            unbindPassService(true);
            return;
        }

        // A null result is reported as -2 and nothing is stored.
        if (voucherCode != null) {
            storeVoucherCode(voucherCode);
        } else {
            statusLog = statusLog + "_failed_to_decrypt_offer_VOUCHER_CODE_IS_NULL";
            notifyListener(-2, "failed_to_decrypt_offer", statusLog);
        }

        // The binding is released whether or not a code was stored, because the service is no
        // longer needed.
        unbindPassService(true);
    }

    @Override
    public final void onFailure(int errorCode, String error) {
        // The server's own errorCode is replaced by -2; only the error label keeps its detail.
        statusLog = statusLog + "_" + error;
        notifyListener(-2, error, statusLog);
        unbindPassService(true);
    }

    @Override
    public final void onError(ErrorDialogType errorType) {
        statusLog = statusLog + "_network_unavailable_error_type_" + errorType;
        notifyListener(-2, "network_unavailable", statusLog);

        unbindPassService(true);
    }


    private void bindPassService() {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.velnenor.xperialounge.services",
                                              "com.velnenor.voucherserver.VoucherService"));

        statusLog = statusLog + "_binding_to_pass_apk";

        boolean bindSucceeded = false;
        try {
            // BIND_AUTO_CREATE starts the service if it is not already running; the connection's
            // callbacks then arrive asynchronously.
            bindSucceeded = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException se) {
            // Raised when the caller may not bind to that component.
            statusLog = statusLog + "_pass_security_" + se.getMessage();
            notifyListener(-2, "pass_security", statusLog);
            unbindPassService(true);
            return;
        } catch (IllegalArgumentException iae) {
            // IllegalArgumentException is reported under the failed_to_get_private_key label.
            statusLog = statusLog + "_failed_to_get_private_key_" + iae.getMessage();
            notifyListener(-2, "failed_to_get_private_key", statusLog);
            unbindPassService(true);
            return;
        }

        // bound only becomes true in onServiceConnected, so unbindPassService acts only if a
        // connection already came in; a refused bind still registered the connection, so it is
        // released directly.
        if (!bindSucceeded) {
            context.unbindService(serviceConnection);
            statusLog = statusLog + "_failed_to_bind_to_pass";
            notifyListener(-2, "failed_to_bind_to_pass", statusLog);
        }
    }

    /**
     * Unbind XperiaLoungeServices.
     *
     * @param userRequest true if User or Developer requested a disconnection.
     */
    void unbindPassService(boolean userRequest) {
        // The bound guard means only the first of several calls releases the connection; later
        // calls do nothing.
        if (bound) {
            disconnectRequested = userRequest;
            bound = false;
            service = null;
            context.unbindService(serviceConnection);
        }
    }

}
