/*
 * Builds the main page as a CardDeck of a banner, a carousel and titled sections over a
 * pull-to-refresh ListView. onCreateView loads experiences from ExperienceRepository through an
 * ExperienceFilter bound to this fragment, builds the deck and gives both to a single
 * ExperienceAdapter. Listener classes built with this fragment handle refresh, scrolling, clicks
 * and deck events, while the static helpers start a fetch or open an experience's detail screen.
 * The deck follows the fragment's resume and pause, and refreshChildren reloads the filtered list
 * into the existing adapter.
 */
package com.velnenor.xhs.activities.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseListFragment;
import com.velnenor.xhs.activities.detail.ExperienceDetailIntents;
import com.velnenor.xhs.activities.main.cards.BannerCard;
import com.velnenor.xhs.activities.main.cards.CardDeck;
import com.velnenor.xhs.activities.main.cards.CardListBuilder;
import com.velnenor.xhs.activities.main.cards.CarouselCard;
import com.velnenor.xhs.activities.main.cards.ExperienceAdapter;
import com.velnenor.xhs.activities.main.cards.GridCard;
import com.velnenor.xhs.api.model.ExperienceStatus;
import com.velnenor.xhs.experience.ExperienceFetcher;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.util.ui.SwipeRefreshHelper;
import com.velnenor.xhs.widget.ScrollNotifierListView;

import java.util.List;

/**
 * Fragment showing the experience list in portrait orientation.
 */
public class EntrancePortraitFragment extends BaseListFragment {

    /**
     * Fetches the active experiences.
     */
    static void fetchExperiences(EntrancePortraitFragment fragment) {
        // Results go to EntranceFetchListener, which holds the fragment; only experiences with
        // ACTIVE status are requested.
        new ExperienceFetcher(fragment.getActivity())
                .fetch(new EntranceFetchListener(fragment), ExperienceStatus.ACTIVE);
    }

    /**
     * Opens the detail view of the given experience, if any.
     */
    static void openExperience(EntrancePortraitFragment fragment, Experience experience) {
        // A null experience is skipped, so no detail intent is built.
        if (experience != null) {
            fragment.startActivity(ExperienceDetailIntents.createIntent(experience, fragment.getActivity()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the host window's full-screen flag so the status bar is visible on this page.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.card_ui_main_page, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);
        SwipeRefreshHelper.setup(getActivity(), swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new EntranceRefreshListener(this));

        List<Experience> experiences = loadExperiences();

        //Create CardDeck
        CardListBuilder cardListBuilder = new CardListBuilder();
        // Each card takes the builder's next id in the order it is added, so the banner comes
        // before the carousel in the deck.
        cardListBuilder.cards.addLast(new BannerCard(cardListBuilder.nextCardId()));
        cardListBuilder.cards.addLast(new CarouselCard(cardListBuilder.nextCardId()));
        // startSection returns the builder to use from this point, so the variable is reassigned
        // before the grid card is added under the "what's hot" heading.
        cardListBuilder = cardListBuilder.startSection(R.string.lounge_home_whats_hot, getActivity());
        cardListBuilder.cards.addLast(new GridCard(cardListBuilder.nextCardId()));
        // The chain closes the grid section and adds a "last chance" section with no divider and
        // no cards added here. It then opens a "latest" section and passes it to build() with no
        // endSection call.
        cardDeck = cardListBuilder.endSection()
                .startSection(R.string.lounge_home_last_chance, getActivity())
                .withDivider(false)
                .endSection()
                .startSection(R.string.lougne_home_latest, getActivity())
                .build();
        cardDeck.setListener(new EntranceCardDeckListener(this));

        // Unlike the category screen, this always uses the plain ExperienceAdapter and has no
        // empty-state view.
        adapter = new ExperienceAdapter(getActivity(), cardDeck);
        adapter.setExperiences(experiences);

        ScrollNotifierListView scrollNotifierEntranceList = (ScrollNotifierListView) rootView.findViewById(R.id.card_main_page_list);
        View navBarOffset = LayoutInflater.from(getActivity()).inflate(R.layout.navigation_bar_offset, scrollNotifierEntranceList, false);
        // The header is added before setAdapter, the order that older ListView versions require.
        scrollNotifierEntranceList.addHeaderView(navBarOffset);
        scrollNotifierEntranceList.setAdapter(adapter);
        scrollNotifierEntranceList.setOnScrollListener(new EntranceScrollListener(this, scrollNotifierEntranceList));
        scrollNotifierEntranceList.setScrollNotifier(new EntranceScrollNotifierListener(this, scrollNotifierEntranceList));
        scrollNotifierEntranceList.setOnItemClickListener(new EntranceItemClickListener(this));
        scrollNotifierEntranceList.setSelector(R.drawable.card_selector);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The deck exists here because onCreateView runs before onResume.
        cardDeck.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        cardDeck.pause();
    }

    @Override
    public final void onConnectionChanged(boolean isConnected) {
        // Not used
    }

    @Override
    public final void onSignInChanged(boolean isSignedIn) {
        // Not used
    }

    @Override
    public final void refresh() {
        // The null check covers calls that arrive before onCreateView has built the deck.
        if (cardDeck != null) {
            cardDeck.refresh(getActivity());
        }
    }

    @Override
    public final void refreshChildren() {
        if (adapter != null) {
            // Replaces the adapter's list with a fresh filtered load; unlike the category
            // fragment, it marks nothing visited and updates no empty state.
            adapter.setExperiences(loadExperiences());
        }
    }

    @Override
    public final void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private List<Experience> loadExperiences() {
        // A new ExperienceFilter bound to this fragment is built on each load.
        return ExperienceRepository.getInstance().getExperiences(new ExperienceFilter(this), false);
    }
    private View rootView;
    private ExperienceAdapter adapter;
    /**
     * Package-private, so other classes in this package, such as the listeners given this
     * fragment, can reach these fields.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    CardDeck cardDeck;
}
