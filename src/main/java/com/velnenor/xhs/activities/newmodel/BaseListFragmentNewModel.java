/*
 * List fragment base that listens for repository data and badge changes only while resumed:
 * onResume registers fresh listeners and onPause removes the same instances. It also takes the
 * host's navigationHelper, so the host must be a BaseActivityNewModel. Subclasses implement the
 * login, badge and data-refresh callbacks.
 */
package com.velnenor.xhs.activities.newmodel;

import androidx.fragment.app.Fragment;

import com.velnenor.xhs.experiencenewmodel.ExperienceListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.notifications.BadgeListener;
import com.velnenor.xhs.notifications.ListenerRegistry;
import com.velnenor.xhs.util.ui.NavigationHelper;

public abstract class BaseListFragmentNewModel extends Fragment  {
    private ExperienceListener dataListener;
    public NavigationHelper navigationHelper;
    private BadgeListener badgeListener;

    @Override
    public void onResume() {
        super.onResume();
        // New listener objects are created on each resume; onPause removes these same instances,
        // so registrations do not pile up.
        dataListener = new FragmentDataListener(this);
        ExperienceRepository.getInstance().addListener(dataListener);

        badgeListener = new FragmentBadgeListener(this);
        ListenerRegistry.getInstance(getActivity()).listeners.add(badgeListener);

        navigationHelper = ((BaseActivityNewModel)getActivity()).navigationHelper;
    }

    @Override
    public void onPause() {
        // The null checks cover onPause running with no listeners registered yet.
        if (dataListener != null) {
            ExperienceRepository.getInstance().removeListener(dataListener);
        }
        if (badgeListener != null) {
            ListenerRegistry.getInstance(getActivity()).listeners.remove(badgeListener);
        }
        super.onPause();
    }


    public abstract void onLoggedIn(boolean b);


    protected abstract void onBadgeChanged();


    public abstract void onLoggedOut(boolean b);


    protected abstract void onDataRefreshed();

    public abstract void refreshData();

}
