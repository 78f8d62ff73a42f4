/*
 * Title and URL pair, both starting as empty strings rather than null.
 */
package com.velnenor.xhs.music.response;

public final class ResponseInfo {
    public String title = "";
    public String url = "";
}
