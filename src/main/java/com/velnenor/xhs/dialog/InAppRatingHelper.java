/*
 * Stores in the app's private settings preferences whether in-app rating may be shown. Also logs a
 * given end point string as an internal in-app rating event.
 */
package com.velnenor.xhs.dialog;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

public final class InAppRatingHelper
{
  public static boolean isInAppRatingAllowed()
  {
    // Defaults to true until setInAppRatingAllowed has written a value.
    return SonyXperiaCefApplication.getAppContext().getSharedPreferences("XperiaCEF_SettingsPrefs", 0).getBoolean("showingInAppRatingAllowed", true);
  }
  
  static void setInAppRatingAllowed(boolean paramBoolean)
  {
    // apply writes to disk in the background; the in-memory value is visible at once.
    SonyXperiaCefApplication.getAppContext().getSharedPreferences("XperiaCEF_SettingsPrefs", 0).edit().putBoolean("showingInAppRatingAllowed", paramBoolean).apply();
  }
  
  public static void sendInAppRatingEndPoint(String paramString)
  {
    LogData.Builder localBuilder = new LogData.Builder();
    localBuilder.with("endPoint", paramString);
    InternalLogger.send("xl::in_app_rating::end_point", localBuilder.build());
  }
}
