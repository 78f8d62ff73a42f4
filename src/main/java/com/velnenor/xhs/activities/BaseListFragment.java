/*
 * Base for list fragments that, while resumed, are registered as listeners with the experience
 * repository and the visited-experience store, and remove those listeners again on pause.
 * Subclasses supply the abstract refresh, connection, sign-in and data-change reactions. On each
 * resume the host activity is cached as parentState.
 */
package com.velnenor.xhs.activities;

import androidx.fragment.app.Fragment;

import com.velnenor.xhs.experience.ExperienceListener;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.prefs.VisitedExperiences;
import com.velnenor.xhs.prefs.VisitedListener;

public abstract class BaseListFragment extends Fragment {
    private VisitedListener stateListener;
    private ExperienceListener experienceListener;
    public BaseActivity parentState;

    @Override
    public void onResume() {
        super.onResume();

        // New listener objects are created on every resume. The fields keep them so that onPause
        // can remove the same instances that were added.
        experienceListener = new ListExperienceListener(this);
        ExperienceRepository.getInstance().addListener(experienceListener);

        stateListener = new ListStateListener(this);

        VisitedExperiences.getInstance(getActivity()).addListener(stateListener);

        // The host must be a BaseActivity. Any other host activity makes this cast throw
        // ClassCastException.
        parentState = (BaseActivity) getActivity();
    }

    @Override
    public void onPause() {
        if (experienceListener != null) {
            ExperienceRepository.getInstance().removeListener(experienceListener);
        }

        if (experienceListener != null) {
            VisitedExperiences.getInstance(getActivity()).removeListener(stateListener);
        }

        super.onPause();
    }

    public abstract void refresh();

    public abstract void onConnectionChanged(boolean connected);

    public abstract void refreshChildren();

    public abstract void onSignInChanged(boolean b);

    public abstract void notifyDataChanged();
}
