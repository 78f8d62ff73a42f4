package com.velnenor.tagmanager;

/**
 * Told when loading a tag manager container has ended.
 */
public interface ContainerLoadedCallback {

    /**
     * @param loaded whether the container is ready for use.
     */
    void onContainerLoaded(boolean loaded);
}
