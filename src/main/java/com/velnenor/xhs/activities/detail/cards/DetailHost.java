/*
 * Services a detail card gets from its screen: the context, the current experience and category,
 * and replacing that experience. It also covers opening links and dialogs, sharing, requesting
 * permissions, and showing errors or sign-in prompts. startComponentForResult takes the requesting
 * component along with the intent and request code.
 */
package com.velnenor.xhs.activities.detail.cards;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.permission.PermissionRequest;

public interface DetailHost {

    Context getContext();

    Experience getExperience();

    Category getCategory();

    void startComponentForResult(DetailComponent component, Intent intent, int requestCode);

    void updateExperience(Experience experience);

    void openIntentLink(AndroidIntentLink androidIntentLink);

    void showFailure();

    void share(int type);

    void requestPermission(PermissionRequest permissionRequest);

    void offerPassDownload();

    void showSignInRequired();

    void showError(ErrorDialogType error);

    void openWebLink(String url);

    void showDialog(DialogFragment dialog);
}
