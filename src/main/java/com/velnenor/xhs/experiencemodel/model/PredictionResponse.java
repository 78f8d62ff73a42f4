/*
 * Holds a response's status code, link and nested content, and getTimestamp reads the content's
 * timestamp directly.
 */
package com.velnenor.xhs.experiencemodel.model;

public class PredictionResponse {

    int statusCode;
    String link;
    Content content;

    public int getStatusCode() {
        return statusCode;
    }

    public String getLink() {
        return link;
    }

    public long getTimestamp() {
        return content.timestamp;
    }

    public class Content {

        String message;
        long timestamp;
    }
}
