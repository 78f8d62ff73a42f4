package com.velnenor.xhs.activities.newmodel.detail;

import android.content.Context;
import android.content.Intent;

import com.velnenor.xhs.activities.newmodel.group.GroupExperienceActivity;
import com.velnenor.xhs.experiencenewmodel.Experience;

/**
 * Builds the intent that opens a new-model experience: a group on its group screen, anything else
 * on the new-model detail screen by its id. An empty token is not passed on.
 */
public final class AlbumDetailNavigator {

    private AlbumDetailNavigator() {
    }

    public static Intent createIntent(Context context, boolean nfcVerified, Experience experience, String token) {
        if (experience.isGroup()) {
            return new Intent(context, GroupExperienceActivity.class).putExtra("extra_experience_id", experience.id);
        }
        Intent intent = new Intent(context, SuperDetailActivity.class);
        intent.putExtra("extra_experience_id", experience.id);
        intent.putExtra("extra_experience_version", experience.version);
        intent.putExtra("nfc_verified", nfcVerified);
        if (token != null && !token.isEmpty()) {
            intent.putExtra("offer_token", token);
        }
        return intent;
    }
}
