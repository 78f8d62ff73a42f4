/*
 * Adapter for one home tab: every third position starting at 0 is a large card with span 2, and
 * the rest are small cards with span 1. Binding caps small titles and runs the shared bind. It
 * shows days left when the experience has a period with an end date, then schedules the
 * title/description line split for small cards.
 */
package com.velnenor.xhs.activities.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.ExperienceHelper;
import com.velnenor.xhs.experiencemodel.model.OpenedFrom;
import com.velnenor.xhs.experiencemodel.model.modules.Period;
import com.velnenor.xhs.util.display.DaysLeftBinder;

import java.util.List;

public final class TabExperienceAdapter extends ExperienceAdapter<ExperienceViewHolder> {

    private int tabIndex;

    TabExperienceAdapter(int tabIndex, List<Experience> experiences) {
        super(experiences);
        this.tabIndex = tabIndex;
    }

    @Override
    public final void setExperiences(List<Experience> experiences) {
        // Replaces the list reference itself; notifyDataSetChanged then rebinds every row.
        this.experiences = experiences;
        notifyDataSetChanged();
    }

    @Override
    public final Category getCategoryAt(int position) {
        Experience experience = this.experiences.get(position);
        // Experiences without categories are reported under the lounge category.
        return (experience.settings.getCategories().size() > 0)
                ? experience.settings.getCategories().get(0) : Category.LOUNGE;
    }

    @Override
    public final String getOpenedFrom() {
        return OpenedFrom.fromTabIndex(tabIndex);
    }

    @Override
    public final Experience getExperience(int position) {
        return experiences.get(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: positions 0, 3 and 6 give type 2 (large); positions 1, 2, 4 and 5 give type 1
        // (small).
        return position % 3 == 0 ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates a DaysLeftViewHolder for every view
        // type.
        DaysLeftViewHolder daysLeftHolder = (DaysLeftViewHolder)holder;

        int maxLines = SonyXperiaCefApplication.getAppContext().getResources()
                .getInteger(R.integer.experience_card_small_max_lines);
        if (getItemViewType(position) == 1) { // only small
            // The title cap is set before bind, so the first layout uses the small card's line
            // budget.
            daysLeftHolder.titleText.setMaxLines(maxLines);
        }

        super.onBindViewHolder(daysLeftHolder, position);

        Experience experience = experiences.get(position);

        // DaysLeft
        if (daysLeftHolder.daysLeft != null) {
            Period period = ExperienceHelper.getPeriodModule(experience);
            if (period != null && period.getEndDate() != null) {
                DaysLeftBinder.showDaysLeft(SonyXperiaCefApplication.getAppContext(), daysLeftHolder.daysLeft, period.getEndDate());
                daysLeftHolder.daysLeft.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the label's space in the layout, unlike GONE.
                daysLeftHolder.daysLeft.setVisibility(View.INVISIBLE);
            }
        }

        if (getItemViewType(position) == 1) { // only small
            // Scheduled after bind, so the badge visibility and title text read by
            // LineLimitRunnable are current.
            scheduleLineLimit(daysLeftHolder, maxLines);
        }
    }

    @Override
    public final int getItemCount() {
        return experiences.size();
    }

    @Override
    public final int getSpanSize(int position) {
        int itemViewType = getItemViewType(position);
        // Types here are only 1 or 2, so the span equals the type.
        return itemViewType > 2 ? 2 : itemViewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 2 inflates the large card and any other type the small card; both layouts must hold
        // the views ExperienceViewHolder looks up.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.experience_card, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.experience_card_small, parent, false);
        }
        return new DaysLeftViewHolder(this, view);
    }

}
