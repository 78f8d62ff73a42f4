package com.velnenor.xhs.experience.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velnenor.xhs.application.SessionInfoHolder;
import com.velnenor.xhs.api.ApiRequest;
import com.velnenor.xhs.api.ErrorListener;
import com.velnenor.xhs.api.RequestPayload;
import com.velnenor.xhs.api.RequestPayloadSerializer;
import com.velnenor.xhs.experiencemodel.model.SupportedFeatures;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.http.JsonHttpClient;
import com.velnenor.xhs.util.http.NetworkUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class of the experience API requests.
 */
public abstract class BaseRequest extends ApiRequest {
    static final String logTag = BaseRequest.class.getName();
    /**
     * One handler per request. It keeps a reference to this request and delivers each response of
     * execute back to it.
     */
    final AsyncHttpResponseHandler responseHandler = new ContentResponseHandler(this);
    ApiInfo apiInfo;
    /**
     * Holds the caller's listener unwrapped. getListener and the deliver methods read this field,
     * while the inherited listener field gets the forwarding wrapper.
     */
    ExperienceListener mListener2;

    private RequestPayload sessionInfo;

    /**
     * The module versions announced as featuresSupported; the new-model loaders announce theirs.
     */
    public java.util.Map<String, java.util.List<String>> supportedFeatures = SupportedFeatures.getInstance();

    /**
     * Constructs a BaseRequest.
     * @param context the context in which to execute the request.
     * @param apiInfo information about the API compatibility.
     * @param requestPayload the initial payload of the request.
     */
    BaseRequest(Context context, ApiInfo apiInfo, RequestPayload requestPayload) {
        super(context, JsonHttpClient.getInstance());
        this.apiInfo = apiInfo;
        sessionInfo = requestPayload;
    }

    public void execute() {
        // Without network nothing is sent, and the request is handed to handleNetworkUnavailable
        // instead.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // A JSON or encoding error while building the request only prints a stack trace, so
            // the listener gets no callback and nothing is sent.
            try {
                String url = signUrl(getUrlPath());
                Header[] headers = buildHeaders();
                JSONObject body = buildBody();
                StringEntity entity = new StringEntity(body.toString(), "UTF-8");
                // The content type is set on the entity as well as in buildHeaders.
                entity.setContentType(new BasicHeader("Content-Type", "application/json"));
                httpClient.post(getContext(),
                        url, headers, entity,
                        "application/vnd.contentDeliveryModel+json;version=1.0;charset=UTF-8",
                        responseHandler);
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            handleNetworkUnavailable();
        }
    }

    /**
     * Returns the url with the application id added as query parameter.
     * @param urlPath the path to the REST resource.
     * @return the full url with parameters.
     */
    static String signUrl(String urlPath) {
        // The parameter is named applicationId but carries the country code. For example, path
        // /items becomes /items?applicationId=<country code>.
        RequestParams params =
                new RequestParams("applicationId", SettingsManager.getInstance().getCountryCode());

        // false tells the library not to URL-encode the parameter value.
        return AsyncHttpClient.getUrlWithQueryString(false, urlPath, params);
    }

    /**
     * Sets success and failure listener for the request.
     * @param listener the callback to get the results of the request.
     */
    public final void setListener(ExperienceListener listener) {
        // Both fields are set. mListener2 gets success and 426 callbacks directly, while the
        // inherited listener gets a wrapper that turns a 426 failure into onError with this
        // request's api info.
        mListener2 = listener;
        this.listener = new ForwardingListener(this, listener);
    }

    /**
     * Returns the listener set to this request.
     * @return ErrorListener
     */
    @Override
    public final ErrorListener getListener() {
        // Returns the caller's own listener, not the ForwardingListener held in the inherited
        // field.
        return mListener2;
    }

    /**
     * Returns the specific url path to this request.
     * @return String url
     */
    protected String getUrlPath() {
        // This is the base url from the api info; subclasses append their own segments to it.
        return apiInfo.apiKey;
    }

    /**
     * Returns the body for this request.
     * @return JSONObject the payload
     * @throws JSONException when json conversion fails.
     * @throws UnsupportedEncodingException when unsuported encoding is used.
     */
    protected JSONObject buildBody() throws JSONException, UnsupportedEncodingException {
        GsonBuilder builder = new GsonBuilder();
        // The serializer is built around the same payload that is serialized on the next lines.
        builder.registerTypeAdapter(RequestPayload.class, new RequestPayloadSerializer(sessionInfo));
        Gson gson = builder.create();

        JSONObject object = new JSONObject();
        // Gson output is parsed back into a JSONObject so it can be nested. The body is
        // {"profilingParameters": {...}, "featuresSupported": {...}}. A JSONException is thrown if
        // the serialized form is not a JSON object.
        object.put("profilingParameters", new JSONObject(gson.toJson(sessionInfo)));
        object.put("featuresSupported",
                new JSONObject(gson.toJson(supportedFeatures)));

        return object;
    }

    /**
     * Returns all headers for this request.
     * @return the headers
     */
    protected Header[] buildHeaders() {
        // These three headers carry no API-Version and no device identifiers; requests that need
        // those use buildAuthHeaders.
        Header[] headers = {
                new BasicHeader("Api-Key", ServerUrls.getInstance().apiKey),
                new BasicHeader("Accept", "application/vnd.contentDeliveryModel+json;" +
                        "version=1.0;charset=UTF-8"),
                new BasicHeader("Content-Type", "application/json")};

        return headers;
    }

    /**
     * Creates the headers for a specific api info. Device identifiers are only added when
     * the user is logged in.
     *
     * @param apiInfo the api info to use when constructing the header.
     * @return the headers to use.
     */
    static Header[] buildAuthHeaders(ApiInfo apiInfo) {
        Header[] headers;
        // Logged in: seven headers, adding androidId, imei and xsAndroidId. Logged out: only the
        // four non-device headers.
        if (SettingsManager.getInstance().isLoggedIn())
            headers = new Header[]{
                    new BasicHeader("Api-Key", ServerUrls.getInstance().apiKey),
                    new BasicHeader(ApiInfo.getHeaderName(), apiInfo.headerValue),

                    new BasicHeader("androidId",
                            SettingsManager.getInstance().deviceInfo.settingsAndroidId),
                    new BasicHeader("applicationId",
                            SettingsManager.getInstance().getCountryCode()),
                    new BasicHeader("imei",
                            SettingsManager.getInstance().deviceInfo.imei),
                    new BasicHeader("uiSessionId",
                            SessionInfoHolder.getInstance().sessionId),
                    new BasicHeader("xsAndroidId",
                            SettingsManager.getInstance().deviceInfo.androidId)};
        else
            headers = new Header[]{
                    new BasicHeader("Api-Key", ServerUrls.getInstance().apiKey),
                    new BasicHeader(ApiInfo.getHeaderName(), apiInfo.headerValue),
                    new BasicHeader("applicationId", SettingsManager.getInstance().getCountryCode()),
                    new BasicHeader("uiSessionId", SessionInfoHolder.getInstance().sessionId)};

        return headers;
    }

    /**
     * Checks if that the session info is populated and that we have network connectivity.
     * Otherwise it will return an error (ExperienceListener#onError) back to the user.
     * @return if session is ready or not
     */
    final boolean checkSessionReady() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Network is checked first, so an offline device goes to handleNetworkUnavailable
            // rather than getting missing_session_info.
            if (!ClientConfig.getInstance().isPopulated()) {
                if (mListener2 != null) {
                    // Code -3 marks missing session info. Without a listener the failure is
                    // dropped, but false is still returned.
                    mListener2.onFailure(-3, "missing_session_info");
                }
                return false;
            }
            return true;
        }
        handleNetworkUnavailable();
        return false;
    }

    /**
     * Reports an error that has no response body.
     * @param error the cause
     * @param message the error message
     */
    void failWithMessage(Throwable error, String message) {
        // -2 stands in for a status code when there is no HTTP response.
        handleError(error, null, message, -2);
    }

    /**
     * Reports an error response from the server.
     * @param error the cause
     * @param responseBody the body of the response
     * @param statusCode the http status code
     */
    void failWithResponse(Throwable error, byte[] responseBody, int statusCode) {
        handleError(error, responseBody, null, statusCode);
    }

    /**
     * Delivers result to listener.
     * @param result the parsed result
     */
    protected void deliverResult(String result) {
        synchronized (this) {
            // The instanceof check also skips delivery when no listener is set, because null is
            // never an instance.
            if (mListener2 instanceof ExperienceListener) {
                ExperienceListener listener = mListener2;
                listener.onSuccess(result);
            }
        }
    }
}
