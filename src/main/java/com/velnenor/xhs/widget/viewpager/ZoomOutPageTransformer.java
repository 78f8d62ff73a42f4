/*
 * Shrinks pages near the centre down to 85 percent and hides pages more than one page away.
 */
package com.velnenor.xhs.widget.viewpager;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @TargetApi(11)
    @Override
    public final void transformPage(View page, float position) {

        // The alpha, scale and translation setters need API 11.
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);

        } else if (position <= 1) { // [-1,1]

            // Scale falls with distance but stops at 0.85: position 0.1 gives 0.9, position 0.5
            // gives 0.85.
            float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
            float scaleDiff = 1 - scaleFactor;
            float vertMargin = pageHeight * scaleDiff / 2;
            float horzMargin = pageWidth * scaleDiff / 2;
            if (position < 0) {
                // Pulls the shrunken page back toward the centre; at 0.9 scale on a 400x600 page,
                // horzMargin 20 and vertMargin 30 give a 5 px shift.
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            page.setAlpha(1);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }

    }

}
