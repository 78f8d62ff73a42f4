package com.velnenor.xhs.model;

/**
 * Told when new content has been downloaded.
 */
public interface ContentListener {
    void onContentChanged();
}
