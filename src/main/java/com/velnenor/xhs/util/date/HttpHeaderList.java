/*
 * Header list whose addEntry returns the list itself, so several entries can be added in one
 * chained expression.
 */
package com.velnenor.xhs.util.date;

import java.util.ArrayList;

public final class HttpHeaderList extends ArrayList<HttpHeader> {

    public final HttpHeaderList addEntry(String name, String value) {
        add(new HttpHeader(name, value));
        return this;
    }
}
