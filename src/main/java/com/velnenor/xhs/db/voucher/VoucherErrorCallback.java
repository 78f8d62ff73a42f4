/*
 * Converts a failed reservation reported through ReserveListener into an ERROR Resource with no
 * data, carrying the given code, message and detail, for the lookup that started the request.
 */
package com.velnenor.xhs.db.voucher;

import com.velnenor.xhs.db.DbEventType;
import com.velnenor.xhs.db.Resource;
import com.velnenor.xhs.db.ResourceLiveData;
import com.velnenor.xhs.voucher.reserve.ReserveListener;

final class VoucherErrorCallback implements ReserveListener {
    final VoucherLookupObserver observer;

    VoucherErrorCallback(VoucherLookupObserver observer) {
        this.observer = observer;
    }
    @Override
    public final void onReserveResult(int code, String message, String detail) {
        final ResourceLiveData<String> result = observer.result;
        Resource<String> resource = new Resource<>();
        resource.status = DbEventType.ERROR;
        resource.data = null;
        resource.code = code;
        resource.message = message;
        resource.detail = detail;
        // postValue may be called from any thread; the value reaches observers on the main thread.
        result.postValue(resource);
    }
}
