package com.velnenor.xhs.registration;

import android.content.Context;
import android.webkit.URLUtil;

import com.loopj.android.http.RequestParams;
import com.velnenor.xhs.api.ReserveVoucherRequest;
import com.velnenor.xhs.api.VoucherListener;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.user.UserSession;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.http.JsonHttpClient;

/**
 * Registers the user for a membership campaign: reserves the campaign's code on the voucher
 * server (as an open voucher, keyed by the client identifier), hands it to the RedeemCallback, and
 * then redeems the URL built from it. Callbacks may be detached while the caller is paused; a
 * result that arrives then is dropped.
 */
public class CampaignRegistrar implements VoucherListener {

    private Context context;
    private final String campaignId;
    private RedeemCallback redeemCallback;
    private RegistrationCallback registrationCallback;

    public CampaignRegistrar(Context context, String campaignId, RedeemCallback redeemCallback) {
        this.context = context.getApplicationContext();
        this.campaignId = campaignId;
        this.redeemCallback = redeemCallback;
    }

    public void setRegistrationCallback(RegistrationCallback registrationCallback) {
        this.registrationCallback = registrationCallback;
    }

    public void setRedeemCallback(RedeemCallback redeemCallback) {
        this.redeemCallback = redeemCallback;
    }

    /**
     * Reserves the campaign's code.
     */
    public void start() {
        if (campaignId == null || campaignId.isEmpty()) {
            if (redeemCallback != null) {
                redeemCallback.onInvalidParameter("campaignId");
            }
            return;
        }
        SettingsManager settings = SettingsManager.getInstance();
        ReserveVoucherRequest request = new ReserveVoucherRequest(context,
                ServerUrls.buildVouchersUrl(campaignId) + "/reserve",
                settings.getClientIdentifier(), settings.buildReservationData());
        request.listener = this;
        request.execute();
    }

    /**
     * Calls the redeem URL; a 202 answer means the registration is pending.
     */
    public void redeem(String url, RegistrationCallback callback) {
        registrationCallback = callback;
        if (!URLUtil.isValidUrl(url)) {
            if (redeemCallback != null) {
                redeemCallback.onInvalidUrl(url);
            }
            return;
        }
        JsonHttpClient.getInstance().get(context, url, new RequestParams(), new RedeemResponseHandler(this));
    }

    /**
     * Drops the callbacks; later results go nowhere.
     */
    public void release() {
        redeemCallback = null;
        registrationCallback = null;
    }

    @Override
    public void onVoucherReceived(String voucher, String cryptoIv) {
        if (redeemCallback != null) {
            redeemCallback.onRedeemCodeReceived(voucher);
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {
        if (registrationCallback != null) {
            registrationCallback.onRegistrationError(errorCode, message);
        }
    }

    @Override
    public void onError(ErrorDialogType errorType) {
        onFailure(-2, "network_unavailable_error_type_" + errorType);
    }

    final void onRedeemed(int statusCode) {
        if (statusCode == 202) {
            if (redeemCallback != null) {
                redeemCallback.onRegistrationPending();
            }
        } else {
            UserSession.getInstance().onCampaignRegistered(campaignId);
            if (registrationCallback != null) {
                registrationCallback.onRegistrationSucceeded();
            }
        }
    }
}
