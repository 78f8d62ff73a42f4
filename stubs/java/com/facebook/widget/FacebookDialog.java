/* Stand-in for com.facebook.widget.FacebookDialog of the Facebook Android SDK 3.x (removed in 4.x; Facebook sign-in is not rebuilt): called members only. */
package com.facebook.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookException;

/**
 * Dialogs shown by the native Facebook app. That app is not part of this build, so building one
 * fails as the SDK does when the app cannot handle it; callers fall back to their own sharing.
 */
public class FacebookDialog {

    private FacebookDialog() {
    }

    public PendingCall present() {
        return new PendingCall();
    }

    public static class ShareDialogBuilder {
        private final Activity activity;
        private String link;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public FacebookDialog build() {
            throw new FacebookException("Unable to create Intent; this likely means the Facebook app is not installed.");
        }
    }

    /**
     * A dialog call waiting for its activity result.
     */
    public static class PendingCall {
    }

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }
}
