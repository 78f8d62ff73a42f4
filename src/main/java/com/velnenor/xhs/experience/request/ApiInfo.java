package com.velnenor.xhs.experience.request;

/**
 * Holds the endpoint url and the API version used by a request.
 */
public class ApiInfo {
    private static final String logTag = ApiInfo.class.getName();

    /**
     * The unpopulated value constant represent is a value that has not been initialized yet.
     */
    public static String unpopulatedValue = "api-is-not-populated";

    /**
     * The endpoint url.
     */
    public String apiKey;
    /**
     * The apiVersion.
     */
    String headerValue;


    /**
     * ApiInfo constructor
     * @param apiKey the endpoint url.
     * @param apiMinorVersion the API version.
     */
    public ApiInfo(String apiKey, String apiMinorVersion) {
        this.apiKey = apiKey;
        // The API version is stored as headerValue because buildAuthHeaders sends it as the value
        // of the API-Version header.
        this.headerValue = apiMinorVersion;
    }

    /**
     * Returns header name.
     * @return header name
     */
    static String getHeaderName() {
        return "API-Version";
    }
}
