/*
 * Feeds a category's experiences to a RecyclerView as category_card rows, and every row reports
 * the same category. Binding caps the title at a category-specific line count, lets the base
 * ExperienceAdapter fill the card, then hides the per-card category label, which would only repeat
 * the screen's category. setExperiences swaps the whole list and redraws all rows.
 */
package com.velnenor.xhs.activities.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.main.ExperienceAdapter;
import com.velnenor.xhs.activities.main.ExperienceViewHolder;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.OpenedFrom;

import java.util.List;

public final class CategoryExperienceAdapter extends ExperienceAdapter<ExperienceViewHolder> {

    private Category category;

    CategoryExperienceAdapter(List<Experience> experiences, Category category) {
        super(experiences);
        this.category = category;
    }

    @Override
    public final void setExperiences(List<Experience> experiences) {
        this.experiences = experiences;
        notifyDataSetChanged();
    }

    @Override
    public final Category getCategoryAt(int position) {
        return category;
    }

    @Override
    public final String getOpenedFrom() {
        return OpenedFrom.fromCategory(category);
    }

    @Override
    public final Experience getExperience(int position) {
        return experiences.get(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExperienceViewHolder viewHolder = (ExperienceViewHolder) holder;
        // The line limit is set before the base bind so the title uses it, and it is passed to
        // scheduleLineLimit after the base bind.
        int lines = SonyXperiaCefApplication.getAppContext().getResources()
                .getInteger(R.integer.experience_card_category_max_lines);
        viewHolder.titleText.setMaxLines(lines);

        super.onBindViewHolder(holder, position);

        // Hidden after the base bind so that whatever the base sets for this container is
        // overridden.
        viewHolder.categoryContainer.setVisibility(View.GONE);
        scheduleLineLimit(viewHolder, lines);
    }

    @Override
    public final int getItemCount() {
        return experiences.size();
    }

    @Override
    public final int getSpanSize(int position) {
        // Caps the base view type at 2 to get the span: types 0, 1 and 2 map to themselves, and
        // type 3 or higher spans 2.
        int viewType = getItemViewType(position);
        if (viewType > 2) {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same card layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_card, parent, false);
        return new ExperienceViewHolder(view);
    }
}
