/*
 * Delivers a reserved voucher to a VoucherListener and turns reservation failures into user-facing
 * texts. A 200 or 201 with a body must be JSON holding voucher; iv is optional. Everything else
 * goes to onFailure, which reads status_code from the error body to pick a string resource that
 * becomes the message passed to handleError.
 */
package com.velnenor.xhs.api;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sonyericsson.xhs.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class ReserveVoucherResponseHandler extends AsyncHttpResponseHandler {
    final ReserveVoucherRequest request;

    ReserveVoucherResponseHandler(ReserveVoucherRequest request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if ((statusCode == 201 || statusCode == 200) && responseBody != null) {
            String body;
            try {
                body = new String(responseBody, "utf-8");

                JSONObject jsonBody = new JSONObject(body);
                String voucher = jsonBody.getString("voucher");
                // optString gives "" for a missing iv instead of throwing, so only a missing
                // voucher fails the parse.
                String cryptoIv = jsonBody.optString("iv");

                synchronized (request) {
                    if (request.getListener() instanceof VoucherListener) {
                        ((VoucherListener)request.getListener()).onVoucherReceived(voucher, cryptoIv);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                String message = "successful_but_with_unsupportedEncodingException_" + e.getMessage();
                request.handleError(e, null, message, -2);
            } catch (JSONException e) {
                String message = "_successful_but_with_jsonException_" + e.getMessage();
                request.handleJsonError(e, message);
            }
        } else {
            // A success code with no body also lands here, where onFailure reports it with that
            // HTTP status code.
            Throwable t = new Throwable("failed_to_parse_json");
            onFailure(statusCode, headers, responseBody,
                    t);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String body;
        try {
            if (responseBody != null) {
                body = new String(responseBody, "utf-8");

                JSONObject jsonBody = new JSONObject(body);

                // optInt gives 0 when status_code is missing, which selects the generic
                // offer-unavailable text and reports code 0.
                int jsonStatusCode = jsonBody.optInt("status_code");

                // Codes 400, 401 and 403 share one text, 404 picks the wrong-code text and 410 the
                // used-code text; for example {"status_code":410} reports the used-code text with
                // code 410.
                String responseMessage = jsonStatusCode == 400 ? request.getContext().getString(R.string.enter_code_campaign_unavailable)
                    : jsonStatusCode == 401 ? request.getContext().getString(R.string.enter_code_campaign_unavailable)
                        : jsonStatusCode == 403 ? request.getContext().getString(R.string.enter_code_campaign_unavailable)
                                : jsonStatusCode == 404 ? request.getContext().getString(R.string.enter_code_dialog_wrong_code_text)
                                        : jsonStatusCode == 410 ? request.getContext().getString(R.string.enter_code_dialog_used_code_text)
                                                : request.getContext().getString(R.string.dialog_text_offer_unavailable);
                // The code from the body replaces the HTTP status, unless error is an
                // HttpResponseException, whose own code handleError uses instead.
                request.handleError(error, responseBody, responseMessage, jsonStatusCode);
            } else {
                String message = "failed_to_parse_json_onReserveFailure_response_body_was_null";
                request.handleError(error, null, message, statusCode);
            }
        } catch (JSONException e) {
            String message = "onReserveFailure_with_jsonException_" + e.getMessage();
            // A body that is not JSON ends here as onFailure(-2, ...).
            request.handleJsonError(e, message);
        } catch (UnsupportedEncodingException e) {
            String message = "onReserveFailure_but_with_unsupportedEncodingException_" + e.getMessage();
            request.handleError(e, null, message, -2);
        }
    }
}
