/*
 * Base screen for one experience, looked up by the id passed in the launching intent; subclasses
 * supply the category and build and refresh the list content. onCreate loads the experience, sets
 * up window transitions on Lollipop and later, colors the toolbar and shows the header image. When
 * there is a video it makes the image tappable, then it calls initContent and runs the VIP NFC
 * gate. The loaded experience is shared state: it is reloaded on resume and on every repository
 * change, and the activity finishes when the id no longer resolves. Login changes refresh the
 * content and replay a video tap that was made before signing in.
 */
package com.velnenor.xhs.activities.group;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailComponent;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.activities.detail.access.VipNfcGate;
import com.velnenor.xhs.activities.detail.video.VideoIntentFactory;
import com.velnenor.xhs.activities.detail.video.VideoStartSource;
import com.velnenor.xhs.activities.main.RefreshableActivity;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.date.DisplayUtils;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.permission.PermissionRequest;

public abstract class AbstractDetailActivity extends RefreshableActivity implements View.OnClickListener, DetailHost {

    private static final String TAG = AbstractDetailActivity.class.getName();

    /**
     * Read from the intent extra in onCreate and reused by every loadExperience call; it is null
     * when the extra is absent.
     */
    protected String experienceId;
    /**
     * Replaced on each successful loadExperience; a failed reload keeps the previous value while
     * the activity finishes.
     */
    protected Experience experience;
    /**
     * Registered only between onResume and onPause, so repository changes reload the experience
     * only while the screen is in the foreground.
     */
    ExperiencesChangeListener experienceListener = new ExperienceChangeListener(this);
    protected RecyclerView recyclerView;
    protected View imageContainer;
    /**
     * Set when a video tap had to wait for sign-in; onLoggedIn replays the tap while it is true.
     */
    private boolean pendingVideo;
    /**
     * Fed only Facebook request codes from onActivityResult.
     */
    private CallbackManager callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_layout_refresh);
        imageContainer = findViewById(R.id.experienceCardImageContainer);

        // Must be set before loadExperience, which looks this id up.
        experienceId = getIntent().getStringExtra("extra_experience_id");
        loadExperience();
        // loadExperience has already called finish when the id is unknown, so returning here only
        // skips view setup that would read a null experience.
        if (experience == null) {
            return;
        }

        // The window transition calls below exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only core group experiences name the image and video icon, so the shared-element
            // animation from the previous screen can match them.
            if (experience.module.getModulesType() == ModulesType.CORE_GROUP) {
                SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.image_view);
                View videoIcon = findViewById(R.id.experienceCardVideoIcon);
                if (imageView != null) {
                    imageView.setTransitionName(getString(R.string.groupImageTransition));
                }
                if (videoIcon != null) {
                    videoIcon.setTransitionName(getString(R.string.groupVideoIconTransition));
                }
            }
            // The enter fade waits 200 ms and runs 300 ms, and the return fade runs 50 ms; both
            // leave out the status and navigation bar backgrounds so those bars are not faded.
            getWindow().setAllowEnterTransitionOverlap(false);
            Fade enterFade = new Fade();
            enterFade.setDuration(300L);
            enterFade.setStartDelay(200L);
            enterFade.excludeTarget(android.R.id.statusBarBackground, true);
            enterFade.excludeTarget(android.R.id.navigationBarBackground, true);
            getWindow().setEnterTransition(enterFade);
            Fade returnFade = new Fade();
            returnFade.setDuration(50);
            returnFade.excludeTarget(android.R.id.statusBarBackground, true);
            returnFade.excludeTarget(android.R.id.navigationBarBackground, true);
            getWindow().setReturnTransition(returnFade);
            // ChangeBounds animates the shared image from its bounds on the previous screen to its
            // place here.
            getWindow().setSharedElementEnterTransition(new ChangeBounds());
        }

        // getActivityCategory is abstract, so the subclass decides the toolbar color;
        // GroupActivity takes it from the category extra.
        findViewById(R.id.toolbar).setBackgroundColor(getActivityCategory().getPrimaryColor(getApplicationContext(), 0));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The enter transition waits until the image container is about to draw, so the shared
            // element has its final bounds; PostponedTransitionStarter resumes it once.
            postponeEnterTransition();
            View v = findViewById(R.id.experienceCardImageContainer);
            v.getViewTreeObserver().addOnPreDrawListener(new PostponedTransitionStarter(this, v));
        }

        SimpleDraweeView img = (SimpleDraweeView) findViewById(R.id.image_view);
        img.setImageURI(experience.module.getImageUrl());

        // Only experiences with a video get the visible tap area and the click listener on the
        // image container, which onClick routes to onVideoClicked.
        if (experience.hasVideo()) {
            View clickArea = findViewById(R.id.experienceCardVideoIconClickArea);
            clickArea.setVisibility(View.VISIBLE);
            imageContainer.setOnClickListener(this);
        }
        // An absent extra counts as not verified; the flag is handed to VipNfcGate after the
        // content has been built.
        boolean nfcVerified = getIntent().getBooleanExtra("nfc_verified", false);

        initContent();
        new VipNfcGate(nfcVerified).handleExperience(this, experience);
        callbackManager =
                CallbackManager.Factory.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads here too, because the repository may have changed while paused, when the
        // listener was not registered.
        ExperienceRepository.getInstance().addChangeListener(experienceListener);
        loadExperience();
    }

    @Override
    public void onPause() {
        super.onPause();
        ExperienceRepository.getInstance().removeChangeListener(experienceListener);
    }

    @Override
    public final void onLoggedIn() {
        super.onLoggedIn();
        // Replays a video tap that was held back for sign-in; onVideoClicked clears the flag once
        // its login check passes.
        if (pendingVideo) {
            onVideoClicked();
        }
        refreshContent();
    }

    @Override
    public final void onLoggedOut() {
        super.onLoggedOut();
        refreshContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only Facebook request codes go to the callback manager; other results are left to the
        // superclass.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void updateExperience(Experience experience) {
    }

    @Override
    public final Experience getExperience() {
        return experience;
    }

    @Override
    public final Category getCategory() {
        return getActivityCategory();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The image container is the only view given this listener, and only when the experience
        // has a video.
        if (id == R.id.experienceCardImageContainer) {
            onVideoClicked();
        }
    }

    @Override
    public final void applyWindowInsets() {
        super.applyWindowInsets();
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // In edge-to-edge mode the app bar is padded down by the status bar height so its content
        // is not drawn under the status bar.
        if (isEdgeToEdge() && appBarLayout != null) {
            int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
            appBarLayout.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    private void onVideoClicked() {
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                "detail_activity_component_clicked", "core_card_image_viewed_with_title" +
                        experience.module.getTitle(), 0L);
        new StringBuilder("mVideoUrl: ").append(experience.module.getVideoUrl());

        // Open experiences play for anyone; others need a signed-in user, otherwise the sign-in
        // screen opens with a video message and the tap is remembered in pendingVideo.
        if (experience.settings.isOpen() || SettingsManager.getInstance().isLoggedIn()) {
            pendingVideo = false;
            startVideo();
        } else {
            // the video is played once the user has signed in
            pendingVideo = true;
            UserActivity.startWithMessage(this, R.string.sign_in_needed_message_video, experience.id);
        }
    }

    private void startVideo() {
        // Returns without playing when the device is driven by the monkey test tool.
        if (ActivityManager.isUserAMonkey()) {
            return;
        }
        Intent intent = VideoIntentFactory.createIntent(this, experience.module.getVideoUrl(), experience, VideoStartSource.EXPERIENCE);
        // The offset extra is always 0 from this screen.
        intent.putExtra("video_offset_extra", 0);
        startActivity(intent);
    }

    /**
     * Called from onCreate before initContent and from applyWindowStyle, so it must work before
     * any content exists.
     */
    public abstract Category getActivityCategory();

    /**
     * Called once from onCreate, after the experience is loaded and the header image is set.
     */
    abstract void initContent();

    /**
     * Called after every login and logout so content that depends on the user is redrawn.
     */
    abstract void refreshContent();

    @Override
    public void openIntentLink(AndroidIntentLink link) {
    }

    @Override
    public final int getStatusBarFlags() {
        return 1808;
    }

    @Override
    public final void startComponentForResult(DetailComponent component, Intent intent, int requestCode) {
    }

    @Override
    public final void launchActivity(Intent intent, Bundle options) {
        startActivity(intent, options);
    }

    /**
     * On a miss it finishes the activity and keeps the previous experience, so only the first load
     * in onCreate can leave the field null.
     */
    final void loadExperience() {
        Experience loadedExperience = ExperienceRepository.getInstance().getExperienceById(experienceId);
        if (loadedExperience == null) {
            // The given experienceId is not found -> stop
            finish();
            return;
        }
        experience = loadedExperience;
    }

    @Override
    public final void share(int service) {
    }

    @Override
    public final void showDialog(androidx.fragment.app.DialogFragment dialog) {
        showDialogFragment(dialog);
    }

    @Override
    public final void openWebLink(String url) {
    }

    @Override
    public final void showSignInRequired() {
        // Opens the sign-in screen with the generic message and the current experience id, which
        // requires the experience to be loaded.
        UserActivity.startWithMessage(this, R.string.sign_in_needed_message_generic, experience.id);
    }

    @Override
    public final void showFailure() {
        // Shows no dialog when isStillActive is false or no experience was loaded; the dialog's
        // button finishes the activity.
        if (!isStillActive() || experience == null) {
            return;
        }
        DialogUtils.showMessageDialog(this,
                getResources().getString(R.string.service_error),
                getResources().getString(R.string.unable_to_contact_service),
                new FinishOnClickListener(this), true);
    }

    @Override
    public final void offerPassDownload() {
        showDownloadPassDialog();
    }

    @Override
    public final void showError(ErrorDialogType error) {
        ErrorDialogs.showError(this, error);
    }

    @Override
    public final void requestPermission(PermissionRequest request) {
        showPermissionSetup(getPhonePermissionMessage(), request);
    }

    @Override
    public final void applyWindowStyle(Window window) {
        // Outside edge-to-edge mode the window is left untouched, including the superclass
        // styling.
        if (isEdgeToEdge()) {
            window.setStatusBarColor(getActivityCategory().getPrimaryDarkColor(this, 0));
            super.applyWindowStyle(window);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
