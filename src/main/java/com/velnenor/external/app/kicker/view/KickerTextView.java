/*
 * Shows text in Roboto-Regular from the app assets, which a font file named by the first
 * KickerTextView styleable attribute can replace. The single-argument constructor applies no font.
 * Layout previews skip font loading altogether.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sonyericsson.xhs.R;

public class KickerTextView extends TextView {
    public KickerTextView(final Context context) {
        super(context);
    }

    public KickerTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public KickerTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(final Context context, final AttributeSet attrs) {
        // Roboto-Regular.ttf
        if (!isInEditMode()) {
            final Typeface customFont =
                    Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
            setTypeface(customFont);

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KickerTextView);
            final int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                final int attr = a.getIndex(i);
                // Index 0 is the first attribute of the KickerTextView styleable; its value is a
                // file name under the fonts asset folder.
                switch (attr) {
                case 0:
                    try {
                        final String customFontFileName = a.getString(attr);
                        final Typeface font = Typeface.createFromAsset(getResources().getAssets(), "fonts/" + customFontFileName);
                        if (font != null) {
                            setTypeface(font);
                        }
                    } catch (final RuntimeException e) {
                        /* Invalid custom font, ignoring */
                    }
                    break;
                default:
                    break;
                }
            }
            // Returns the typed array to the system once all attributes are read.
            a.recycle();
        }
    }

}
