/*
 * Turns the campaign-type response into a CampaignTypeListener call: a 200 body must be JSON with
 * string fields campaign_type and link_to_reserve, the first matched without regard to case
 * against the HMAC, OPEN and TOKEN names. Only a known type together with a non-empty link counts
 * as success; every other outcome goes back to the request's handleError or handleJsonError.
 */
package com.velnenor.xhs.api;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velnenor.xhs.voucher.VoucherType;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class CampaignTypeResponseHandler extends AsyncHttpResponseHandler {
    final CampaignTypeRequest request;
   
    CampaignTypeResponseHandler(CampaignTypeRequest request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (statusCode == 200) {
            try {
                String body = new String(responseBody, "utf-8");
                JSONObject jsonBody = new JSONObject(body);

                String typeStr = jsonBody.getString("campaign_type");
                VoucherType type = VoucherType.UNKNOWN;
                // Any other text leaves UNKNOWN, which the check below reports as failure code
                // 703.
                if (typeStr.equalsIgnoreCase(VoucherType.HMAC.getString())) {
                    type = VoucherType.HMAC;
                } else if (typeStr.equalsIgnoreCase(VoucherType.OPEN.getString())) {
                    type = VoucherType.OPEN;
                } else if (typeStr.equalsIgnoreCase(VoucherType.TOKEN.getString())) {
                    type = VoucherType.TOKEN;
                }

                String reserveUrl = jsonBody.getString("link_to_reserve");
                
                if (type != VoucherType.UNKNOWN && !reserveUrl.isEmpty()) {
                    // Locks the same monitor as handleError; a listener that is not a
                    // CampaignTypeListener gets no success call at all.
                    synchronized(request) {
                        if(request.getListener() instanceof CampaignTypeListener) {
                            ((CampaignTypeListener)request.getListener()).onCampaignTypeResolved(type, reserveUrl);
                        }
                    }
                }
                else {
                    String message = "successful_but_unable_to_resolve_voucher_type_" + type
                            + "_or_reserve_url_ " + reserveUrl;
                    // A plain Exception with a non-empty message ends as listener.onFailure(703,
                    // message).
                    request.handleError(new Exception(), responseBody, message, 703);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                String message = "successful_but_with_unsupportedEncodingException_" + e.getMessage();
                request.handleError(e, responseBody, message, -2);
            } catch (JSONException e) {
                e.printStackTrace();
                String message = "_successful_but_with_jsonException_" + e.getMessage();
                // A missing key or a body that is not JSON lands here, giving onFailure(-2, ...)
                // with the failed_to_parse_json prefix.
                request.handleJsonError(e, message);
            }
        } else {
            String message = "successful_but_status_code_is_" + statusCode;
            request.handleError(new Exception(), responseBody, message, 703);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The built message is never empty, so handleError uses it and does not read the
        // throwable's message even when error is null.
        String errorMessage = error != null ? error.getMessage() : "";
        String message = "onFailure_with_failure_error_" + errorMessage + "_statusCode_" + statusCode;
        request.handleError(error, responseBody, message, statusCode);
    }
}
