/*
 * A Button that takes its typeface from the application object in every constructor, so each
 * instance uses the font the application holds.
 */
package com.velnenor.xhs.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public CustomButton(Context context) {
        super(context);
        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        if (!isInEditMode()) {
            // The application context must be a SonyXperiaCefApplication, or this cast throws. The
            // step is skipped in the layout editor's edit mode.
            SonyXperiaCefApplication app = (SonyXperiaCefApplication) context.getApplicationContext();
            Typeface tf = app.getTypeface();
            this.setTypeface(tf);
        }
    }
}
