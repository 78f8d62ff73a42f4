package com.velnenor.xhs.util.share;

import com.velnenor.xhs.facebook.FacebookShareCallback;

/**
 * Empty implementation of the Facebook callback. Can be used to not have to listen
 * to Facebook callbacks.
 */
final class EmptyFacebookCallback implements FacebookShareCallback {
}
