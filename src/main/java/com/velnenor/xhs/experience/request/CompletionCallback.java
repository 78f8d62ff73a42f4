package com.velnenor.xhs.experience.request;

/**
 * CompletionCallback that is called when loading of event id's is done either successfully or not.
 */
public interface CompletionCallback {
    /**
     * onComplete.
     */
    void onComplete();
}
