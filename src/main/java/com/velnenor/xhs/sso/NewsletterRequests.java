package com.velnenor.xhs.sso;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsletterRequests {

    static final String TAG = NewsletterRequests.class.getName();

    /**
     * Creates a json request body that opts in to the newsletter.
     *
     * @return a http entity containing the opt-in value
     * @throws UnsupportedEncodingException if the entity fails to be encoded
     */
    static HttpEntity buildNewsletterRequest() throws UnsupportedEncodingException {
        JSONObject j = new JSONObject();
        try {
            // The key is a non-null literal, so put does not throw here; the catch satisfies the
            // checked exception.
            j.put("newsletter_opt_in", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No charset is passed to StringEntity. The body {"newsletter_opt_in":true} is ASCII, so
        // the default encoding gives the same bytes.
        StringEntity requestBody = new StringEntity(j.toString());
        requestBody.setContentType(new BasicHeader("Content-Type", "application/json"));
        return requestBody;
    }
}
