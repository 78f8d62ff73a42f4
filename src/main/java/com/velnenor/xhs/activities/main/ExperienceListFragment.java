/*
 * Shows one main tab as a two-column grid of experiences. The section number travels in the
 * fragment arguments, is read back in onCreate, and selects the list type used to order and cap
 * the items. The first adapter and every later refresh both get their data from loadExperiences,
 * which filters the shared repository and then arranges the result by the ids stored for that list
 * type.
 */
package com.velnenor.xhs.activities.main;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceListType;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.service.clientconfig.ClientConfig;

import java.util.ArrayList;
import java.util.List;

public final class ExperienceListFragment extends com.velnenor.xhs.activities.ExperienceListFragment {

    private int sectionNumber;

    /**
     * Starts inactive; the pager and tab callbacks set active later. The section goes into
     * arguments so that it survives when the fragment manager recreates the fragment.
     */
    public static ExperienceListFragment newInstance(int sectionNumber) {
        ExperienceListFragment fragment = new ExperienceListFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        fragment.active = false;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main;
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is read without a null check, so the fragment must be created through
        // newInstance.
        Bundle arguments = getArguments();
        sectionNumber = arguments.getInt("section_number");
    }

    /**
     * Swaps the data inside the existing adapter, which must implement ExperienceDataSource.
     */
    @Override
    public void refreshContent() {
        ((ExperienceDataSource) recyclerView.getAdapter()).setExperiences(loadExperiences());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new TabExperienceAdapter(sectionNumber, loadExperiences());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new ExperienceSpanSizeLookup(this));
        return layoutManager;
    }

    /**
     * The result follows the order of the list-type ids, and ids with no filtered match are
     * skipped. Example: ids [b, x, a, c], filtered items a, b, c, maxSize 2: b is added, x matches
     * nothing, a brings the size to 2 and the loop stops, giving [b, a]. A maxSize of -1 means no
     * cap.
     */
    private List<Experience> loadExperiences() {
        List<Experience> experiences = new ArrayList<>();
        List<Experience> experienceList =
                ExperienceRepository.getInstance().getFiltered(new ExperienceListFilter(this));

        ExperienceListType type = getSectionType(sectionNumber);
        List<String> listIds = ExperienceRepository.getInstance().getIdsForListType(type);
        int maxSize = ClientConfig.getInstance().getCrossFilterListsMaxSize(type);

        // With no ids for this type, the filtered list is returned in repository order with no
        // size cap.
        if (listIds == null || listIds.isEmpty()) {
            experiences = experienceList;
        } else {
            for (String id : listIds) {
                for (Experience exp : experienceList) {
                    if (id.equals(exp.id)) {
                        experiences.add(exp);
                        break;
                    }
                }
                if (maxSize != -1 && experiences.size() == maxSize) {
                    break;
                }
            }
        }
        return experiences;
    }

    /**
     * Cases 0 to 2 match the adapter's three pages; any other number gives UNKNOWN.
     */
    private static ExperienceListType getSectionType(int sectionNumber) {
        switch (sectionNumber) {
            case 0:
                return ExperienceListType.FEATURED;
            case 1:
                return ExperienceListType.LATEST;
            case 2:
                return ExperienceListType.POPULAR;
            default:
                return ExperienceListType.UNKNOWN;
        }
    }
}
