/*
 * Callbacks for expanding, collapsing, and a change carrying the new expanded flag.
 */
package com.velnenor.xhs.widget;

public interface ExpandStateListener {

    void onExpand();

    void onCollapse();

    void onExpandChanged(boolean expanded);
}
