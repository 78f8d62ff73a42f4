/*
 * Minimal DetailHost that AlbumTracksActivity gives to the track controller. Only two calls act:
 * showDialog hands the fragment to the activity, and showSignInRequired opens the sign-in screen
 * for the activity's experience. Every other method does nothing, and the getters return null, so
 * callers get no context, category or experience from this host.
 */
package com.velnenor.xhs.activities.detail.album;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailComponent;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.permission.PermissionRequest;

final class AlbumTracksCallbacks implements DetailHost {
    final AlbumTracksActivity activity;

    AlbumTracksCallbacks(AlbumTracksActivity activity) {
        this.activity = activity;
    }

     /**
      * Forwards the fragment to the activity's showDialogFragment.
      */
     @Override public final void showDialog(DialogFragment dialog) {
         activity.showDialogFragment(dialog);
     }

     @Override public final void showSignInRequired() {
         // Opens the sign-in screen with the generic sign-in message for this experience.
         UserActivity.startWithMessage(activity, R.string.sign_in_needed_message_generic, activity.experienceId);
     }

     /**
      * Ignored: no component is started, and no result comes back through this host.
      */
     @Override public final void startComponentForResult(DetailComponent comp, Intent intent, int id) {
     }

     @Override public final void updateExperience(Experience experience) {
     }

     /**
      * Returns null; a caller must not rely on this host for a context.
      */
     @Override public final Context getContext() {
         return null;
     }

     @Override public final Category getCategory() {
         return null;
     }

     @Override public final void requestPermission(PermissionRequest permission) {
     }

     @Override public final void openIntentLink(AndroidIntentLink link) {
     }

     @Override public final void showError(ErrorDialogType type) {
     }

     @Override public final void share(int id) {
     }

     @Override public final void showFailure() {
     }

     @Override public final void openWebLink(String url) {
     }

     @Override public final Experience getExperience() {
         return null;
     }

     @Override public final void offerPassDownload() {
     }
}
