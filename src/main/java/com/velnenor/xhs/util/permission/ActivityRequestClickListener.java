package com.velnenor.xhs.util.permission;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Listener that requests the provided permission when stimulated
 */
public final class ActivityRequestClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity and request are fixed at construction, and the listener holds a reference to
     * the activity for as long as it lives.
     */
    final Activity activity;

    final PermissionRequest request;

    /**
     * Constructor for the listener
     * @param activity is the activity to requesting the provided permission
     * @param request is the requesting permission
     */
    public ActivityRequestClickListener(Activity activity, PermissionRequest request) {

        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // Which button was pressed is ignored; every click issues the same permission request.
        PermissionUtils.requestPermission(activity, request);
    }
}
