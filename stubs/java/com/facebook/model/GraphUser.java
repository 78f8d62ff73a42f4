/* Stand-in for com.facebook.model.GraphUser of the Facebook Android SDK 3.x (removed in 4.x; Facebook sign-in is not rebuilt): called members only. */
package com.facebook.model;

/**
 * A Facebook user as the Graph API returns it.
 */
public interface GraphUser extends GraphObject {

    String getId();

    String getName();
}
