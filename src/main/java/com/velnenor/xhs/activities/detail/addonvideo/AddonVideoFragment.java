/*
 * Shows the full list of add-on videos for one experience in a scrolling list. The experience is
 * looked up by the "experienceId" argument, its add-on video list module is taken, and that
 * module's videos fill an AddonVideoAdapter. A header row sits on top of the list, and three
 * listeners are attached: one refreshes parallax children on scroll, one shows or hides the
 * toolbar, and one opens the tapped video. The click listener reads the adapter and experience
 * fields directly. Without arguments, the inflated layout is returned with no list set up.
 */
package com.velnenor.xhs.activities.detail.addonvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseExperienceFragment;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonVideo;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonVideoList;
import com.velnenor.xhs.widget.ScrollNotifierListView;

import java.util.List;

public final class AddonVideoFragment extends BaseExperienceFragment {
    private AddonVideoList videoList;
    AddonVideoAdapter mAddonVideoAdapter;
    Experience mExperience;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_addon_video_list, container, false);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            String id = bundle.getString("experienceId");
            final ExperienceRepository instance = ExperienceRepository.getInstance();
            mExperience = instance.getExperienceById(id);
            videoList = (AddonVideoList) mExperience.getModuleOfType(ModulesType.ADDON_VIDEO_LIST, 1);
            // This local list hides the field of the same name: the field holds the module, and
            // the local holds its videos.
            List<AddonVideo> videoList = this.videoList.getVideoList();
            mAddonVideoAdapter = new AddonVideoAdapter(videoList);
            ScrollNotifierListView scrollNotifierListView = (ScrollNotifierListView)view.findViewById(R.id.fragment_addon_video_list);
            // The header is added before setAdapter is called. It moves every row's list position
            // up by one, which the click listener allows for.
            scrollNotifierListView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.system_bar_offset_layout, scrollNotifierListView, false));
            scrollNotifierListView.setAdapter(this.mAddonVideoAdapter);
            scrollNotifierListView.setOnScrollListener(new ScrollParallaxListener(this, scrollNotifierListView));
            scrollNotifierListView.setScrollNotifier(new ScrollNotifierListener(this, scrollNotifierListView));
            scrollNotifierListView.setOnItemClickListener(new AddonVideoClickListener(this));
            scrollNotifierListView.setSelector(R.drawable.click_area_selector);
        }
        return view;
    }
}
