/*
 * Declares a final class that has no declared members or behavior.
 */
package com.velnenor.xhs.activities.detail.video;

public final class EmptyVideoHelper {

}
