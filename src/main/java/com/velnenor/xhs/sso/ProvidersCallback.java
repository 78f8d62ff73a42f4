package com.velnenor.xhs.sso;

/**
 * Callback used when retrieving the sign in providers supported.
 */
interface ProvidersCallback {

    void onProvidersLoaded();

    /**
     * Both failure tags start with failed_to_load_provider_.
     */
    void onLoadFailed(String errorTag);

    void onUnavailable(String errorTag);
}
