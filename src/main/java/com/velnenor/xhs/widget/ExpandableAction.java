/*
 * Single callback run when an action is triggered.
 */
package com.velnenor.xhs.widget;

public interface ExpandableAction {

    void onTrigger();
}
