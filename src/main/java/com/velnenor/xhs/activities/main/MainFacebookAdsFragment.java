/*
 * Shows one section of experiences (featured, latest or popular, chosen by section number) in a
 * two-column grid together with native ads held in a shared cache. onCreate takes the ads already
 * loaded, registers a listener on the cache and asks the cache to load only the placements it has
 * no entry for yet. onDestroy removes that listener again, so the cache does not keep calling a
 * destroyed fragment. getExperiences builds the list that both createAdapter and refresh hand to
 * the adapter.
 */
package com.velnenor.xhs.activities.main;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.RefreshableFragment;
import com.velnenor.xhs.feed.ExperienceAdapter;
import com.velnenor.xhs.feed.NativeAdsListener;
import com.velnenor.xhs.feed.NativeAdCache;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceListType;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.service.clientconfig.ClientConfig;

import java.util.ArrayList;
import java.util.List;

public class MainFacebookAdsFragment extends RefreshableFragment {

    /**
     * Read from the "section_number" argument in onCreate; newInstance is what puts that argument
     * in place.
     */
    private int sectionNumber;

    /**
     * Holds what the cache had loaded when onCreate ran; createAdapter passes it to the adapter
     * alongside the experiences.
     */
    ArrayList<NativeAd> nativeAds;

    private NativeAdsListener adsListener = new MainFacebookAdsListener(this);
    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static MainFacebookAdsFragment newInstance(int sectionNumber) {
        MainFacebookAdsFragment fragment = new MainFacebookAdsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAds = NativeAdCache.getInstance().getLoadedAds();
        sectionNumber = getArguments().getInt("section_number");
        NativeAdCache.getInstance().listeners.add(this.adsListener);

        NativeAdCache adsManager = NativeAdCache.getInstance();
        Context context = getContext();
        adsManager.listeners.isEmpty();
        // Request only the placements that have no loaded ads yet
        ArrayList<String> placementIds = new ArrayList<>();
        ClientConfig.getInstance();
        // Example: configured placements [p1, p2] with p1 already in adsByPlacementId give [p2]. A
        // cached id is blanked to "" so that the same emptiness check drops it, along with any
        // empty configured id.
        for (String placementId : ClientConfig.getAudienceNetworkPlacementIds()) {
            if (adsManager.adsByPlacementId.containsKey(placementId)) {
                placementId = "";
            }
            if (!placementId.isEmpty()) {
                placementIds.add(placementId);
            }
        }
        // When every placement is already cached, no load request is made.
        if (!placementIds.isEmpty()) {
            adsManager.loadAds(placementIds, context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        NativeAdCache.getInstance().listeners.remove(adsListener);
        super.onDestroy();
    }

    @Override
    protected final void refresh() {
        ((ExperienceDataSource) recyclerView.getAdapter()).setExperiences(getExperiences());
    }


    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected final RecyclerView.Adapter createAdapter() {
        return new ExperienceAdapter<>(getExperiences(), nativeAds, sectionNumber);
    }

    @Override
    protected final RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        // The lookup decides, for each position, how many of the 2 columns an item spans.
        layoutManager.setSpanSizeLookup(new MainFacebookSpanSizeLookup(this));
        return layoutManager;

    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_main;
    }

    @Override
    protected final List<Experience> getExperiences() {
        List<Experience> experiences = new ArrayList<Experience>();

        List<Experience> allExperiences = ExperienceRepository.getInstance().getFiltered(new MainFacebookExperienceFilter(this));
        ExperienceListType category;

        // Sections 0, 1 and 2 map to featured, latest and popular; any other number maps to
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

        // With no id list for the category, the filtered experiences are returned as they are, in
        // repository order and without the size cap.
        if (categoryExperienceIds == null || categoryExperienceIds.isEmpty()) {
            experiences = allExperiences;
        } else {
            // The output follows the order of the category id list, and ids with no matching
            // filtered experience are skipped without counting toward the cap. Example: ids [a, b,
            // c] against a filtered set holding b and c, with max 1, give [b].
            for (String categoryExperienceId: categoryExperienceIds) {
                for (Experience experience: allExperiences) {
                    if (categoryExperienceId.equals(experience.id)) {
                        experiences.add(experience);
                        break;
                    }
                }
                // A max of -1 means there is no cap.
                if (max != -1 && experiences.size() == max) { // If number of items in current category have met the criteria then break.
                    break;
                }
            }
        }
        return experiences;
    }



}
