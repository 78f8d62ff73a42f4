/*
 * Shows the featured tab as a two-column grid that mixes experiences with native ads. In onCreate
 * it takes the ads already cached, registers for later ad loads, and requests ads only for
 * placements that are not cached yet. When a load finishes, NativeAdsUpdateListener writes into
 * nativeAds and, if the list view exists, pushes the ads into the adapter. The listener is removed
 * in onDestroy, so the cache singleton no longer calls a destroyed fragment.
 */
package com.velnenor.xhs.activities.main;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.feed.ExperienceAdapter;
import com.velnenor.xhs.feed.NativeAdCache;
import com.velnenor.xhs.feed.NativeAdsListener;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceListType;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.service.clientconfig.ClientConfig;

import java.util.ArrayList;
import java.util.List;

public final class FeaturedExperienceFragment extends com.velnenor.xhs.activities.ExperienceListFragment {
    private int sectionNumber;
    /**
     * Replaced whenever the ad cache reports new ads; createAdapter reads whatever it holds at
     * that moment.
     */
    ArrayList<NativeAd> nativeAds;

    /**
     * One instance per fragment, so the same object that is added to the cache listeners is the
     * one removed in onDestroy.
     */
    private NativeAdsListener nativeAdsListener = new NativeAdsUpdateListener(this);

    public static FeaturedExperienceFragment newInstance(int sectionNumber) {
        FeaturedExperienceFragment fragment = new FeaturedExperienceFragment();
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
        // The cached ads are read before the listener is registered, so ads that finish loading
        // after this point arrive through the listener.
        nativeAds = NativeAdCache.getInstance().getLoadedAds();
        sectionNumber = getArguments().getInt("section_number");
        NativeAdCache.getInstance().listeners.add(nativeAdsListener);

        // Request ads only for placements that are not cached yet
        NativeAdCache adCache = NativeAdCache.getInstance();
        Context context = getContext();
        adCache.listeners.isEmpty();
        ArrayList<String> placementIds = new ArrayList<>();
        // Example: configured ids [p1, "", p2] with p1 already cached gives [p2]; empty ids are
        // never requested.
        for (String placementId : ClientConfig.getInstance().getAudienceNetworkPlacementIds()) {
            if (!adCache.adsByPlacementId.containsKey(placementId) && !placementId.isEmpty()) {
                placementIds.add(placementId);
            }
        }
        // No load is started when every placement is already cached or the configured list is
        // empty.
        if (!placementIds.isEmpty()) {
            adCache.loadAds(placementIds, context);
        }
    }

    @Override
    public void onDestroy() {
        NativeAdCache.getInstance().listeners.remove(nativeAdsListener);
        super.onDestroy();
    }

    @Override
    public void refreshContent() {
        ((ExperienceDataSource) recyclerView.getAdapter()).setExperiences(loadExperiences());
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Gets the ads held at creation time; ads that arrive later are pushed in through setData.
        return new ExperienceAdapter<>(loadExperiences(), nativeAds, sectionNumber);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new FeaturedSpanSizeLookup(this));
        return layoutManager;
    }

    /**
     * Same ordering and capping as the plain tab list: the experiences follow the list-type ids,
     * unmatched ids are skipped, and a maxSize of -1 means no cap. When there are no ids, the
     * filtered list is returned unchanged.
     */
    private List<Experience> loadExperiences() {
        List<Experience> experiences = new ArrayList<>();
        List<Experience> experienceList =
                ExperienceRepository.getInstance().getFiltered(new FeaturedExperienceFilter(this));

        ExperienceListType type = getSectionType(sectionNumber);
        List<String> listIds = ExperienceRepository.getInstance().getIdsForListType(type);
        int maxSize = ClientConfig.getInstance().getCrossFilterListsMaxSize(type);

        if(listIds == null || listIds.isEmpty()) {
            experiences = experienceList;
        } else {
            for(String id : listIds) {
                for(Experience experience : experienceList) {
                    if(id.equals(experience.id)) {
                        experiences.add(experience);
                        break;
                    }
                }
                if(maxSize != -1 && experiences.size() == maxSize) {
                    break;
                }
            }
        }
        return experiences;
    }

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
