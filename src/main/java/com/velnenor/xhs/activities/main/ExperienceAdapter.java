/*
 * Base RecyclerView adapter over a list of experiences. Binding looks up the experience at the
 * position, builds a click listener carrying the category and source supplied by the subclass, and
 * hands both to the holder. Item ids are derived from experience ids.
 */
package com.velnenor.xhs.activities.main;

import androidx.recyclerview.widget.RecyclerView;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.Category;

import java.util.List;

public abstract class ExperienceAdapter<T extends ExperienceViewHolder> extends RecyclerView.Adapter implements ExperienceDataSource {

    public List<Experience> experiences;

    public ExperienceAdapter(List<Experience> experiences) {
        this.experiences = experiences;
        // Stable ids let RecyclerView match rows across full data changes; they depend on
        // getItemId below.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Experience experience = this.experiences.get(position);
        ExperienceClickListener experienceClickListener = new ExperienceClickListener(holder, experience, getCategoryAt(position), position, getOpenedFrom());
        ((ExperienceViewHolder)holder).bind(experience, experienceClickListener);
    }

    public static void scheduleLineLimit(final ExperienceViewHolder holder, int maxLines) {
        // Posting runs the line split after the pending layout pass, so the title's line count
        // reflects the text just bound.
        holder.descriptionText.post(new LineLimitRunnable(holder, maxLines));
    }

    @Override
    public long getItemId(int position) {
        // Hash of the string id, so two distinct ids with equal hashes would share one item id.
        return this.experiences.get(position).id.hashCode();
    }
    public abstract Category getCategoryAt(int position);
    public abstract String getOpenedFrom();
}
