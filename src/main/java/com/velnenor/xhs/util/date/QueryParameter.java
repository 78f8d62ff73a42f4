/*
 * Name and value pair that ApiClient.buildUrl encodes and appends to a request URL.
 */
package com.velnenor.xhs.util.date;

public final class QueryParameter {
    final String name;
    final String value;

    public QueryParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
