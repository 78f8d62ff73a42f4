/*
 * Portrait list of a group experience: a title card header above one row per visible child. The
 * experience comes from the repository by the host intent's id, or a fetch is started;
 * updateExperience later sets it and rebuilds the rows. On each resume the list scrolls, after a
 * delay, to the child named in the intent, and regained connection or sign-in triggers a reload.
 * openExperience starts the detail screen for a non-null experience.
 */
package com.velnenor.xhs.activities.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseListFragment;
import com.velnenor.xhs.activities.detail.ExperienceDetailIntents;
import com.velnenor.xhs.activities.main.cards.ExperienceAdapter;
import com.velnenor.xhs.activities.main.cards.CardDeck;
import com.velnenor.xhs.activities.main.cards.CardListBuilder;
import com.velnenor.xhs.experience.ExperienceFetcher;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.experience.model.ExperienceHelper;
import com.velnenor.xhs.server.session.SessionHolder;
import com.velnenor.xhs.widget.ScrollNotifierListView;

import java.util.ArrayList;
import java.util.List;

public class GroupPortraitFragment extends BaseListFragment {
    /**
     * Id of the child to scroll to, read from the host intent's extras. It may be null.
     */
    String childExperienceId;
    private ExperienceAdapter adapter;
    ScrollNotifierListView listView;
    CardDeck titleHeader;
    Experience experience;

    static void openExperience(final GroupPortraitFragment fragment, final Experience experience) {
        if (experience != null) {
            fragment.startActivity(ExperienceDetailIntents.createIntent(experience, fragment.getActivity()));
        }
    }

    /**
     * Replaces the experience and rebuilds the rows. refreshChildren acts only once onCreateView
     * has created an adapter.
     */
    static void updateExperience(final GroupPortraitFragment fragment, final Experience experience) {
        fragment.experience = experience;
        fragment.refreshChildren();
    }

    @Override
    public void onCreate(final Bundle sis) {
        super.onCreate(sis);

        // Clears full-screen mode on the host window so the status bar shows with the list.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final String experienceId = getActivity().getIntent().getExtras().getString(
                "extra_experience_id");
        experience = ExperienceRepository.getInstance().getExperience(experienceId);

        childExperienceId = getActivity().getIntent().getExtras().getString(
                "extra_child_experience_id");

        if (experience == null) {
            loadExperience(experienceId);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle sis) {
        View rootView = inflater.inflate(R.layout.activity_group_experience_portrait, container, false);

        listView = (ScrollNotifierListView) rootView.findViewById(R.id.experience_group_list_view);
        listView.setOnScrollListener(new GroupScrollListener(this));
        listView.setScrollNotifier(new ScrollNotifierListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setSelector(R.drawable.card_selector);

        // The builder holds a title card. The title is set on its last card, is null when the
        // experience is missing, and the built deck becomes the adapter's header.
        CardListBuilder plb = new CardListBuilder().addTitleCard(true);
        final CharSequence title = experience == null ? null : CardDeck.formatTitle(experience.getTitle(), getActivity());
        // The isEmpty check keeps getLast from being called on an empty card list.
        if (!plb.cards.isEmpty()) {
            plb.cards.getLast().title = title;
        }
        titleHeader = plb.build();

        // The adapter is attached only when the experience is known; otherwise the list view has
        // no adapter.
        if (experience != null) {
            adapter = new ExperienceAdapter(getActivity(), titleHeader);
            final List<Experience> experiences = new ArrayList<Experience>();
            // Each visible child id is resolved to its repository object in the helper's order.
            for (String id : ExperienceHelper.getVisibleChildrenIds(experience, ExperienceRepository.getInstance())) {
                experiences.add(ExperienceRepository.getInstance().getExperience(id));
            }
            adapter.setExperiences(experiences);
            listView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Scroll to child
        int pos = -1;
        // index counts visible children in order. pos stays -1 when no child matches, for example
        // when childExperienceId is null.
        int index = 0;
        for (String id : ExperienceHelper.getVisibleChildrenIds(experience, ExperienceRepository.getInstance())) {
            if (ExperienceRepository.getInstance().getExperience(id).getId().equals(childExperienceId)) {
                pos = index;
                break;
            }
            index++;
        }

        // Only positions above zero are scrolled to, so a match on the first child, or no match,
        // leaves the list where it is. For example, the third child gives pos 2 and a scroll
        // posted 500 ms later.
        if (pos > 0) {
            final int finalPos = pos;
            listView.postDelayed(new ScrollToPositionRunnable(this, finalPos), 500L);
        }
    }

    private void loadExperience(final String experienceId) {
        ((AppCompatActivity) getActivity()).supportInvalidateOptionsMenu();
        new ExperienceFetcher(getActivity()).fetch(new LoadCallback(this), SessionHolder.getInstance().session.userId);
    }
    @Override
    public final void onConnectionChanged(final boolean connected) {
        if (connected && experience != null) {
            loadExperience(experience.getId());
        }
    }

    @Override
    public final void onSignInChanged(final boolean signedIn) {
        if (signedIn && experience != null) {
            loadExperience(experience.getId());
        }
    }

    @Override
    public final void refresh() {
        // Redraws only the title card. The rows are handled by refreshChildren and
        // notifyDataChanged.
        if (titleHeader != null) {
            titleHeader.refresh(getActivity());
        }
    }

    @Override
    public final void refreshChildren() {
        // Rebuilds the row list from the experience's current visible children, whereas
        // notifyDataChanged below only tells the adapter to redraw the data it already has.
        if (adapter != null && experience != null) {
            final List<Experience> experiences = new ArrayList<Experience>();
            for (String id : ExperienceHelper.getVisibleChildrenIds(experience, ExperienceRepository.getInstance())) {
                experiences.add(ExperienceRepository.getInstance().getExperience(id));
            }
            adapter.setExperiences(experiences);
        }
    }

    @Override
    public final void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
