/*
 * Reacts to the result of a campaign-type lookup for one voucher. On success it builds the
 * reservation task that matches the resolved type and starts it with the application context. On a
 * lookup failure or a network error it reports a result code through the handler instead. Every
 * path reads the handler's package-private fields (listener, database, record, campaign token) and
 * appends a suffix to its statusLog, which later reaches the listener as the detailed message.
 */
package com.velnenor.xhs.voucher;

import com.velnenor.xhs.api.CampaignTypeListener;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.voucher.reserve.HmacReserveTask;
import com.velnenor.xhs.voucher.reserve.OpenReserveTask;
import com.velnenor.xhs.voucher.reserve.ReserveVoucherTask;
import com.velnenor.xhs.voucher.reserve.TokenReserveTask;

public final class VoucherCallback implements CampaignTypeListener {
     /**
      * Holds all of this attempt's state; the callbacks keep no state of their own, so every
      * status suffix accumulates on handler.statusLog.
      */
     final VoucherHandler handler;

    public VoucherCallback(VoucherHandler task){
        handler = task;
    }

    @Override
    public final void onCampaignTypeResolved(VoucherType type, String reserveUrl) {

        // The URL is recorded before any branch, so every later message carries it, e.g.
        // "..._reserveURL_<url>_campaign_token_is_missing".
        handler.statusLog = handler.statusLog + "_reserveURL_" + reserveUrl;

        // With no listener, no task is started and the failure is only logged internally, since no
        // one could receive a result.
        if (handler.listener != null) {

            ReserveVoucherTask reserveTask = null;

            switch (type) {
                case HMAC:
                    reserveTask = new HmacReserveTask(reserveUrl, handler.listener,
                                                      handler.database, handler.voucherRecord);
                    // HMAC reservation needs the external services package to be enabled at the
                    // server-configured minimum version; otherwise it reports 702 and never calls
                    // reserve.
                    if (VoucherHandler.isPassInstalled()) {
                        reserveTask.reserve(SonyXperiaCefApplication.getContext());
                    } else {
                        handler.statusLog = handler.statusLog +
                                            "_lookup_successful_but_pass_apk_is_missing_prompt_download_pass_dialog_and_abort";
                        handler.reportResult(702, "pass_apk_is_missing", handler.statusLog);
                    }
                    break;
                case TOKEN:
                    // A null or empty token is reported as 704, and the break leaves the switch
                    // before any task is built.
                    if (handler.campaignToken == null || handler.campaignToken.isEmpty()) {
                        // No token means no point in proceeding
                        handler.statusLog = handler.statusLog + "_campaign_token_is_missing";
                        handler.reportResult(704, "campaign_token_is_missing", handler.statusLog);
                        break;
                    }

                    reserveTask = new TokenReserveTask(handler.campaignToken, reserveUrl,
                                                       handler.listener, handler.database,
                                                       handler.voucherRecord);
                    reserveTask.reserve(SonyXperiaCefApplication.getContext());
                    break;
                case OPEN:
                    reserveTask = new OpenReserveTask(reserveUrl, handler.listener,
                                                      handler.database, handler.voucherRecord);
                    reserveTask.reserve(SonyXperiaCefApplication.getContext());
                    break;
                // Also covers UNKNOWN, which is reported as 703.
                default:
                    handler.statusLog = handler.statusLog +
                                        "_lookup_successful_but_the_voucher_type_is_unknown";
                    handler.reportResult(703, "unknown_voucher_type", handler.statusLog);
                    break;
            }
        } else {
            handler.statusLog = handler.statusLog +
                                "_lookup_successful_but_missing_an_activity_or_the_reserveCallback";
            VoucherHandler.logFailure(handler.statusLog);
        }

    }

    @Override
    public final void onFailure(int errorCode, String info) {
        handler.statusLog = handler.statusLog + "_voucher_lookup_failed_" + info;
        // The lookup's own errorCode is dropped; only info goes into the log, and the result is
        // always 705.
        handler.reportResult(705, "voucher_lookup_failed", handler.statusLog);
    }

    @Override
    public final void onError(ErrorDialogType type) {
        handler.statusLog = handler.statusLog + "_network_unavailable_error_type_" + type;

        // Uses -2, the same code the reservation tasks use for network errors, so the listener
        // sees both kinds of network error alike.
        handler.reportResult(-2, "network_unavailable", handler.statusLog);
    }
}
