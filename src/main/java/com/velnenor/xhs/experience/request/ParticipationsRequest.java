/*
 * Fetches the current user's participations with a GET and hands the JSON string only to a
 * ParticipationsListener, such as the handler EventIdCache uses.
 */
package com.velnenor.xhs.experience.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velnenor.xhs.api.RequestPayload;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.settings.SettingsManager;

/**
 * ParticipationsRequest Request for the participations of the current user.
 */
public class ParticipationsRequest extends BaseRequest {
    static final String logTag = ParticipationsRequest.class.getName();

    /**
     * ParticipationsRequest constructor.
     * @param context the activity context
     */
    ParticipationsRequest(Context context) {
        super(context, ClientConfig.getInstance().getItems(), RequestPayload.create());
    }

    @Override
    public final void execute() {
        // When checkSessionReady fails it has already reported the missing session or network
        // itself, so nothing is sent here.
        if (checkSessionReady()) {
            // The url is the users endpoint plus "/<guid>/participations", while the auth headers,
            // including the API-Version value, come from the events api info.
            httpClient.getWithHeaders(getContext(),
                    ClientConfig.getInstance().getUclUsers().apiKey + "/"
                            + SettingsManager.getInstance().getGuid()
                            + "/participations",
                    buildAuthHeaders(ClientConfig.getInstance().getEvents()), new RequestParams(),
                    new ParticipationsResponseHandler(this));

        }
    }

    @Override
    protected final void deliverResult(String result) {
        synchronized (this) {
            // Listeners of any other type get no result.
            if (mListener2 instanceof ParticipationsListener) {
                ExperienceListener listener = mListener2;
                listener.onSuccess(result);
            }
        }
    }
}
