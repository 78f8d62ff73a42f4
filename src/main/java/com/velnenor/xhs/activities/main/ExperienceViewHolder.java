/*
 * Holds the views of one experience card and fills them from an experience. bind takes the image,
 * title and short description from the experience's module and styles the category label and group
 * icon from its first category. It bolds titles not yet visited, shows the video and badge areas
 * only when they apply, and attaches one click listener to both the card and the video icon. The
 * category label and group icon may be absent from a layout; the other views are used without
 * checks.
 */
package com.velnenor.xhs.activities.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.group.GroupIconView;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.prefs.VisitedExperiences;
import com.velnenor.xhs.util.display.VipBadgeBinder;
import com.velnenor.xhs.util.font.TypefaceUtil;

public class ExperienceViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    private View imageContainer;
    public View categoryContainer;
    private GroupIconView groupIconView;
    public TextView categoryText;
    public TextView titleText;
    public TextView descriptionText;
    public View badgesContainer;
    private SimpleDraweeView xperiaLogo;
    private SimpleDraweeView operatorLogo;
    /**
     * Package-visible so the click listener can tell a video-icon tap from a card tap by view
     * identity.
     */
    View videoIconClickArea;

    public ExperienceViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.imageContainer = itemView.findViewById(R.id.experienceCardImageContainer);
        videoIconClickArea = itemView.findViewById(R.id.experienceCardVideoIconClickArea);
        categoryContainer = itemView.findViewById(R.id.experienceCardCategoryContainer);
        this.groupIconView = (GroupIconView)itemView.findViewById(R.id.experienceCardGroupIconView);
        this.categoryText = (TextView)itemView.findViewById(R.id.experienceCardCategory);
        this.titleText = (TextView)itemView.findViewById(R.id.experienceCardTitle);
        this.descriptionText = (TextView)itemView.findViewById(R.id.experienceCardDescription);
        this.badgesContainer = itemView.findViewById(R.id.experienceCardBadgesContainer);
        this.xperiaLogo = (SimpleDraweeView)itemView.findViewById(R.id.card_xperia_logo);
        this.operatorLogo = (SimpleDraweeView)itemView.findViewById(R.id.card_operator_logo);
    }

    public final void bind(Experience experience, View.OnClickListener clickListener) {
        // Strings and colors are read through the application context rather than the card view's
        // context.
        Context context = SonyXperiaCefApplication.getAppContext();

        // Image
        SimpleDraweeView image = (SimpleDraweeView)this.imageContainer.findViewById(R.id.image_view);
        image.setImageURI(experience.module.getImageUrl());

        // Only the first category styles the card; with no categories it stays null and the label
        // is blanked.
        Category category = (experience.settings.getCategories().size() > 0)
                ? experience.settings.getCategories().get(0) : null;

        // Category TextView
        if(categoryText != null) {
            // Example: a category whose title reads "Games" shows "GAMES"; no category shows an
            // empty label in black.
            categoryText.setText(category == null ? "" : context.getString(category.getTitleResId()).toUpperCase());
            categoryText.setTextColor(category == null ? Color.BLACK :
                    category.getPrimaryColor(context, Color.BLACK));
        }

        // GroupIcon
        if(groupIconView != null) {
            // The icon takes its color from the category, so a core-group module without
            // categories still hides it.
            if(experience.module.getModulesType() == ModulesType.CORE_GROUP && category != null) {
                groupIconView.setVisibility(View.VISIBLE);
                groupIconView.setColor(category.getPrimaryColor(context, Color.BLACK));
            } else {
                groupIconView.setVisibility(View.GONE);
            }
        }

        // Unvisited experiences get a bold title.
        boolean visited = VisitedExperiences.getInstance(SonyXperiaCefApplication
                .getAppContext()).contains(experience.id);
        TypefaceUtil.setTypefaceStyle(titleText, !visited ? Typeface.BOLD : Typeface.NORMAL);
        titleText.setText(experience.module.getTitle());
        descriptionText.setText(experience.module.getShortDescription());

        // GONE removes the tap area from the layout, so cards without a video cannot reach the
        // video path.
        videoIconClickArea.setVisibility(experience.hasVideo() ? View.VISIBLE : View.GONE);
        // Same listener instance as the card itself; ExperienceClickListener compares the clicked
        // view to choose the video or the normal path.
        videoIconClickArea.setOnClickListener(clickListener);

        boolean badgeShown = VipBadgeBinder.bindVipBadge(experience, xperiaLogo, operatorLogo);
        // The container follows whether the binder showed any badge, and LineLimitRunnable reads
        // this visibility to reserve a line.
        badgesContainer.setVisibility(badgeShown ? View.VISIBLE : View.GONE);

        itemView.setOnClickListener(clickListener);
    }
}
