package com.velnenor.xhs.experience.request;

/**
 * Experience GET request type.
 */
public enum ExperienceQueryType {
    /**
     * Each path is empty or ends with a slash, so the id is appended directly after it.
     */
    EXPERIENCE_BY_ID(""), EXPERIENCE_BY_NFC_TAG("nfc/"), EXPERIENCE_BY_CAMPAIGN_ID("campaign/");
    private final String mRequestUrl;

    ExperienceQueryType(String requestUrl) {
        this.mRequestUrl = requestUrl;
    }

    /**
     * Gets the path of the url.
     * @return the path of the url
     */
    public final String getPath() {
        return mRequestUrl;
    }
}
