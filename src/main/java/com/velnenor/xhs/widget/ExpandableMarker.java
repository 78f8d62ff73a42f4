/*
 * Marker interface with no members; implementing it only tags a type.
 */
package com.velnenor.xhs.widget;

public interface ExpandableMarker {
}
