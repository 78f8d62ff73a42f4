/*
 * Base fragment that follows experience-list and visited-state changes only while it is resumed.
 * onResume builds fresh listeners, registers them with the repository and visited-state
 * singletons, and then takes the host activity's toolbar controller. onPause unregisters those
 * same stored instances.
 */
package com.velnenor.xhs.activities;

import androidx.fragment.app.Fragment;

import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;
import com.velnenor.xhs.prefs.VisitedExperiences;
import com.velnenor.xhs.prefs.VisitedListener;
import com.velnenor.xhs.util.date.ToolbarController;

public abstract class BaseExperienceFragment extends Fragment {

    private ExperiencesChangeListener experienceListener;
    private VisitedListener experienceStateListener;
    public ToolbarController toolbarController;

    @Override
    public void onResume() {
        super.onResume();

        experienceListener = new ExperienceFragmentListener(this);
        ExperienceRepository.getInstance().addChangeListener(experienceListener);
        experienceStateListener = new FragmentConfigListener(this);
        VisitedExperiences.getInstance(getActivity()).addListener(experienceStateListener);
        // Assumes the host is a BaseActivity; any other host throws ClassCastException here.
        toolbarController = ((BaseActivity) getActivity()).toolbarController;
    }

    @Override
    public void onPause() {
        // The null guards cover a pause that had no matching resume.
        if (experienceListener != null) {
            ExperienceRepository.getInstance().removeChangeListener(experienceListener);
        }
        if (experienceStateListener != null) {
            VisitedExperiences.getInstance(getActivity()).removeListener(experienceStateListener);
        }
        super.onPause();
    }
}
