package com.sonyericsson.extras.liveware.aef.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads typefaces from the assets, each file once.
 */
class FontLoader {

    private final HashMap<String, Typeface> mFonts = new HashMap<String, Typeface>();

    /**
     * @param fontName Path of the font file in the assets, e.g. "fonts/Roboto-Regular.ttf".
     * @return The typeface; throws a RuntimeException if the file cannot be read.
     */
    synchronized Typeface load(final Context context, final String fontName) {
        Typeface typeface = mFonts.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            mFonts.put(fontName, typeface);
        }
        return typeface;
    }
}
