/*
 * Callback pair for a show event and a hide event.
 */
package com.velnenor.xhs.widget;

public interface ExpandCollapseListener {

    void onShow();

    void onHide();
}
