/*
 * Shows experiences as full-screen pager cards and plays a video by starting an activity for
 * result. When that activity returns OK, the pager moves to the next card. The card list comes
 * from the launching intent and is rebuilt whenever the badge changes. pendingVideo holds a video
 * that is waiting for a login; onLoggedIn plays it only if the login succeeded. Both play paths
 * clear it.
 */
package com.velnenor.xhs.activities.newmodel.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseListFragmentNewModel;
import com.velnenor.xhs.activities.newmodel.detail.video.VideoIntentFactory;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceCategoryFilter;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.Category;
import com.velnenor.xhs.experiencenewmodel.model.ExperienceHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoExperienceOnlyFragment extends BaseListFragmentNewModel {

    ViewPager viewPager;
    VideoExperienceOnlyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag goes on the host activity's window, so it affects the whole
        // activity and not just this fragment.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The adapter is built here, before onCreateView attaches it to the pager, so the pager
        // always gets a populated adapter.
        adapter = new VideoExperienceOnlyAdapter(getActivity(), loadExperiences());
        adapter.listener = new FragmentAdapterListener(this);
    }

    /**
     * There are three sources. An experience-id extra gives that experience's visible children
     * that are videos, in the order getVisibleChildrenIds returns. A category extra gives the
     * category filter's result, returned as is. In any other case, including an id whose
     * experience is missing or has no children, the result is the visible-video filter's results
     * followed by the video filter's results.
     */
    private List<Experience> loadExperiences() {
        List<Experience> experiences = new ArrayList<Experience>();
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("extra_experience_id")) {
            String experienceId = intent.getExtras().getString("extra_experience_id");
            Experience experience = ExperienceRepository.getInstance().getExperience(experienceId);
            if (experience != null && experience.hasChildren()) {
                List<String> sortedVisibleIds = ExperienceHelper.getVisibleChildrenIds(experience, ExperienceRepository.getInstance());
                for (String id : sortedVisibleIds) {
                    if (ExperienceRepository.getInstance().getExperience(id).isVideo()) {
                        experiences.add(ExperienceRepository.getInstance().getExperience(id));
                    }
                }

                return experiences;
            }
        } else if (intent.hasExtra("category")){
            Category category = (Category) intent.getSerializableExtra("category");
            new StringBuilder("VideoExperienceOnlyFragment category=").append(category);
            ExperienceRepository experienceRepository = ExperienceRepository.getInstance();
            return experienceRepository.getExperiences(new ExperienceCategoryFilter(experienceRepository, category));
        }
        experiences.addAll(ExperienceRepository.getInstance().getExperiences(new VisibleVideoFilter(this)));
        experiences.addAll(ExperienceRepository.getInstance().getExperiences(new VideoExperienceFilter(this)));
        return experiences;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.video_experience_list_layout, container, false);
        viewPager = (ViewPager) contentView.findViewById(R.id.fullscreen_video_view_pager);
        viewPager.setPageMargin(getActivity().getResources().getDimensionPixelOffset(R.dimen.view_pager_margin));
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new VideoPageChangeListener(this));
        return contentView;
    }

    Experience pendingVideo;
    boolean pendingAdvance;

    @Override
    public final void onLoggedIn(boolean success) {
        // Playback happens only when the login succeeded and a video is waiting. Otherwise any
        // waiting video is dropped.
        success = success && pendingVideo != null;
        if (success) {
            playVideo(pendingVideo);
        } else {
            pendingVideo = null;
        }
    }

    @Override
    public final void onLoggedOut(boolean success) {
        // not interested.
    }

    private void playVideo(Experience video) {
        // The pending video is cleared before the intent starts, so a later login does not replay
        // it. A video without a URL is silently skipped.
        pendingVideo = null;
        if (video != null && video.content.getVideoUrl() != null) {
            final Intent intent = VideoIntentFactory.createPlayIntent(getActivity(), video.content.getVideoUrl(), video);
            startActivityForResult(intent, 2323);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2323) {
            // For example, on card 3 of 5 the pager moves to card 4. On the last card (4 of 5), 5
            // is not less than the count, so the pager stays.
            final int newCurrentItem = viewPager.getCurrentItem() + 1;
            if (newCurrentItem < adapter.getCount()) {
                // This flag is set before setCurrentItem, so it is already true when the
                // page-change callback fires for this move.
                pendingAdvance = true;
                viewPager.setCurrentItem(newCurrentItem);
            }
        }
    }

    @Override
    protected final void onBadgeChanged() {
        if (adapter != null) {
            List<Experience> experiences = loadExperiences();
            // The adapter's list is replaced in place, not swapped for a new list, and then the
            // pager is told to rebuild its pages.
            adapter.items.clear();
            adapter.items.addAll(experiences);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void refreshData() {
        // Not needed
    }

    @Override
    protected final void onDataRefreshed() {
        // The adapter is null until onCreate runs, so a refresh that arrives earlier is ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
