/*
 * Reacts to each value of an experience's stored voucher code: a present code is posted as SUCCESS
 * to the caller's result, while a null or empty one starts a server request for the campaign,
 * whose failures come back through VoucherErrorCallback.
 */
package com.velnenor.xhs.db.voucher;

import androidx.lifecycle.Observer;

import com.velnenor.xhs.api.CampaignTypeRequest;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.db.DbEventType;
import com.velnenor.xhs.db.Resource;
import com.velnenor.xhs.db.ResourceLiveData;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.date.StringUtils;
import com.velnenor.xhs.voucher.VoucherCallback;
import com.velnenor.xhs.voucher.VoucherHandler;

final class VoucherLookupObserver implements Observer {
    final VoucherRepository repository;
    final ResourceLiveData result;
    final ReservedVoucher request;

    VoucherLookupObserver(VoucherRepository repository, ResourceLiveData result, ReservedVoucher request) {
        this.repository = repository;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void onChanged(Object o) {
        String voucherCode = (String) o;
        // Empty strings count as missing, so a row saved with an empty code also triggers a
        // request.
        if (StringUtils.isNullOrEmpty(voucherCode)) {
            // No stored code for this experience, ask the server for one
            VoucherErrorCallback errorCallback = new VoucherErrorCallback(this);
            // The handler receives the DAO, and the error callback posts into the same result this
            // observer owns.
            VoucherHandler voucherHandler = new VoucherHandler(
                    request,
                    errorCallback,
                    repository.dao);
            voucherHandler.statusLog = "Executing_voucher_lookup_campaignId_"
                    + voucherHandler.voucherRecord.campaignId + "_experienceId_"
                    + voucherHandler.voucherRecord.experienceId;
            ServerUrls.getInstance();
            String url = ServerUrls.buildVouchersUrl(voucherHandler.voucherRecord.campaignId);
            CampaignTypeRequest serverRequest = new CampaignTypeRequest(SonyXperiaCefApplication.getAppContext(), url);
            serverRequest.listener = new VoucherCallback(voucherHandler);
            serverRequest.execute();
        } else {
            // The observer stays attached, so if a code is later written for this experience the
            // table change re-runs the query and this branch posts SUCCESS.
            final ResourceLiveData<String> result = this.result;
            Resource<String> resource = new Resource<>();
            resource.status = DbEventType.SUCCESS;
            resource.data = voucherCode;
            result.postValue(resource);
        }
    }
}
