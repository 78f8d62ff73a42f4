/* Stand-in for com.facebook.widget.ProfilePictureView of the Facebook Android SDK 3.x (removed in 4.x; Facebook sign-in is not rebuilt): called members only. */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shows a Facebook user's profile picture. Pictures cannot be fetched without Facebook, so the view
 * keeps its blank default look and only remembers the id.
 */
public class ProfilePictureView extends FrameLayout {

    private String profileId;

    public ProfilePictureView(Context context) {
        super(context);
    }

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
