/*
 * Plain holder for a result payload with numeric code and status plus message and detail text; it
 * has no behaviour.
 */
package com.velnenor.xhs.db;

public final class Resource<T> {
    public int code;
    public T data;
    public String message;
    public String detail;
    public int status;
}
