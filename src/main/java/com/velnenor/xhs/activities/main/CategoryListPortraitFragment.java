/*
 * Shows one category's experiences in a pull-to-refresh ListView backed by a single-card CardDeck,
 * with a My Experiences variant that uses MyExperiencesAdapter and an empty-state view.
 * onCreateView loads the list from ExperienceRepository and marks each entry visited. It then
 * builds a deck holding one ExperienceListCard and gives the list and the deck to the adapter.
 * Listener classes built with this fragment handle refresh, scrolling, clicks and deck events,
 * while the static helpers start a fetch or open an experience's detail screen. The deck follows
 * the fragment's resume and pause, and refreshChildren reloads the repository list into the
 * existing adapter.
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
import com.velnenor.xhs.activities.main.cards.CardDeck;
import com.velnenor.xhs.activities.main.cards.CardListBuilder;
import com.velnenor.xhs.activities.main.cards.ExperienceAdapter;
import com.velnenor.xhs.activities.main.cards.ExperienceListCard;
import com.velnenor.xhs.api.model.ExperienceStatus;
import com.velnenor.xhs.experience.ExperienceFetcher;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Category;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.prefs.VisitedExperiences;
import com.velnenor.xhs.util.ui.SwipeRefreshHelper;
import com.velnenor.xhs.widget.ScrollNotifierListView;

import java.util.List;

/**
 * Fragment showing the experience list in portrait orientation.
 */
public class CategoryListPortraitFragment extends BaseListFragment {

    /**
     * Fetches the active experiences.
     */
    static void fetchExperiences(CategoryListPortraitFragment fragment) {
        // Results are delivered to CategoryFetchListener, which holds the fragment, rather than
        // returned; only experiences with ACTIVE status are requested.
        new ExperienceFetcher(fragment.getActivity())
                .fetch(new CategoryFetchListener(fragment), ExperienceStatus.ACTIVE);
    }

    /**
     * Opens the detail view of the given experience, if any.
     */
    static void openExperience(CategoryListPortraitFragment fragment, Experience experience) {
        // A null experience is ignored, so no detail intent is built for it.
        if (experience != null) {
            fragment.startActivity(ExperienceDetailIntents.createIntent(experience, fragment.getActivity()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the host window's full-screen flag so the status bar shows while this list is
        // visible.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The cast assumes the host is CategoryListActivity, and any other host throws
        // ClassCastException; the activity sets the category before inflating its layout.
        category = ((CategoryListActivity) getActivity()).category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category_list_portrait, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_to_refresh);
        SwipeRefreshHelper.setup(getActivity(), swipeRefreshLayout);
        // A swipe-down gesture calls RefreshListener, which holds this fragment.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        List<Experience> experiences = loadExperiences();

        // Records every experience shown at creation as visited by its id, so opening the list
        // counts as seeing each entry.
        VisitedExperiences readStore = VisitedExperiences.getInstance(getActivity());
        for (Experience experience : experiences) {
            readStore.markVisited(experience.getId());
        }

        //Create CardDeck
        CardListBuilder cardListBuilder = new CardListBuilder();
        // The builder's id counter gives the only card its id; build() then turns that one-card
        // list into the deck.
        cardListBuilder.cards.addLast(new ExperienceListCard(cardListBuilder.nextCardId()));
        cardDeck = cardListBuilder.build();
        cardDeck.setListener(new CardDeckListener(this));

        // The adapter class is chosen once, here, from the category; it is not swapped later.
        adapter = category == Category.MY_EXPERIENCES
                ? new MyExperiencesAdapter(getActivity(), cardDeck) : new ExperienceAdapter(getActivity(), cardDeck);
        adapter.setExperiences(experiences);

        ScrollNotifierListView categoryList = (ScrollNotifierListView) rootView.findViewById(R.id.category_list);
        View categoryOffsetView = LayoutInflater.from(getActivity())
                .inflate(R.layout.navigation_bar_offset, categoryList, false);
        // The navigation-bar offset header is added before setAdapter, the order that older
        // ListView versions require for header views.
        categoryList.addHeaderView(categoryOffsetView);
        categoryList.setAdapter(adapter);
        categoryList.setOnScrollListener(new ScrollListener(this, categoryList));
        categoryList.setScrollNotifier(new ScrollNotifierListener(this, categoryList));
        categoryList.setOnItemClickListener(new ItemClickListener(this));
        categoryList.setSelector(R.drawable.card_selector);

        // Drives the empty-state view from the repository list; it only has an effect for My
        // Experiences.
        updateEmptyState(loadExperiences().isEmpty());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // cardDeck is created in onCreateView, which runs before onResume, so it is set by now.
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
            List<Experience> experiences = loadExperiences();
            // Replaces the adapter's list and updates the empty-state view from the same reload,
            // so the two stay consistent.
            adapter.setExperiences(experiences);
            updateEmptyState(experiences.isEmpty());
        }
    }

    private void updateEmptyState(boolean isEmpty) {
        if (category == Category.MY_EXPERIENCES) {
            // rootView is null before onCreateView, and findViewById gives null when the layout
            // lacks the view; either case skips the update.
            View myExperiencesEmptyInfo = rootView == null ? null : rootView.findViewById(R.id.empty_my_experiences_info);
            if (myExperiencesEmptyInfo != null) {
                myExperiencesEmptyInfo.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public final void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private List<Experience> loadExperiences() {
        // The category comes from the activity's current intent, not from the field, so once
        // onNewIntent replaces the intent the list follows the new extra.
        Category category = (Category) getActivity().getIntent().getSerializableExtra("category");
        return ExperienceRepository.getInstance().getExperiences(category);
    }

    private Category category;
    private View rootView;
    private ExperienceAdapter adapter;
    /**
     * Package-private, so other classes in this package, such as the listeners given this
     * fragment, can reach the refresh layout and the deck.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    CardDeck cardDeck;
}
