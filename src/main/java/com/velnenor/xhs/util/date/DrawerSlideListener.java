/*
 * Drawer listener that fades the navigation bar and, on Oreo or newer, paints a blurred copy of
 * the screen behind the opening drawer. On the first nonzero slide, it draws the drawer layout
 * into a bitmap and hands that to the BlurredView. On each slide, it then resizes the view's
 * source and destination rectangles and the overlay alpha to follow the drawer. Sliding back to
 * zero or closing hides the view and drops the bitmap, so the next open takes a new snapshot.
 * Opening also records in shared preferences that the user has seen the drawer.
 */
package com.velnenor.xhs.util.date;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.widget.BlurredView;

final class DrawerSlideListener extends androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener {
    final DrawerController controller;

    DrawerSlideListener(DrawerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        controller.activity.setNavBarFade(slideOffset);
        if (BaseActivity.isAtLeastOreo()) {
            controller.drawerLayout.setScrimColor(0);

            if (slideOffset > 0f && controller.blurredBackground != null) {
                controller.blurredBackground.setVisibility(View.VISIBLE);

                // The snapshot is taken once per opening; later slides reuse it until
                // hideBlurredBackground clears it.
                if (controller.blurredBackground.blurredBitmap == null) {
                    int width = controller.drawerLayout.getWidth();
                    int height = controller.drawerLayout.getHeight();

                    // The bitmap is ARGB_8888 at the drawer layout's full size; a zero width or
                    // height would make createBitmap throw.
                    Bitmap backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(backgroundBitmap);
                    controller.drawerLayout.draw(canvas);

                    controller.drawerLayout.layout(controller.drawerLayout.getLeft(), controller.drawerLayout.getTop(),
                            controller.drawerLayout.getRight(), controller.drawerLayout.getBottom());

                    controller.blurredBackground.setImage(backgroundBitmap);
                }

                BlurredView blurredBackground = controller.blurredBackground;

                if (blurredBackground.blurredBitmap != null) {
                    // Handle RTL layout
                    boolean isRtl = androidx.core.view.ViewCompat.getLayoutDirection(blurredBackground) == View.LAYOUT_DIRECTION_RTL;

                    // In right-to-left layouts the drawer enters from the right, so the blurred
                    // strip grows leftward from the right edge and the dimmed rectangle covers
                    // everything to its left. Example: width 1080, drawerWidth 800 and offset 0.5
                    // give a strip from 680 to 1080 and dimming from 0 to 680.
                    if (isRtl) {
                        blurredBackground.leftSource.left = blurredBackground.getWidth() -
                                (int) (blurredBackground.drawerWidth * slideOffset);
                        blurredBackground.leftSource.right = blurredBackground.getWidth();
                        blurredBackground.leftRect.left = blurredBackground.leftSource.left;
                        blurredBackground.leftRect.right = blurredBackground.leftSource.right;
                        blurredBackground.rightRect.left = 0;
                        blurredBackground.rightRect.right = blurredBackground.leftRect.left;
                        // Alpha rises linearly to 127, about half opacity, at full open; offset
                        // 0.5 gives 63.
                        blurredBackground.rightPaint.setAlpha((int) (slideOffset * 127));
                    }
                    else {
                        // Left to right, the strip runs from the left edge to drawerWidth times
                        // offset, and the dimmed rectangle starts where the strip ends. Example:
                        // drawerWidth 800 and offset 0.5 put both edges at 400.
                        blurredBackground.leftSource.right = (int) (blurredBackground.drawerWidth * slideOffset);
                        blurredBackground.leftRect.right = blurredBackground.leftSource.right;
                        blurredBackground.rightRect.left = blurredBackground.leftRect.right;
                        blurredBackground.rightPaint.setAlpha((int) (slideOffset * 127));
                    }
                    blurredBackground.invalidate();
                }
            } else {
                controller.hideBlurredBackground();
            }
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        controller.activity.resetNavigationBarColor();
        // DrawerToggle writes the same flag under the same preferences name and key.
        controller.activity.getSharedPreferences("DrawerPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("UserHasLearntDrawer", true).apply();
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        controller.activity.setDrawerNavBarColor();
        // Lets the navigation fragment run its pending action now that the drawer is shut.
        controller.navigationFragment.runPendingAction();

        if (BaseActivity.isAtLeastOreo()) {
            controller.hideBlurredBackground();
        }
    }
}
