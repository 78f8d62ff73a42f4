/*
 * Base for parsed responses, with a failure flag and optional title and URL details.
 */
package com.velnenor.xhs.music.response;

public abstract class StatusResponse {
    public ResponseInfo details;
    public boolean failed;
}
