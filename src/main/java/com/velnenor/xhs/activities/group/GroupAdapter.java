/*
 * Builds a flat row list for a group: position 0 is always the core promotion header, followed by
 * one row for each wrapped child experience that the repository can resolve, in module order.
 * itemTypes holds the row type for each position and experiences holds only the children, so a
 * child row maps into that list by subtracting headerCount. View types are ModulesType ordinals,
 * turned back into enum values when holders are created. Child rows get title line limits that
 * depend on whether a category is shown, and click listeners tagged with the group id.
 */
package com.velnenor.xhs.activities.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.CoreViewComponent;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.activities.detail.cards.DetailPlaceholder;
import com.velnenor.xhs.activities.main.ExperienceAdapter;
import com.velnenor.xhs.activities.main.ExperienceClickListener;
import com.velnenor.xhs.activities.main.ExperienceViewHolder;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.modules.ExperienceWrapper;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter showing children of the given experience.
 */
public final class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Experience experience;
    private DetailHost listener;
    private List<Experience> experiences;
    /**
     * One entry per row; its size is the item count.
     */
    private List<ModulesType> itemTypes;
    /**
     * Number of non-child rows ahead of the children; with only the promotion header it is 1.
     */
    private int headerCount = 0;

    GroupAdapter(Experience experience, DetailHost detailHost) {
        this.experience = experience;
        listener = detailHost;
        experiences = new ArrayList<Experience>();
        itemTypes = new ArrayList<ModulesType>();
        itemTypes.add(ModulesType.CORE_PROMOTION);
        for (Modules module : experience.module.getModulesList()) {
            if (module.getModulesType() == ModulesType.EXPERIENCE_WRAPPER) {
                String refId = ((ExperienceWrapper) module).getExperienceRefId();
                // Children the repository does not know are skipped, so they get neither a row nor
                // a list entry and the two lists stay aligned.
                Experience child = ExperienceRepository.getInstance().getExperienceById(refId);
                if (child != null) {
                    // Inserting at size() appends, keeping every child after the header.
                    itemTypes.add(itemTypes.size(), ModulesType.EXPERIENCE_WRAPPER);
                    experiences.add(child);
                }
            }
        }

        // Counts the rows that are not children; they all come before the children because they
        // were added first.
        for (ModulesType type : itemTypes) {
            if (type != ModulesType.EXPERIENCE_WRAPPER) {
                headerCount++;
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return itemTypes.get(position).ordinal();
    }

    @Override
    public final int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Turns the ordinal from getItemViewType back into the enum; the constructor only adds
        // these two row types.
        switch (ModulesType.values()[viewType]) {
            case CORE_PROMOTION:
                View coreView = CoreViewComponent.inflateView(parent);
                holder = new CoreViewComponent(coreView, listener);
                break;
            case EXPERIENCE_WRAPPER:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.group_child_card, parent, false);
                // onBindViewHolder casts this holder to ExperienceViewHolder.
                holder = new DetailPlaceholder(v);
                break;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (itemTypes.get(position)) {
            case CORE_PROMOTION:
                ((CoreViewComponent) holder).bind();
                break;
            case EXPERIENCE_WRAPPER:
                Experience child = getExperience(position);
                ExperienceViewHolder nestedHolder = (ExperienceViewHolder) holder;
                Category nestedCategory = null;
                // Only the child's first category is shown; with none the category row is hidden.
                if (child.settings.getCategories().size() > 0) {
                    nestedCategory = child.settings.getCategories().get(0);
                }
                nestedHolder.categoryContainer.setVisibility(nestedCategory == null ? View.GONE : View.VISIBLE);
                // A shown category takes one of the configured title lines; with a limit of 3, a
                // card with a category gets 2 title lines and one without gets 3.
                int maxLines = nestedHolder.itemView.getContext().getResources().getInteger(R.integer.experience_card_category_max_lines) -
                        (nestedCategory == null ? 0 : 1);
                nestedHolder.titleText.setMaxLines(maxLines);
                // Tags the click with group_ followed by the parent experience id.
                nestedHolder.bind(child, new ExperienceClickListener(nestedHolder, child, nestedCategory, position, "group_" + experience.id));
                ExperienceAdapter.scheduleLineLimit(nestedHolder, maxLines);
                break;
        }
    }

    private Experience getExperience(int position) {
        // With one header row, position 1 maps to the first child and position 3 to the third.
        return experiences.get(position - headerCount);
    }

    public final Experience getExperienceAt(int position) {
        Experience result;
        // Used by impression reporting, so header rows report the parent group.
        if (itemTypes.get(position) == ModulesType.EXPERIENCE_WRAPPER) {
            result = getExperience(position);
        } else {
            result = experience; // return the parent group experience instead
        }
        return result;
    }
}
