package com.velnenor.xhs.activities;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.ExperienceConfig;
import com.velnenor.xhs.experience.ExperienceUpdater;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.util.dialog.ProgressDialogHolder;

import java.util.List;

/**
 * The base handling runs first, so loggedIn is updated and sign-out finishes the activity before
 * the fragment manager calls.
 */
public abstract class BaseListActivity extends BaseActivity {
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLoggedIn() {
        super.onLoggedIn();
        notifySignInChanged(getSupportFragmentManager().findFragmentById(getLandscapeFragmentId()), true);
        notifySignInChanged(getSupportFragmentManager().findFragmentById(getPortraitFragmentId()), true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLoggedOut() {
        super.onLoggedOut();
        notifySignInChanged(getSupportFragmentManager().findFragmentById(getLandscapeFragmentId()), false);
        notifySignInChanged(getSupportFragmentManager().findFragmentById(getPortraitFragmentId()), false);
    }

    private static void notifySignInChanged(Fragment fragment, boolean signedIn) {
        if (fragment != null) {
            ((BaseListFragment) fragment).onSignInChanged(signedIn);
        }
    }

    /**
     * The ids of the list fragments in the layout; a screen without them has none.
     */
    protected int getLandscapeFragmentId() {
        return View.NO_ID;
    }

    protected int getPortraitFragmentId() {
        return View.NO_ID;
    }

    /**
     * Shows the progress dialog and loads the experiences again; ListReloadCallback puts them in
     * the repository, which tells the list fragments.
     */
    protected final void reloadFragment() {
        ProgressDialogHolder.dismiss();
        ProgressDialogHolder.dialog = ProgressDialog.show(this, null,
                getResources().getString(R.string.home_grabbing_data_body));
        ExperienceUpdater.update(this, ExperienceConfig.getInstance().url, new ListReloadCallback());
    }

    /**
     * Portrait is forced when the screen has no experiences to list (the older model has no
     * active state). Otherwise the orientation is left as it is.
     */
    public final void setExperiences(List<Experience> experiences) {
        if (experiences.isEmpty()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
