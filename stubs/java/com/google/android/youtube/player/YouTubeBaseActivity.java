package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (not served by Maven):
 * the base activity of screens that hold a {@link YouTubePlayerView}.
 */
public class YouTubeBaseActivity extends Activity {
}
