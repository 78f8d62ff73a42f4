/*
 * Shows the add-on videos of one experience as a scrolling list and opens the video player when an
 * item is chosen. onCreateView looks the experience up by the "experienceId" argument and takes
 * its add-on video list module. It wraps that module's videos in an adapter and wires scroll,
 * scroll-notifier and item-click helpers, each of which is given this fragment. startVideo reads
 * the fragment's experience field, so onCreateView must have set it before startVideo is called.
 * The refresh and connectivity hooks do nothing, so the list is built only once for each view.
 */
package com.velnenor.xhs.activities.detail.viewholders.videolist;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseListFragment;
import com.velnenor.xhs.activities.detail.addonvideo.AddonVideoAdapter;
import com.velnenor.xhs.activities.detail.video.VideoIntentFactory;
import com.velnenor.xhs.activities.detail.video.VideoStartSource;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonVideo;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonVideoList;
import com.velnenor.xhs.widget.ScrollNotifierListView;

import java.util.List;

public class AddonVideoListFragment extends BaseListFragment {

    /**
     * Set in onCreateView from the repository; it is package-visible so that startVideo can put it
     * into the video intent.
     */
    Experience experience;

    private AddonVideoList addonVideoList;
    AddonVideoAdapter adapter;

    // Opens the video player for the given video; skipped while a monkey test is running.
    static void startVideo(AddonVideoListFragment fragment, String video) {
        if (!ActivityManager.isUserAMonkey()) {
            Intent intent = VideoIntentFactory.createIntent(fragment.getActivity()
                    .getApplicationContext(), video, fragment.experience, VideoStartSource.VIDEO_ADDON);
            // The offset extra is fixed at 0 for every video started from this list.
            intent.putExtra("video_offset_extra", 0);
            fragment.startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_addon_video_list, container, false);

        Bundle args = getArguments();

        // Without arguments the inflated layout is returned with no adapter or listeners, and
        // experience stays null.
        if (args != null) {

            String id = args.getString("experienceId");

            experience = ExperienceRepository.getInstance().getExperienceById(id);

            addonVideoList = (AddonVideoList) experience.getModuleOfType(ModulesType.ADDON_VIDEO_LIST, 1);

            List<AddonVideo> items = addonVideoList.getVideoList();

            adapter = new AddonVideoAdapter(items);

            final ScrollNotifierListView listView = (ScrollNotifierListView) view.findViewById(R.id.fragment_addon_video_list);
            LayoutInflater inflater1 = LayoutInflater.from(getActivity());
            // The header is added before setAdapter because older ListView versions reject headers
            // added after an adapter is set. The header also takes list position 0, so each
            // position the list reports is one ahead of the adapter index.
            listView.addHeaderView(inflater1.inflate(R.layout.system_bar_offset_layout, listView, false));

            listView.setAdapter(adapter);
            listView.setOnScrollListener(new VideoListScrollListener(this, listView));
            listView.setScrollNotifier(new VideoListScrollNotifier(this, listView));
            listView.setOnItemClickListener(new VideoListItemClickListener(this));
            listView.setSelector(R.drawable.click_area_selector);
        }
        return view;
    }

    @Override
    public final void refresh() {
        /* Do nothing */
    }

    @Override
    public final void refreshChildren() {
        /* Do nothing */
    }

    @Override
    public final void notifyDataChanged() {

    }

    @Override
    public final void onConnectionChanged(boolean connected) {
    }

    @Override
    public final void onSignInChanged(boolean signedIn) {
    }
}
