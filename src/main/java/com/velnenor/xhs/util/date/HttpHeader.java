/*
 * Immutable name and value pair for one HTTP header, used for requests and responses alike.
 */
package com.velnenor.xhs.util.date;

public final class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
