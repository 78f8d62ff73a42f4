package com.velnenor.xhs.facebook;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.internal.WebDialog;

/**
 * Hears the result of a Facebook web dialog opened by FacebookShareHelper. The result is ignored
 * unless an implementation overrides onComplete.
 */
public interface FacebookShareCallback extends WebDialog.OnCompleteListener {

    @Override
    default void onComplete(Bundle values, FacebookException error) {
    }
}
