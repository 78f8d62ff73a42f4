package com.velnenor.xhs.experience.request;

import android.content.Context;

import com.velnenor.xhs.api.RequestPayload;
import com.velnenor.xhs.service.clientconfig.ClientConfig;

/**
 * ExperienceRequest Request for an experience by id, NFC tag or campaign id.
 */
public final class ExperienceRequest extends BaseRequest {
    private String experienceId;
    private ExperienceQueryType type;

    /**
     * ExperienceRequest constructor.
     * @param context the activity context
     * @param experienceId experienceId that will be part of the request url
     * @param type {@link ExperienceQueryType} of request to be made
     */
    public ExperienceRequest(Context context, String experienceId, ExperienceQueryType type) {
        // Uses the items api info as the base url and API version.
        super(context, ClientConfig.getInstance().getItems(), RequestPayload.create());
        this.experienceId = experienceId;
        this.type = type;
    }

    @Override
    protected final String getUrlPath() {
        // For example, base <items url>, type EXPERIENCE_BY_NFC_TAG and id 42 give <items
        // url>/nfc/42. EXPERIENCE_BY_ID adds no segment and gives <items url>/42.
        return super.getUrlPath() + "/" + type.getPath() + experienceId;
    }
}
