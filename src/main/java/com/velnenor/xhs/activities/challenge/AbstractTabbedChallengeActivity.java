package com.velnenor.xhs.activities.challenge;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.modules.Challenge;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

/**
 * Tabbed standings of the UCL challenge of the experience named by the "key_experience_id" extra:
 * the overall tab, one tab per matchday (or challenge round) and the prizes tab.
 */
public class AbstractTabbedChallengeActivity extends TabbedActivity {

    Experience experience;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Looked up before super.onCreate, which builds the adapter from it.
        experience = ExperienceRepository.getInstance().getExperience(getIntent().getStringExtra("key_experience_id"));
        super.onCreate(savedInstanceState);
    }

    /**
     * The experience whose challenge the tabs show, or null when the repository does not hold it.
     */
    public final Experience isUpgradePending() {
        return experience;
    }

    @Override
    protected final FragmentPagerAdapter createAdapter() {
        return new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Nothing to show when the repository does not hold the experience.
                return experience == null ? 0 : 2 + challengeCount();
            }

            @Override
            public Fragment getItem(int position) {
                // The overall tab and the matchday/round tabs come first, the prizes tab last.
                return position <= challengeCount() ? RoundTabFragment.newInstance(experience.id, position)
                        : PrizesTabFragment.newInstance();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return getString(GlobalTabFragment.titleResId);
                }
                if (position > challengeCount()) {
                    return getString(PrizesTabFragment.prizesTabTitleRes);
                }
                Challenge challenge = (Challenge) experience.getModule(ModulesType.UCL_CHALLENGE);
                return challenge.getMatchdays().size() > 0 ? challenge.getMatchdays().get(position - 1).getName()
                        : getString(R.string.round_tab_title, position);
            }
        };
    }

    /**
     * Number of matchday or round tabs: 0 without a challenge module.
     */
    final int challengeCount() {
        Challenge challenge = experience == null ? null : (Challenge) experience.getModule(ModulesType.UCL_CHALLENGE);
        return challenge == null ? 0 : challenge.getNumberOfChallengesInChallenge();
    }
}
