package com.velnenor.xhs.experiencemodel.model;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.category.CategoryActivity;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.messages.MessagesActivity;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contains all categories which can be shown in drawer menu.
 */
public enum Category {
    /** Main category (home) in drawer menu. */
    LOUNGE(R.string.drawer_category_title_home, R.drawable.ic_home, R.drawable.xpl_main_cat_image,
            R.drawable.xpl_main_cat_logo, R.style.categoryMain, MainActivity.class),

    /** Messages category in drawer menu. */
    MESSAGES(R.string.drawer_category_title_messages, R.drawable.ic_messages, R.drawable.xpl_messages_image,
            R.drawable.xpl_messages_cat_logo, R.style.categoryMessages, MessagesActivity.class),

    /** Xperia tips category in drawer menu. */
    XPERIA_TIPS(R.string.drawer_category_title_xperiatips, R.drawable.ic_xperia_tips, R.drawable.xpl_xperia_tips_cat_image,
            R.drawable.xpl_xperia_tips_cat_logo, R.style.categoryXperiaTips, CategoryActivity.class,
            CmsCategory.XperiaTips, CmsCategory.HintsAndTricks, CmsCategory.Update),

    /** Sony news category in drawer menu. */
    SONY_NEWS(R.string.drawer_category_title_sonynews, R.drawable.ic_sony_news, R.drawable.xpl_sony_news_cat_image,
            R.drawable.xpl_sony_news_cat_logo, R.style.categorySonyNews, CategoryActivity.class,
            CmsCategory.SonyNews, CmsCategory.Product, CmsCategory.News, CmsCategory.Lifestyle, CmsCategory.Software),

    /** Competitions category in drawer menu. */
    COMPETITIONS(R.string.drawer_category_title_competitions, R.drawable.ic_competitions, R.drawable.xpl_competitions_cat_image,
            R.drawable.xpl_competitions_cat_logo, R.style.categoryCompetitions, CategoryActivity.class, CmsCategory.Competition),

    /** Offers category in drawer menu. */
    OFFERS(R.string.drawer_category_title_offers, R.drawable.ic_offers, R.drawable.xpl_offers_cat_image,
            R.drawable.xpl_offers_cat_logo, R.style.categoryOffers, CategoryActivity.class,
            CmsCategory.Offers, CmsCategory.Offer),

    /** Themes category in drawer menu. */
    THEMES(R.string.drawer_category_title_themes, R.drawable.ic_themes, R.drawable.xpl_themes_cat_image,
            R.drawable.xpl_themes_cat_logo, R.style.categoryThemes, CategoryActivity.class,
            CmsCategory.Themes, CmsCategory.Apps),

    /** Games category in drawer menu. */
    GAMES(R.string.drawer_category_title_games, R.drawable.ic_games, R.drawable.xpl_games_cat_image,
            R.drawable.xpl_games_cat_logo, R.style.categoryGames, CategoryActivity.class,
            CmsCategory.Games, CmsCategory.Gaming, CmsCategory.AppsGames),

    /** Entertainment category in drawer menu. */
    ENTERTAINMENT(R.string.drawer_category_title_entertainment, R.drawable.ic_entertainment, R.drawable.xpl_entertainment_cat_image,
            R.drawable.xpl_entertainment_cat_logo, R.style.categoryEntertainment, CategoryActivity.class,
            CmsCategory.Entertainment, CmsCategory.Music, CmsCategory.Film, CmsCategory.Movies,
            CmsCategory.Sport, CmsCategory.Sports, CmsCategory.Ucl),

    /** In app special category. */
    MY_EXPERIENCES(R.string.drawer_category_title_my_experiences, R.drawable.my_experiences_icon, 0, 0,
            0);

    /**
     * Listener notified while the scrim animation runs.
     */
    public interface ScrimAnimatorListener {
        public void onAnimationUpdate(final int animatedColor);

        public void onAnimationStart();

        public void onAnimationEnd();
    }

    private int titleResId;
    private int drawerIconResId;
    private int imageResId;
    private int iconResId;
    private int styleResId;
    private Class activityClass;
    /**
     * One list per constant, filled only in the constructors. getIds returns this same instance,
     * so every caller sees the same list.
     */
    private List<String> mIds = new ArrayList<String>();

    Category(int titleResId, int drawerIconResId, int imageResId, int iconResId, int styleResId,
             Class activityClass, String... ids) {
        this.titleResId = titleResId;
        this.drawerIconResId = drawerIconResId;
        this.imageResId = imageResId;
        this.iconResId = iconResId;
        this.styleResId = styleResId;
        this.activityClass = activityClass;

        // Varargs arrive as an empty array when no ids are given. The array is null only if a
        // caller passes null explicitly.
        if (ids != null) {
            Collections.addAll(mIds, ids);
        }
    }

    Category(int titleResId, int drawerIconResId, int imageResId, int iconResId, int styleResId,
             Class activityClass, CmsCategory... ids) {
        this.titleResId = titleResId;
        this.drawerIconResId = drawerIconResId;
        this.imageResId = imageResId;
        this.iconResId = iconResId;
        this.styleResId = styleResId;
        this.activityClass = activityClass;

        if (ids != null) {
            for (CmsCategory id : ids) {
                mIds.add(id.getId());
            }
        }
    }

    /**
     * The explicit array selects the String overload; a bare six-argument call would resolve to
     * this constructor again. The array is empty, so getIds returns an empty list.
     */
    Category(int titleResId, int drawerIconResId, int imageResId, int iconResId, int styleResId,
             Class activityClass) {
        this(titleResId, drawerIconResId, imageResId, iconResId, styleResId, activityClass, new String[0]);
    }

    /**
     * Activity defaults to CategoryActivity, and ids end up as the empty list described
     * above.
     */
    Category(int titleResId, int drawerIconResId, int imageResId, int iconResId, int styleResId) {
        this(titleResId, drawerIconResId, imageResId, iconResId, styleResId,
                CategoryActivity.class);
    }

    /**
     * Returns resource id pointing to the title string.
     *
     * @return Title string resource id.
     */
    public final int getTitleResId() {
        return titleResId;
    }

    /**
     * Returns resource id pointing to the drawable used in drawer menu panel
     * when category list item is shown.
     *
     * @return Drawer panel category icon resource id.
     */
    public final int getDrawerIconResId() {
        return drawerIconResId;
    }

    /**
     * Returns resource id pointing to the category specific image drawable.
     *
     * @return Category image resource id.
     */
    public final int getImageResId() {
        return imageResId;
    }

    /**
     * Returns resource id pointing to the category specific logo drawable.
     *
     * @return Category logo image resource id.
     */
    public final int getIconResId() {
        return iconResId;
    }

    /**
     * Returns resource id for theme style used by activity which contains
     * this category.
     *
     * @return Resource style id for this category.
     */
    public final int getStyleResId() {
        return styleResId;
    }

    /**
     * Returns activity class, which is used when user selects category list item
     * in drawer menu panel. Defaults to CategoryActivity.
     *
     * @return Class of the activity to start.
     */
    public final Class getActivityClass() {
        return activityClass;
    }

    /**
     * Returns ids associated with category item and which are used when
     * experiences are loaded per category.
     *
     * @return List contains all ids related to category.
     */
    public final List<String> getIds() {
        return mIds;
    }

    /**
     * Method returns color assigned to colorPrimary
     * attribute in category specific style.
     *
     * @param context      Context used to theme values.
     * @param defaultColor Color used if value could not be resolved.
     * @return Color value of primary category color.
     */
    public final int getPrimaryColor(final Context context, final int defaultColor) {
        return getColor(context, R.attr.colorPrimary, defaultColor);
    }

    /**
     * Method returns color assigned to colorPrimaryDark attribute
     * in category specific style.
     *
     * @param context      Context used to theme values.
     * @param defaultColor Color used if value could not be resolved.
     * @return Color value of primary dark category color.
     */
    public final int getPrimaryDarkColor(final Context context, final int defaultColor) {
        return getColor(context, R.attr.colorPrimaryDark, defaultColor);
    }

    /**
     * Returns category specific color value for the supplied attribute.
     *
     * @param context      Context used to theme values.
     * @param colorId      Attribute identifier.
     * @param defaultColor Color used if value could not be resolved.
     * @return Color value of the attribute.
     */
    private int getColor(final Context context, final int colorId, final int defaultColor) {
        // A single attribute is requested, so index 0 of the TypedArray is colorId.
        final int[] ids = new int[1];
        ids[0] = colorId;
        // The category's style, not the context's theme, supplies the value. Each category
        // therefore resolves its own colors.
        final TypedArray a = context.obtainStyledAttributes(getStyleResId(), ids);
        final int actionButtonBackground = a.getColor(0, defaultColor);
        // The value is read before recycle; the TypedArray must not be touched afterwards.
        a.recycle();
        return actionButtonBackground;
    }

    /**
     * Method returns drawable for action button used in category specific objects.
     *
     * @param context Context used to theme values.
     * @return Action button drawable.
     */
    public final Drawable getActionButtonDrawable(final Context context) {
        Drawable drawable;
        // RippleDrawable exists only from Lollipop. Older releases get plain color states for
        // pressed and focused instead of a ripple.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final ColorStateList rippleColors = ColorStateList.valueOf(context.getResources().getColor(R.color.action_button_ripple));

            final StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(getColor(context, R.attr.colorPrimary, context.getResources().getColor(R.color.category_main_primary))));
            // StateListDrawable uses the first state that matches. The empty state set matches
            // everything, so it must stay last as the disabled fallback.
            stateListDrawable.addState(new int[]{}, new ColorDrawable(context.getResources().getColor(R.color.action_button_disabled_bg)));

            drawable = new RippleDrawable(rippleColors, stateListDrawable, null);
        } else {
            final StateListDrawable action_button_bg = new StateListDrawable();
            // Pressed and focused come before enabled. An enabled button that is pressed would
            // otherwise match the enabled entry and never show the dark color.
            action_button_bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getColor(context, R.attr.colorPrimaryDark, context.getResources().getColor(R.color.category_main_primary_dark))));
            action_button_bg.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(getColor(context, R.attr.colorPrimaryDark, context.getResources().getColor(R.color.category_main_primary_dark))));
            action_button_bg.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(getColor(context, R.attr.colorPrimary, context.getResources().getColor(R.color.category_main_primary))));
            action_button_bg.addState(new int[]{}, new ColorDrawable(context.getResources().getColor(R.color.action_button_disabled_bg)));
            drawable = action_button_bg;
        }
        return drawable;
    }

    /**
     * Creates and starts scrim animator.
     *
     * @param show     Show or hide.
     * @param listener Animation listener.
     * @return Started animator.
     */
    public final Animator runScrimAnimator(final boolean show, final ScrimAnimatorListener listener) {
        // Uses the application context and the duration from resources.
        final Context context = SonyXperiaCefApplication.getContext();
        return runScrimAnimator(show, context.getResources().getInteger(
                R.integer.scrimAnimationDuration), listener);
    }

    /**
     * Creates and starts scrim animator.
     *
     * @param show     Show or hide.
     * @param duration Duration of the animation.
     * @param listener Animation listener.
     * @return Started animator.
     */
    public final Animator runScrimAnimator(final boolean show, final int duration, final ScrimAnimatorListener listener) {
        // With a default of 0, an unresolved color animates between two fully transparent black
        // values.
        final int primaryColor = getPrimaryColor(SonyXperiaCefApplication.getContext(), 0);
        // Keeps the primary color's RGB and zeroes only alpha, so the fade changes only opacity.
        // For example, primary 0xFF2196F3 gives 0x002196F3, and show=true runs from 0x002196F3 to
        // 0xFF2196F3.
        final int transparentColor = Color.argb(0, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor));

        final int fromColor = show ? transparentColor : primaryColor;
        final int toColor = show ? primaryColor : transparentColor;

        final ValueAnimator scrimAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        scrimAnimation.setDuration(duration);
        scrimAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scrimAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                listener.onAnimationEnd();
            }

            // A cancelled ValueAnimator still calls onAnimationEnd after this, so the listener
            // still receives its end callback.
            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }
        });
        scrimAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // ArgbEvaluator produces Integer values; the value is unboxed when passed to the
                // listener.
                final Integer animatedColor = (Integer) animation
                        .getAnimatedValue();
                listener.onAnimationUpdate(animatedColor);
            }
        });
        // The animator is already running when returned, so a caller can only cancel or end it,
        // not configure it first.
        scrimAnimation.start();
        return scrimAnimation;
    }

}
