/*
 * Exposes one static int constant through a class that cannot be instantiated.
 */
package com.google.firebase.messaging;

public final class R$string {
  /**
   * Private constructor keeps other classes from creating instances.
   */
  private R$string() {}

  public static final int fcm_fallback_notification_channel_label = 2131689710;
}
