package com.velnenor.xhs.util.font;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

public final class TypefaceUtil {
    /**
     * Loaded on first use and then reused, so the font asset is read only once per process.
     */
    private static Typeface thinTypeface;

    /**
     * Sets a style on a TextView, deriving the typeface from its current one.
     * @param textView the TextView whose style to set.
     * @param style the style to set.
     */
    public static void setTypefaceStyle(final TextView textView, final int style) {
        // Typeface.create keeps the family of the current typeface and changes only the style.
        Typeface typeface = Typeface.create(textView.getTypeface(), style);
        // Passing the style again lets the view fake bold or italic when the derived typeface
        // lacks that style.
        textView.setTypeface(typeface, style);
        // The flag is ORed in so the view keeps the paint flags it already has.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * Set Roboto Thin as Typeface style on a TextView
     * @param textView the TextView whose style to set
     * @param context the Context
     */
    public static void setThinTypeface(final TextView textView, final Context context) {
        textView.setTypeface(getThinTypeface(context));
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * The context is used only on the first call. Later calls return the cached typeface.
     */
    private static Typeface getThinTypeface(final Context context) {
        if (thinTypeface == null) {
            thinTypeface = loadTypeface("fonts/Roboto-Thin.ttf", context);
        }

        return thinTypeface;
    }

    private static Typeface loadTypeface(final String path, final Context context) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }
}
