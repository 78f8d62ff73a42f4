/*
 * Base for list screens hosting up to two BaseListFragmentNewModel fragments, found by the
 * container ids that subclasses return from isUpgradePending() and startRegistration(). Membership
 * updates and login or logout changes are forwarded to whichever of the two fragments exist. A
 * login state change can also reload experiences behind a progress dialog.
 */
package com.velnenor.xhs.activities.newmodel;

import android.content.pm.ActivityInfo;
import androidx.fragment.app.Fragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialogs.common.PermissionRationaleDialog;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoader;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.notifications.ListenerRegistry;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivityNewModel extends BaseLoyaltyLevelActivity {

    // Stores the ids of the given experiences unless the registry already knows some
    static void saveExperienceIds(BaseListActivityNewModel activity, List<Experience> experiences) {
        // Ids are stored in list order; once the registry reports known experiences, later calls
        // change nothing.
        if (!ListenerRegistry.getInstance(activity).hasKnownExperiences()) {
            List<String> ids = new ArrayList<>(experiences.size());
            for (Experience experience : experiences) {
                ids.add(experience.id);
            }
            ListenerRegistry.getInstance(activity).setKnownExperiences(ids);
        }
    }

    @Override
    public final void onMembershipUpdated() {
        super.onMembershipUpdated();
        // The returned int is used as a fragment container id. A lookup may find nothing, and any
        // fragment found is cast to BaseListFragmentNewModel.
        Fragment fragment = getSupportFragmentManager().findFragmentById(isUpgradePending());
        if (fragment != null) {
            ((BaseListFragmentNewModel) fragment).refreshData();
        }

        fragment = getSupportFragmentManager().findFragmentById(startRegistration());
        if (fragment != null) {
            ((BaseListFragmentNewModel) fragment).refreshData();
        }
    }

    /**
     * Both abstract methods return view ids used with findFragmentById.
     */
    public abstract int isUpgradePending();

    public abstract int startRegistration();

    public final void showRegistrationDialogIfNeeded() {
        // The progress dialog is shown before loading starts, and LoadDataListener receives the
        // loaded data.
        PermissionRationaleDialog.showProgress(this,  getResources().
                getString(R.string.home_grabbing_data_body));
        new ExperienceLoader(getApplicationContext())
                .load(new LoadDataListener(this), SyncMode.ACTIVE);
    }


    @Override
    protected final void onLoggedIn(boolean refresh) {
        // Example: from onResume after a sign-in elsewhere, loggedIn is still false and refresh is
        // true, so data reloads. From onLoginResult's failure path, refresh is false, so nothing
        // reloads while loggedIn is also false.
        if (loggedIn != refresh) {
            showRegistrationDialogIfNeeded();
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(isUpgradePending());
        if (fragment != null) {
            ((BaseListFragmentNewModel) fragment).onLoggedIn(refresh);
        }
        fragment = getSupportFragmentManager().findFragmentById(startRegistration());
        if (fragment != null) {
            ((BaseListFragmentNewModel) fragment).onLoggedIn(refresh);
        }
    }

    @Override
    protected final void onLoggedOut(boolean refresh) {
        // Unlike onLoggedIn, the reload runs whenever refresh is true, whatever loggedIn holds.
        if (refresh) {
            showRegistrationDialogIfNeeded();
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(isUpgradePending());
        if (fragment != null) {
            ((BaseListFragmentNewModel) fragment).onLoggedOut(refresh);
        }
        fragment = getSupportFragmentManager().findFragmentById(startRegistration());
        if (fragment != null) {
            ((BaseListFragmentNewModel) fragment).onLoggedOut(refresh);
        }

    }

    /**
     * Example: a list with no active experience, including an empty list, forces portrait; one
     * active experience leaves the orientation as it is.
     */
    public final void lockOrientationIfNoneActive(List<Experience> data) {
        boolean activeFound = false;
        for (Experience experience : data) {
            if (experience.isActive()) {
                activeFound = true;
                break;
            }
        }
        if (!activeFound) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
