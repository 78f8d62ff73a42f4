package com.velnenor.xhs.util.color;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Color resource helpers.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * The color value of a color resource, in the context's theme.
     */
    public static int resolveColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
