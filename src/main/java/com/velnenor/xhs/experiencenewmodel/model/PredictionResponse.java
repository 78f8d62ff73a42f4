/*
 * Carries a prediction response with a status code, a link and a nested content holding a message
 * and a timestamp, which getTimestamp reads through content.
 */
package com.velnenor.xhs.experiencenewmodel.model;

public class PredictionResponse {

    int statusCode;
    Content content;
    String link;

    public int getStatusCode() {
        return statusCode;
    }

    public String getLink(){
        return link;
    }

    public long getTimestamp(){
        return content.timestamp;
    }

    public class Content{
        String message;
        long timestamp;
    }
}
