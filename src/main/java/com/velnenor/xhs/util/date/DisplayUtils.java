package com.velnenor.xhs.util.date;

import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * Screen measures (system bar heights, dp conversion), layout direction and small cursor and
 * bitmap helpers.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Height in pixels of the status bar, read from the platform dimension. Returns 0 when the
     * platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /**
     * Height in pixels of the navigation bar, read from the platform dimension. Returns 0 when
     * the platform has none.
     */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * Padding that keeps edge-to-edge content below the status bar.
     */
    public static int getTopInset(Context context) {
        return getStatusBarHeight(context);
    }

    /**
     * Padding that keeps edge-to-edge content above the navigation bar.
     */
    public static int getBottomInset(Context context) {
        return getNavigationBarHeight(context);
    }

    /**
     * Scroll distance in pixels after which the toolbar is hidden: the height of the action bar
     * of the theme.
     */
    public static int getScrollThreshold(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * Converts density-independent pixels to pixels for the screen of context.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The largest power of two that keeps both sides of the decoded image at least as large as
     * the requested size. options must hold the bounds from an inJustDecodeBounds pass.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * True when the locale is written right to left.
     */
    public static boolean isRtl(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Same as isRtl.
     */
    public static boolean isRightToLeft(Locale locale) {
        return isRtl(locale);
    }

    /**
     * Unregisters the observer (if any) from the cursor and closes the cursor. A null cursor
     * is ignored.
     */
    public static void releaseCursor(Cursor cursor, ContentObserver observer) {
        if (cursor != null) {
            if (observer != null) {
                cursor.unregisterContentObserver(observer);
            }
            cursor.close();
        }
    }

    /**
     * Same as releaseCursor.
     */
    public static void closeCursor(Cursor cursor, ContentObserver observer) {
        releaseCursor(cursor, observer);
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
