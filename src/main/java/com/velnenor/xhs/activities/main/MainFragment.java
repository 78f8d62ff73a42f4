/*
 * Shows one section of experiences in a two-column grid, without ads. onCreate reads the section
 * number from the arguments that newInstance sets. Both createAdapter and refresh fill the adapter
 * from getExperiences. getExperiences filters the repository, orders the result by the category's
 * id list and caps its length using the client configuration.
 */
package com.velnenor.xhs.activities.main;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.RefreshableFragment;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceListType;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.service.clientconfig.ClientConfig;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends RefreshableFragment {

    private int sectionNumber;

    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static MainFragment newInstance(int sectionNumber) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment came from newInstance; getExperiences
        // reads sectionNumber, so it depends on this assignment.
        sectionNumber = getArguments().getInt("section_number");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void refresh() {
        ((ExperienceAdapter) recyclerView.getAdapter()).setExperiences(getExperiences());
    }

    @Override
    protected final RecyclerView.Adapter createAdapter() {
        return new TabExperienceAdapter(sectionNumber, getExperiences());
    }

    @Override
    protected final RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // MainSpanSizeLookup picks, for each position, how many of the 2 columns an item spans.
        layoutManager.setSpanSizeLookup(new MainSpanSizeLookup(this));
        return layoutManager;

    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_main;
    }

    @Override
    protected final List<Experience> getExperiences() {
        List<Experience> experiences = new ArrayList<Experience>();

        List<Experience> allExperiences = ExperienceRepository.getInstance().getFiltered(new MainExperienceFilter(this));
        ExperienceListType category;

        // Sections 0, 1 and 2 become featured, latest and popular; any other value becomes
        // UNKNOWN.
        switch (sectionNumber) {
            case 0:
                category = ExperienceListType.FEATURED;
                break;
            case 1:
                category = ExperienceListType.LATEST;
                break;
            case 2:
                category = ExperienceListType.POPULAR;
                break;
            default:
                category = ExperienceListType.UNKNOWN;
                break;
        }

        List<String> categoryExperienceIds = ExperienceRepository.getInstance().getIdsForListType(category);

        ClientConfig.getInstance();
        int max = ClientConfig.getCrossFilterListsMaxSize(category); // Holds the maximum amount of items in each category

        // A null or empty id list returns every filtered experience, with no cap applied.
        if (categoryExperienceIds == null || categoryExperienceIds.isEmpty()) {
            experiences = allExperiences;
        } else {
            // Matches keep the order of the id list, and unmatched ids add nothing and do not
            // count. Example: ids [x, y, z] with only y and z present give [y, z] for max 2, and
            // also for max -1, since x has no match.
            for (String categoryExperienceId: categoryExperienceIds) {
                for (Experience experience: allExperiences) {
                    if (categoryExperienceId.equals(experience.id)) {
                        experiences.add(experience);
                        break;
                    }
                }
                // A max of -1 turns the cap off. The check runs after each id, so the loop stops
                // as soon as the list reaches max.
                if (max != -1 && experiences.size() == max) { // If number of items in current category have met the criteria then break.
                    break;
                }
            }
        }
        return experiences;
    }
}
