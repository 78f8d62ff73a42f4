/*
 * Button that uses a font loaded once from the app assets and shared by all instances through a
 * static field. It also turns off the platform's default all-caps text.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {
    private static Typeface typeface;

    public CustomButton(Context context) {
        super(context);
        applyFont();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        // The font is not applied when isInEditMode is true.
        if (!isInEditMode()) {
            setTypeface(loadTypeface());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setAllCaps(false);
        }
    }

    /**
     * The font is created on the first call and returned unchanged on every later call.
     */
    private synchronized Typeface loadTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/lounge.ttf");
        }
        return typeface;
    }
}
