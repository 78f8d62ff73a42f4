/*
 * Shows video experiences full screen in a ViewPager, one page each, and plays a page's video in a
 * separate activity started for a result. The list comes from the launching intent: either the
 * video children of one experience, or the experiences of one category, or all parent experiences
 * followed by child experiences. When a video returns with RESULT_OK, the pager moves to the next
 * page. A pending experience is started once the connection is reported as up, and dropped when it
 * goes down.
 */
package com.velnenor.xhs.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseListFragment;
import com.velnenor.xhs.activities.detail.video.VideoDetailIntentFactory;
import com.velnenor.xhs.experience.CategoryExperienceFilter;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Category;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.experience.model.ExperienceHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoExperienceOnlyFragment extends BaseListFragment {

    VideoExperienceOnlyAdapter adapter;

    ViewPager pager;

    Experience pendingExperience;

    boolean advancing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Returning POSITION_NONE makes the ViewPager destroy and re-create every page on
        // notifyDataSetChanged, so a refreshed list is redrawn. Destroyed views go to the
        // adapter's reuse queue.
        adapter = new VideoExperienceOnlyAdapter(getActivity(), loadExperiences()) {
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        adapter.listener = new StartVideoListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_experience_list_layout, container, false);
        pager = (ViewPager) rootView.findViewById(R.id.fullscreen_video_view_pager);
        pager.setPageMargin(getActivity().getResources().getDimensionPixelOffset(R.dimen.view_pager_margin));
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new PageChangeListener(this));
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a video finished successfully, move on to the next page
        if (resultCode == Activity.RESULT_OK && requestCode == 2323) {
            // On the last page nothing moves. For example, current item 4 of a five-item list
            // gives index 5, which equals the count.
            final int nextItemIndex = pager.getCurrentItem() + 1;
            if (nextItemIndex < adapter.getCount()) {
                advancing = true;
                pager.setCurrentItem(nextItemIndex);
            }
        }
    }

    private List<Experience> loadExperiences() {
        List<Experience> experiences = new ArrayList<>();
        Intent intent = getActivity().getIntent();
        // An experience id that is unknown, or whose experience has no children, falls through to
        // the parent-and-child lists at the end.
        if (intent.hasExtra("extra_experience_id")) {
            final String experienceId = intent.getExtras().getString("extra_experience_id");
            Experience experience = ExperienceRepository.getInstance().getExperience(experienceId);
            if (experience != null) {
                if (experience.hasChildren()) {
                    List<String> visibleChildIds = ExperienceHelper
                            .getVisibleChildrenIds(experience, ExperienceRepository.getInstance());
                    for (String experienceChildId : visibleChildIds) {
                        // Only visible children that have a video are kept, in the order the
                        // helper returns them.
                        if (ExperienceRepository.getInstance().getExperience(experienceChildId).hasVideo()) {
                            experiences.add(ExperienceRepository.getInstance().getExperience(experienceChildId));
                        }
                    }
                    return experiences;
                }
            }
        } else if (intent.hasExtra("category")) {

            // The category path returns the repository's result directly. The adapter's
            // constructor and refreshChildren copy it with addAll.
            Category category = (Category) intent.getSerializableExtra("category");

            ExperienceRepository repository = ExperienceRepository.getInstance();
            CategoryExperienceFilter filter = new CategoryExperienceFilter(repository, category);
            return repository.getExperiences(filter);
        }
        // Default list: all experiences matching the parent filter, followed by those matching the
        // child filter.
        experiences.addAll(ExperienceRepository.getInstance().getExperiences(new ParentExperienceFilter(this)));
        experiences.addAll(ExperienceRepository.getInstance().getExperiences(new ChildExperienceFilter(this)));
        return experiences;
    }

    private void startVideo(Experience experience) {
        // Cleared first, so a later connection change does not start this experience again.
        pendingExperience = null;
        if (experience != null && experience.getVideoUrl() != null) {
            startActivityForResult(VideoDetailIntentFactory.createIntent(getActivity(), experience.getVideoUrl(),
                    experience.getSourceId()), 2323);
        }
    }

    @Override
    public final void onConnectionChanged(boolean isConnected) {
        if (!isConnected || pendingExperience == null) {
            pendingExperience = null;
        } else {
            startVideo(pendingExperience);
        }
    }

    @Override
    public final void onSignInChanged(boolean isSignedIn) {

    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void refreshChildren() {
        // adapter is null before onCreate. The list is refilled in place because the adapter keeps
        // its own list. The fragment must be attached, since loadExperiences reads the activity's
        // intent.
        if (adapter != null) {
            adapter.experiences.clear();
            adapter.experiences.addAll(loadExperiences());
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public final void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
