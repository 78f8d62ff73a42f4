package com.velnenor.xhs.experience.request;

import android.content.Context;

import com.velnenor.xhs.api.RequestPayload;
import com.velnenor.xhs.service.clientconfig.ClientConfig;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscribes the push registration id, together with the profiling parameters, to the
 * subscriptions API.
 */
public final class GcmSubscriptionRequest extends BaseRequest {
    private final String registrationId;

    /**
     * GcmSubscriptionRequest constructor.
     * @param context the context
     * @param payload the profiling parameters to subscribe with
     * @param registrationId the push registration id
     */
    public GcmSubscriptionRequest(Context context, RequestPayload payload, String registrationId) {
        super(context, ClientConfig.getSubscriptions(), payload);
        this.registrationId = registrationId;
    }

    @Override
    protected final JSONObject buildBody() throws JSONException, UnsupportedEncodingException {
        // The base profilingParameters and featuresSupported, plus the registration id.
        JSONObject body = super.buildBody();
        body.put("registrationId", registrationId);
        return body;
    }
}
