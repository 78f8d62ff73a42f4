package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here:
 * the ad network is a service that is not rebuilt. An ad that a listener is told about.
 */
public interface Ad {
    String getPlacementId();
}
