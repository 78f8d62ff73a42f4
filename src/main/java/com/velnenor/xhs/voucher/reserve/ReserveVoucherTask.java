package com.velnenor.xhs.voucher.reserve;

import android.content.Context;

import com.velnenor.xhs.api.ReserveVoucherRequest;
import com.velnenor.xhs.api.VoucherListener;
import com.velnenor.xhs.db.voucher.DeleteVoucherTask;
import com.velnenor.xhs.db.voucher.ReservedVoucher;
import com.velnenor.xhs.db.voucher.VoucherDao;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

import org.json.JSONObject;

/**
 * Handles the sending and receiving of a request to reserve a new Voucher Code.
 */
public abstract class ReserveVoucherTask implements VoucherListener {

    private static final String TAG = ReserveVoucherTask.class.getSimpleName();
    private final String url;

    private ReserveListener listener;
    private VoucherDao database;
    private ReservedVoucher voucherRecord;

    ReserveVoucherTask(String url, ReserveListener listener, VoucherDao database,
                       ReservedVoucher voucherRecord) {
        this.url = url;
        this.listener = listener;
        this.database = database;
        this.voucherRecord = voucherRecord;
    }

    /**
     * Attempt to reserve a Voucher Code.
     *
     * @param context the context from which the running application can be accessed
     */
    abstract public void reserve(Context context);

    /**
     * Sends a request to the endpoint to reserve a Voucher Code.
     *
     * @param context    current context
     * @param privateKey the key sent with the reservation request
     */
    final void requestReservation(Context context, String privateKey) {
        // What the key holds depends on the subclass: an HMAC, the client identifier or the
        // campaign token.
        ReserveVoucherRequest reserveVoucherRequest =
                new ReserveVoucherRequest(context, url, privateKey, buildPostData());
        // Routes the response to this task's onVoucherReceived, onFailure or onError.
        reserveVoucherRequest.listener = this;
        reserveVoucherRequest.execute();
    }

    /**
     * Retrieves the data needed for the post.
     *
     * @return the JSONObject containing the data
     */
    static JSONObject buildPostData() {
        // Also called by PassServiceConnection to compute the HMAC, so on that path the data is
        // built twice: once for the key and once for the body.
        SettingsManager settingsManager = SettingsManager.getInstance();
        JSONObject data = settingsManager.buildReservationData();

        new StringBuilder("Generated post data: ").append(data.toString());

        return data;
    }

    /**
     * Notifies the listener of the status.
     *
     * @param errorCode Code describing why the request failed
     * @param error     Human-readable status
     * @param statusLog Detailed information regarding the state of the process
     */
    protected final void notifyListener(int errorCode, String error, String statusLog) {

        // Same fallback as VoucherHandler.reportResult, but logged under action "Reserve_voucher".
        if (listener != null) {
            listener.onReserveResult(errorCode, error, statusLog);
        } else {
            String status = "Failed";
            LogData logInfo = new LogData.Builder()
                    .with("action", "Reserve_voucher")
                    .with("result", statusLog + "_aborting_LISTENER_IS_NULL")
                    .with("status", status)
                    .build();
            InternalLogger.send("xl::voucher::reserved", logInfo);
        }
    }

    /**
     * Stores the voucher code in the database.
     *
     * @param voucherCode the reserved voucher code
     */
    final void storeVoucherCode(String voucherCode) {
        // This is the caller's record object itself, so VoucherHandler.voucherRecord gets the code
        // too.
        ReservedVoucher reservedVoucher = voucherRecord;
        reservedVoucher.voucherCode = voucherCode;

        DeleteVoucherTask task = new DeleteVoucherTask(database);
        ReservedVoucher[] voucher = new ReservedVoucher[1];
        voucher[0] = reservedVoucher;
        task.execute(voucher);
    }
}
