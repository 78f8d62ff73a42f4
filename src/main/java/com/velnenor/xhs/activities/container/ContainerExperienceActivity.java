/*
 * Shows one experience's visible children as stacked views inside a scroll view, each child backed
 * by a holder kept in a child adapter. The experience comes from the repository by the intent's
 * id, or a fetch is started when it is absent. replaceExperience later swaps in a loaded
 * experience and keeps the holders of children that are still present. refreshUi rebuilds the
 * container from the holders and scrolls once to a requested child. Sign-in changes push the
 * logged-in setting to the holders and reload the experience, and activity results whose request
 * codes the adapter registered are consumed instead of passed on.
 */
package com.velnenor.xhs.activities.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.UiLifecycleHelper;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.activities.nfc.NfcLaunchHandler;
import com.velnenor.xhs.experience.ExperienceFetcher;
import com.velnenor.xhs.experience.ExperienceListener;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.experience.model.ExperienceHelper;
import com.velnenor.xhs.server.session.SessionHolder;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.user.UserSession;
import com.velnenor.xhs.sso.SignInType;
import com.velnenor.xhs.sso.SsoLogoutParams;
import com.velnenor.xhs.sso.ProviderManager;
import com.velnenor.xhs.util.http.NetworkUtils;
import com.velnenor.xhs.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

public class ContainerExperienceActivity extends BaseLoyaltyLevelActivity {
    ViewGroup childContainer;
    ObservableScrollView scrollView;
    /**
     * Id of the child to scroll to, taken from the intent. It is cleared by the first refreshUi
     * that meets it, so later refreshes leave the scroll position alone.
     */
    private String childExperienceId;
    private UiLifecycleHelper facebookHelper;
    Experience experience;
    private ExperienceListener experienceListener;
    ChildAdapter childAdapter;

    // Swaps in a freshly loaded experience, moving holders over to children that are still present.
    static void replaceExperience(final ContainerExperienceActivity activity, final Experience loaded) {
        // For each visible child of the new experience, a child with the same id in the current
        // experience has its holder moved to the new object and is removed from the old child
        // list. Any other id gets a new holder. For example, with old children A,B and new A,C,
        // A's holder moves to the new A, C is added, and B stays in the old list for the release
        // loop below.
        for (String id : ExperienceHelper.getVisibleChildrenIds(loaded, ExperienceRepository.getInstance())) {
            final String childId = ExperienceRepository.getInstance().getExperience(id).getId();
            Experience previous = null;
            if (activity.experience != null) {
                for (String oldId : ExperienceHelper.getVisibleChildrenIds(activity.experience,
                        ExperienceRepository.getInstance())) {
                    if (ExperienceRepository.getInstance().getExperience(oldId).getId().equals(childId)) {
                        previous = ExperienceRepository.getInstance().getExperience(oldId);
                        break;
                    }
                }
            }
            if (previous != null) {
                activity.experience.getChildren().remove(previous);
                final Experience replacement = ExperienceRepository.getInstance().getExperience(id);
                // Holders are keyed by Experience object. The entry must be re-keyed under the
                // replacement, or lookups with the new object would miss it.
                final ChildHolder holder = activity.childAdapter.holders.remove(previous);
                if (holder != null) {
                    activity.childAdapter.holders.put(replacement, holder);
                    holder.setExperience(replacement);
                }
                continue;
            }
            activity.childAdapter.addChild(id);
        }

        if (activity.experience != null) {
            for (String id : ExperienceHelper.getVisibleChildrenIds(activity.experience,
                    ExperienceRepository.getInstance())) {
                activity.childAdapter.releaseChild(ExperienceRepository.getInstance().getExperience(id));
            }
        }

        // The field is switched only after holders are moved and released. refreshUi then rebuilds
        // the views from the new children.
        activity.experience = loaded;
        activity.refreshUi();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_experience);

        // The intent must carry extras, otherwise getExtras() returns null and this call throws.
        final String experienceId = getIntent().getExtras().getString(
                "extra_experience_id");
        experience = ExperienceRepository.getInstance().getExperience(experienceId);

        childExperienceId = getIntent().getExtras().getString(
                "extra_child_experience_id");

        // Without a cached experience a fetch is started, and the child and NFC setup below is
        // skipped.
        if (experience == null) {
            loadExperience(experienceId);
        }

        childAdapter = new ChildAdapter(this, new ChildRefreshListener(this), new ChildViewFactory());

        if (experience != null) {
            for (String id : ExperienceHelper.getVisibleChildrenIds(experience, ExperienceRepository.getInstance())) {
                childAdapter.addChild(id);
            }

            // The NFC handler receives the intent's nfc_verified flag, which defaults to false
            // when absent.
            final NfcLaunchHandler nfcLaunchHandler
                    = new NfcLaunchHandler(
                            getIntent().getBooleanExtra("nfc_verified", false));
            nfcLaunchHandler.handle(this, experience);
        }

        facebookHelper = new UiLifecycleHelper(this, new FacebookSessionCallback(this));
        facebookHelper.onCreate(savedInstanceState);

        // Pushes the current logged-in setting to each holder created above.
        isUpgradeAvailable();

        refreshUi();

        final ProviderManager ssoProvider = ProviderManager.getInstance();
        final List<SignInType> signInTypes = new ArrayList<>(ssoProvider.providers.size());
        for (SignInType signInType : ssoProvider.providers.keySet()) {
            signInTypes.add(signInType);
        }
        childAdapter.initialize();

        // The listener is registered only in onResume, and only while the network is available.
        experienceListener = new ContainerExperienceListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (experienceListener != null) {
            ExperienceRepository.getInstance().removeListener(experienceListener);
        }

        facebookHelper.onDestroy();

        if (experience != null) {
            for (String id : ExperienceHelper.getVisibleChildrenIds(experience, ExperienceRepository.getInstance())) {
                childAdapter.releaseChild(ExperienceRepository.getInstance().getExperience(id));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        facebookHelper.onPause();
        for (final ChildHolder holder : childAdapter.holders.values()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        facebookHelper.onResume();

        for (final ChildHolder holder : childAdapter.holders.values()) {
            holder.resume();
        }

        // Without a network, the options menu is rebuilt, a no-connection dialog is shown, and the
        // repository listener is not registered on this resume.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            super.supportInvalidateOptionsMenu();
            showNoConnectionDialog();
        }
         else {
            ExperienceRepository.getInstance().addListener(experienceListener);
        }
    }

    /**
     * Clears the container and re-adds the holder views, walking ids from last to first and
     * inserting each at index 0 so the views end up in list order. For example, ids A,B,C insert
     * C, then B before it, then A.
     */
    final void refreshUi() {
        scrollView = (ObservableScrollView) findViewById(R.id.container_scroll_view);
        childContainer = (ViewGroup) findViewById(R.id.child_experience_container);
        childContainer.removeAllViews();

        if (experience != null) {
            final List<String> ids = ExperienceHelper.getVisibleChildrenIds(experience, ExperienceRepository.getInstance());

            View scrollTarget = null;
            for (int i = ids.size() - 1; i >= 0; i--) {
                Experience child = ExperienceRepository.getInstance().getExperience(ids.get(i));
                ChildHolder childHolder = childAdapter.holders.get(child);
                View view = null;
                // A child without a holder, or with a holder that has no view, adds nothing. Its
                // id can still match the scroll target, and in that case the target stays null.
                if (childHolder != null) {
                    view = childHolder.getView();
                }
                if (view != null) {
                    childContainer.addView(view, 0);
                }

                if (child.getId().equals(childExperienceId)) {
                    scrollTarget = view;
                    childExperienceId = null;
                }
            }

            final View theScrollTarget = scrollTarget;
            if (theScrollTarget != null) {
                // The target is handed to a pre-draw listener on the container, which Android
                // calls after the new views are laid out and before they are drawn.
                childContainer.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, theScrollTarget));
            }

            if (scrollView != null) {
                scrollView.setOnScrollChangedListener(new ScrollListener(this));
            }
        }
    }

    @Override
    public final void onSignInCompleted(final boolean signedIn) {
        SsoLogoutParams.onSignIn();
        isUpgradeAvailable();

        if (signedIn && experience != null) {
            loadExperience(experience.getId());
        }
    }

    @Override
    public final void onSignOutCompleted(final boolean success) {
        SsoLogoutParams.onSignOut();
        isUpgradeAvailable();

        if (experience != null) {
            loadExperience(experience.getId());
        }
    }

    private void isUpgradeAvailable() {
        // Each holder is told whether the settings report a logged-in user.
        boolean upgrade = SettingsManager.getInstance().isLoggedIn();
        UserSession.getInstance();
        for (final ChildHolder holder : childAdapter.holders.values()) {
            holder.setSignedIn(upgrade);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request codes found in the adapter's callback map are removed from it and not passed to
        // the superclass.
        if (childAdapter.requestCallbacks.containsKey(requestCode)) {
            childAdapter.requestCallbacks.remove(Integer.valueOf(requestCode));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The fetch uses the current session's user id, so the session holder must have a session at
     * this point.
     */
    final void loadExperience(final String experienceId) {
        super.supportInvalidateOptionsMenu();
        // The experiences are fetched again, and ExperienceLoadCallback picks this one from them.
        new ExperienceFetcher(this).fetch(new ExperienceLoadCallback(this), SessionHolder.getInstance().session.userId);
    }
}
