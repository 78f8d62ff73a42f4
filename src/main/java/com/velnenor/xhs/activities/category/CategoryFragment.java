/*
 * Lists the experiences of the host CategoryActivity's category, sorted by publish date, in a
 * vertical LinearLayoutManager. The category is taken from the activity in onCreate and used by
 * getExperiences and createAdapter, so both depend on onCreate having run first. A refresh only
 * marks the current experiences as seen.
 */
package com.velnenor.xhs.activities.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.ExperienceListFragment;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.ExperienceHelper;

import java.util.List;

public class CategoryFragment extends ExperienceListFragment {

    private Category category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host activity, so attaching this fragment to any other activity type throws
        // ClassCastException.
        category = ((CategoryActivity) getActivity()).getCategory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void refreshContent() {
        // Queries the repository again and marks that list as seen; the adapter's list is not
        // replaced here.
        SeenInfoTracker.getInstance().markSeen(getExperiences());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new CategoryExperienceAdapter(getExperiences(), category);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public List<Experience> getExperiences() {
        // Each call queries the repository again, so adapter creation and a later refresh can see
        // different lists if the repository changed in between.
        List<Experience> experiences = ExperienceRepository.getInstance().getByCategory(category);
        return ExperienceHelper.sortExperiencesByPublishDate(experiences);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category_list;
    }
}
