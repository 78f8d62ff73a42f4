/*
 * Feeds the message list's RecyclerView: each card shows an experience's image, title and short
 * description, and the title stays bold until the experience has been visited. The list is sorted
 * by ExperienceTimeComparator both at construction and on every setExperiences call. Each bind
 * attaches a CardClickListener that opens the experience with the "category_messages" label.
 * onCreateViewHolder only creates MessageCardItemHolder, and onBindViewHolder relies on that when
 * it casts.
 */
package com.velnenor.xhs.activities.messages;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.main.ExperienceAdapter;
import com.velnenor.xhs.activities.main.ExperienceViewHolder;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.prefs.VisitedExperiences;
import com.velnenor.xhs.util.font.TypefaceUtil;

import java.util.Collections;
import java.util.List;

/**
 * Adapter that creates ViewHolders for the items to be
 * displayed in the experience list view and manages
 * their content.
 */
public final class MessageCardAdapter extends ExperienceAdapter<ExperienceViewHolder> {

    /**
     * The list is sorted before the superclass stores it.
     */
    MessageCardAdapter(List<Experience> experiences) {
        super(sortByExperience(experiences));
    }

    @Override
    public void setExperiences(List<Experience> experiences) {
        // Replacing the list sorts it again and redraws every item, since notifyDataSetChanged
        // reports no finer change.
        this.experiences = sortByExperience(experiences);
        notifyDataSetChanged();
    }

    /**
     * Collections.sort reorders the given list in place, so the caller's list is reordered too,
     * and the same instance is returned.
     */
    private static List<Experience> sortByExperience(List<Experience> experiences) {
        final SeenInfoTracker store = SeenInfoTracker.getInstance();
        Collections.sort(experiences, new ExperienceTimeComparator(store));
        return experiences;
    }

    @Override
    public Category getCategoryAt(int position) {
        // An experience with several categories reports only its first one; an experience with
        // none falls back to MESSAGES.
        Experience exp = getExperience(position);
        if (exp.settings.getCategories().size() > 0) {
            return exp.settings.getCategories().get(0);
        }
        return Category.MESSAGES;
    }

    @Override
    public Experience getExperience(int position) {
        return experiences.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates MessageCardItemHolder, a
        // subclass of MessageCardViewHolder.
        MessageCardViewHolder viewHolderHelper = (MessageCardViewHolder) holder;

        Experience experience = getExperience(position);
        Category category = getCategoryAt(position);
        // A new listener is attached on each bind, so a recycled view opens the experience it
        // currently shows, at the position it was bound to.
        viewHolderHelper.itemView.setOnClickListener(new CardClickListener(this, viewHolderHelper,
                experience, category, position));

        // The image view is looked up inside the image card on every bind instead of being kept in
        // the holder.
        SimpleDraweeView imageView = viewHolderHelper.imageCardView.findViewById(R.id.image_view);
        imageView.setImageURI(experience.module.getImageUrl());

        // Apply font based on if experience has been seen/unseen
        boolean isRead = VisitedExperiences.getInstance(SonyXperiaCefApplication.getAppContext()).contains(experience.id);
        TypefaceUtil.setTypefaceStyle(viewHolderHelper.titleView, !isRead ? Typeface.BOLD : Typeface.NORMAL);

        viewHolderHelper.titleView.setText(experience.module.getTitle());
        viewHolderHelper.descriptionView.setText(experience.module.getShortDescription());
    }

    @Override
    public int getItemCount() {
        return experiences.size();
    }

    @Override
    public int getSpanSize(final int position) {
        // For example, view type 1 gives span 1, and view types 2 and 5 both give span 2.
        int viewType = getItemViewType(position);
        // cap the span size at 2
        return viewType > 2? 2 : viewType;
    }

    @Override
    public String getOpenedFrom() {
        // CardClickListener passes this label to ExperienceHelper.openExperience for every tapped
        // card.
        return "category_messages";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_card, parent, false);
        return new MessageCardItemHolder(this, itemView);
    }

}
