/*
 * Holds the state of one voucher reservation attempt: the record, the listener, the DAO, the
 * campaign token taken from the record, and a growing status log. VoucherCallback reads these
 * fields directly. It also provides three helpers: one reports a result to the listener or, when
 * there is none, logs it, one checks whether the external services package is installed and
 * enabled, and one sends an internal failure event.
 */
package com.velnenor.xhs.voucher;

import com.velnenor.xhs.db.voucher.ReservedVoucher;
import com.velnenor.xhs.db.voucher.VoucherDao;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.date.PackageUtils;
import com.velnenor.xhs.voucher.reserve.ReserveListener;

public final class VoucherHandler {
    String campaignToken;

    ReserveListener listener;
    VoucherDao database;
    public String statusLog;
    public ReservedVoucher voucherRecord;


    /**
     * @param record    The voucher record to reserve a code for
     * @param listener  The listener that is informed when the voucher code has been reserved or if something went wrong
     * @param database  The database
     */
    public VoucherHandler(ReservedVoucher record, ReserveListener listener, VoucherDao database) {
        this.voucherRecord = record;
        this.listener = listener;
        this.database = database;
        // The token is copied once at construction; assigning a new value to record.campaignToken
        // later does not change it.
        this.campaignToken = record.campaignToken;
    }


    /**
     * If there is no listener, the result code and error label are lost and only the status text
     * is logged, with "_aborting_LISTENER_IS_NULL" added.
     */
    final void reportResult(int result, String error, String statusInternal){

        if (listener != null) {
            listener.onReserveResult(result, error, statusInternal);
        } else {
            logFailure(statusInternal+"_aborting_LISTENER_IS_NULL");
        }

    }


    /**
     * Returns true only if the package is enabled at or above passMinimumVersion from the server
     * configuration.
     */
    public static boolean isPassInstalled() {
        ServerUrls server = ServerUrls.getInstance();
        int minVersionRequired = server.passMinimumVersion;
        return PackageUtils.getInstance().isAppEnabled("com.velnenor.xperialounge.services", minVersionRequired);
    }


    /**
     * Every event uses the same action and "Failed" status, so only the result text tells one
     * failure from another.
     */
    static void logFailure(String statusInternal) {
        LogData logInfo;
        String action = "Generic_voucher_handler";
        String status = "Failed";
        logInfo = new LogData.Builder()
                .with("action", action)
                .with("result", statusInternal)
                .with("status", status)
                .build();
        InternalLogger.send("xl::voucher::reserved", logInfo);
    }

}
