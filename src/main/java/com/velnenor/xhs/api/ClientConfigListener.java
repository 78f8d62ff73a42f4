package com.velnenor.xhs.api;

/**
 * Notified when the client configuration has been updated or confirmed by
 * the server.
 * 
 */
public interface ClientConfigListener extends ErrorListener {

    /**
     * Also called on 304, when the stored config is only re-confirmed.
     */
    void onConfigUpdated();
}
