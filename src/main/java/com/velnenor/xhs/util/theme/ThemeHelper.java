/*
 * Maps an ExperienceTheme to its text colour, membership image and button background by comparing
 * it with GOLD and then SILVER. Any other value, null included, falls through to the blue
 * resources. The icon method ignores the theme. Colours and drawables are resolved through
 * ContextCompat with the caller's context, while the button background is returned as a resource
 * id for the caller to apply.
 */
package com.velnenor.xhs.util.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.theme.ExperienceTheme;

/**
 * Colours, images and button backgrounds of a theme; a null theme counts as BLUE.
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    /**
     * Returns a resolved colour int, not a resource id; for example, SILVER yields the
     * membership_silver colour as it is defined for this context.
     */
    public static int getTextColor(Context context, ExperienceTheme theme) {
        if (theme == ExperienceTheme.GOLD) {
            return ContextCompat.getColor(context, R.color.membership_gold);
        } else if (theme == ExperienceTheme.SILVER) {
            return ContextCompat.getColor(context, R.color.membership_silver);
        }
        return ContextCompat.getColor(context, R.color.membership_blue);
    }

    /**
     * Returns a new Drawable lookup on each call, picked by the same GOLD, SILVER, otherwise blue
     * order as the other methods.
     */
    public static Drawable getMembershipImage(Context context, ExperienceTheme theme) {
        if (theme == ExperienceTheme.GOLD) {
            return ContextCompat.getDrawable(context, R.drawable.membership_image_gold);
        } else if (theme == ExperienceTheme.SILVER) {
            return ContextCompat.getDrawable(context, R.drawable.membership_image_silver);
        }
        return ContextCompat.getDrawable(context, R.drawable.membership_image_blue);
    }

    /**
     * The app icon; one icon serves every theme.
     */
    public static Drawable getIconDrawable(Context context, ExperienceTheme theme) {
        return ContextCompat.getDrawable(context, R.drawable.xperialounge_icon);
    }

    /**
     * Needs no context because it returns a drawable resource id rather than a Drawable.
     */
    public static int getButtonBackground(ExperienceTheme theme) {
        if (theme == ExperienceTheme.GOLD) {
            return R.drawable.button_background_gold;
        } else if (theme == ExperienceTheme.SILVER) {
            return R.drawable.button_background_silver;
        }
        return R.drawable.button_background_blue;
    }
}
