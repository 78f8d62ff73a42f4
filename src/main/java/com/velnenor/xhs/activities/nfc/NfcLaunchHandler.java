package com.velnenor.xhs.activities.nfc;

import android.app.Activity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experience.model.Experience;

/**
 * Gate of an older-model experience that is unlocked by its NFC tags: unless the screen was
 * opened by scanning one of them ("nfc_verified"), the user is asked to scan the tag and the
 * screen closes.
 */
public final class NfcLaunchHandler {

    private final boolean nfcVerified;

    public NfcLaunchHandler(boolean nfcVerified) {
        this.nfcVerified = nfcVerified;
    }

    public void handle(Activity activity, Experience experience) {
        if (experience.getNfc() != null && !nfcVerified) {
            DialogUtils.showMessageDialog(activity, activity.getString(R.string.nfc_dialog_header), null,
                    new NfcFinishListener(activity), false);
        }
    }

}
