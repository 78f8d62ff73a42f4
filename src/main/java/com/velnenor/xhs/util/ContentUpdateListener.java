package com.velnenor.xhs.util;

/**
 * Told how a ContentUpdater download ended.
 */
public interface ContentUpdateListener {

    /**
     * @param content the experiences JSON as the server sent it
     */
    void onContentUpdated(String content);

    void onContentUpdateFailed();
}
