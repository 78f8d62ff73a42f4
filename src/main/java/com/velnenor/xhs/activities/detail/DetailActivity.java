/*
 * Shows the detail screen for one experience, looked up by id in the shared ExperienceRepository.
 * The screen is themed by category, animated with fade and shared-element transitions, and its
 * cards are filled by DetailAdapter. The adapter receives this activity as its DetailHost, and
 * cards call back here to share, show dialogs, open links or start activities for a result. While
 * resumed, the activity listens for repository changes and reloads. An incomplete experience
 * triggers a single network fetch, guarded by fetchInProgress until removeLoaderView clears it.
 * Video needs an open experience or a logged-in user; otherwise sign-in starts and playback
 * resumes in onLoggedIn.
 */
package com.velnenor.xhs.activities.detail;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.URLUtil;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.activities.detail.access.VipNfcGate;
import com.velnenor.xhs.activities.detail.cards.DetailComponent;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.activities.detail.cards.ShareType;
import com.velnenor.xhs.activities.detail.video.VideoIntentFactory;
import com.velnenor.xhs.activities.detail.video.VideoStartSource;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoader;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.ExperienceHelper;
import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.ShareModule;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.installation.LocaleManager;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.util.analytics.LinkClickedLogger;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.date.AppIntentLauncher;
import com.velnenor.xhs.util.date.DisplayUtils;
import com.velnenor.xhs.util.date.PackageUtils;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.http.NetworkUtils;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.share.ShareHelper;
import com.velnenor.xhs.widget.ExpandAnimationListener;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DetailActivity extends BaseActivity implements View.OnClickListener, DetailHost,
                                                            ExpandAnimationListener {

    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = DetailActivity.class.getName();

    /**
     * Set only by getThemeCategory. getCategory and updateNavigationBar read the field directly,
     * so they see null until that method has run.
     */
    private Category category;
    /**
     * Replaced with the repository's current copy on every successful loadExperience.
     */
    Experience experience;
    /**
     * Read from the "offer_token" extra only when there is no saved state, then handed to the
     * adapter.
     */
    private String offerToken;
    /**
     * Set when playVideo has to send the user to sign in. onLoggedIn checks it and replays
     * playVideo.
     */
    private boolean resumeVideoPending;

    //share
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    private RecyclerView recyclerView;
    private DetailAdapter adapter;
    View imageContainer;

    /**
     * Prevents a second loader from starting while one is running. Both onResume and the change
     * listener can ask for a fetch.
     */
    boolean fetchInProgress;

    private VipNfcGate nfcGate;

    /**
     * Maps a request code to the card that started the activity. A repeated code replaces the
     * earlier card, and each entry is removed when its result arrives.
     */
    private Map<Integer, DetailComponent> pendingResultCallbacks = new HashMap<>();

    /**
     * Attached to the list only between onAnimationStarted and onAnimationFinished.
     */
    private RecyclerView.OnItemTouchListener touchListener = new DetailTouchListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_layout);
        imageContainer = findViewById(R.id.experienceCardImageContainer);
        recyclerView = (RecyclerView) findViewById(R.id.detail_activity_list);

        // When the id is unknown, loadExperience finishes the activity and leaves experience null,
        // hence the early return. The adapter does not exist yet, so that branch is skipped.
        // Category is also still null, so the navigation bar is not recolored on this first load.
        loadExperience(this.getIntent().getStringExtra("extra_experience_id"), true);
        if (experience == null) {
            return;
        }
        // Fills category, which the toolbar color further down relies on.
        setTheme(getThemeCategory().getStyleResId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Group experiences give the image and video icon fixed transition names so they can
            // match the list's shared elements.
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

            // The enter fade runs 300 ms after a 200 ms delay and the return fade takes 50 ms. The
            // status and navigation bar backgrounds are excluded, so the bars are not faded with
            // the content.
            getWindow().setAllowEnterTransitionOverlap(false);
            Fade fade = new Fade();
            fade.setDuration(300).setStartDelay(200);
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            fade.excludeTarget(android.R.id.navigationBarBackground, true);
            getWindow().setEnterTransition(fade);

            fade = new Fade();
            fade.setDuration(50);
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            fade.excludeTarget(android.R.id.navigationBarBackground, true);
            getWindow().setReturnTransition(fade);

            getWindow().setSharedElementEnterTransition(new ChangeBounds());
        }

        findViewById(R.id.toolbar).setBackgroundColor(
                category.getPrimaryColor(this, 0));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Holds the enter transition back. PostponedTransitionListener is registered on the
            // image container's pre-draw and is given that container.
            postponeEnterTransition();
            final View v = findViewById(R.id.experienceCardImageContainer);
            ViewTreeObserver observer = v.getViewTreeObserver();
            observer.addOnPreDrawListener(new PostponedTransitionListener(this, v));
        }

        // The "nfc_verified" extra defaults to false. onNewIntent later forwards scanned tags to
        // this same gate.
        nfcGate = new VipNfcGate(getIntent().getBooleanExtra("nfc_verified", false));
        nfcGate.handleExperience(this, experience);

        // Must exist before onActivityResult forwards Facebook results to it.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookShareCallback(this));

        // On recreation from saved state this branch is skipped and the field keeps its default.
        if (savedInstanceState == null) {
            offerToken = getIntent().getStringExtra("offer_token");
        }
        adapter = new DetailAdapter(this, experience, this);
        adapter.token = offerToken;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        updateListBackground();

        recyclerView.addOnScrollListener(new ParallaxScrollListener(this));
        // In edge-to-edge mode the list gets bottom padding equal to the navigation bar height, so
        // the last card is not hidden behind the bar.
        if (isEdgeToEdge()) {
            recyclerView.setPadding(0,0,0, DisplayUtils.getNavigationBarHeight(this));
        }

        SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.image_view);

        imageView.setImageURI(experience.module.getImageUrl());

        // The tap target appears only for experiences with video. onClick maps the container's id
        // to playVideo.
        if (experience.hasVideo()) {
            findViewById(R.id.experienceCardVideoIconClickArea).setVisibility(View.VISIBLE);
            imageContainer.setOnClickListener(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the gate's scan dialog hands intents here: its foreground dispatch of a scanned tag.
        nfcGate.onTagDiscovered(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForConfiguration();
    }
    
    /**
     * Registering in onResume and removing in onPause means repository changes reload the screen
     * only while it is visible. The reload here picks up changes made while the screen was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateLayoutForConfiguration();
        ExperienceRepository.getInstance().addChangeListener(experienceListener);
        loadExperience(experience.id, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ExperienceRepository.getInstance().removeChangeListener(experienceListener);
    }

    /**
     * Looks the id up in the repository. On a hit it stores the result, refreshes the bars and
     * background, optionally fetches missing data, and rebinds the adapter if one exists. On a
     * miss the screen closes, but first, if this activity is the task root, it starts the intent
     * from createStartIntent for the same id, so the task is not left empty.
     */
    void loadExperience(String experienceId, boolean fetch) {
        Experience experience = ExperienceRepository.getInstance().getExperienceById(experienceId);
        if (experience != null) {
            this.experience = experience;
            updateNavigationBar();
            updateListBackground();
            if (fetch) {
                fetchIfIncomplete();
            }
            if (adapter != null) {
                adapter.setExperience(this.experience);
            }
        } else {
            if (this.isTaskRoot()) {
                Intent intent = createStartIntent(this, experienceId);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public final void onAnimationStep(int y) {
        // Shifts the image container by the step amount. For example, y = 10 moves it 10 px up,
        // and a negative y moves it down.
        imageContainer.setY(imageContainer.getY() - y);
    }

    @Override
    public final void onAnimationStarted() {
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public final void onAnimationFinished() {
        recyclerView.removeOnItemTouchListener(touchListener);
    }

    ExperiencesChangeListener experienceListener = new ExperiencesChangedListener(this);

    private void updateLayoutForConfiguration() {
        runOnUiThread(new StatusBarColorUpdater(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook request codes never reach super. Only a Like result with data is inspected: a
        // RESULT_ARGS bundle holding "object_is_liked" is logged as "like" or "unlike".
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {

            callbackManager.onActivityResult(requestCode, resultCode, data);

            if (CallbackManagerImpl.RequestCodeOffset.Like.toRequestCode() == requestCode && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bundle results = extras.getBundle("com.facebook.platform.protocol.RESULT_ARGS");

                    if (results != null && results.containsKey("object_is_liked")) {
                        String like = results.getBoolean("object_is_liked") ? "like" : "unlike";
                        InternalLogger.send("xl::facebook::like",
                                new LogData.Builder()
                                        .with("experienceId", experience.id)
                                        .with("facebook_like", like)
                                        .build());
                    }
                }

                return;
            }
        } else if (pendingResultCallbacks.size() > 0) {
            DetailComponent pendingCallback = pendingResultCallbacks.remove(requestCode);
            if (pendingCallback != null) {
                // Delivery is posted to the decor view, so the card handles the result on a later
                // pass of the UI thread's queue, after this method returns.
                getWindow().getDecorView().post(new ActivityResultRunnable(this, pendingCallback, requestCode, resultCode, data));
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onLoggedIn() {
        super.onLoggedIn();
        // After sign-in, playVideo sees a logged-in user, clears the flag and starts the video.
        if (resumeVideoPending) {
            playVideo();
        }
        if (adapter != null) {
            // Rebinding the same experience lets the cards redraw for the new login state.
            adapter.setExperience(experience);
            updateListBackground();
        }
    }

    @Override
    public final void onLoggedOut() {
        super.onLoggedOut();
        if (adapter != null) {
            adapter.setExperience(experience);
        }
    }

    @Override
    public final void share(int type) {
        switch (type) {
            case ShareType.FACEBOOK:
                // The share is logged before the network check, so offline attempts are counted as
                // well.
                ShareHelper.logExperienceShared(experience.id, experience.version, "direct_facebook");

                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ErrorDialogs.showNoNetworkError(this);
                    return;
                }

                PackageUtils.getInstance();
                boolean isFbEnabled = PackageUtils.isAppEnabled("com.facebook.katana", 288749);
                // When the Facebook app check fails, ShareHelper's own Facebook path is used
                // instead of the native dialog.
                if (!isFbEnabled) {
                    ShareHelper.shareOnFacebook(this, experience);
                    return;
                }

                // Without a share module nothing is shown after the log. With one, the native
                // dialog gets the title, short description and a share URL for the current
                // language, and ShareHelper is used when the dialog cannot show link content.
                if (experience.module.getShareModule() != null) {
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        SettingsManager.getInstance();
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentTitle(experience.module.getTitle())
                                .setContentDescription(experience.module.getShortDescription())
                                .setContentUrl(Uri.parse(experience.module.getShareModule().getShareUrl(LocaleManager.getInstance().getLanguageOnly())))
                                .build();

                        shareDialog.show(linkContent);
                    } else {
                        ShareHelper.shareOnFacebook(this, experience);
                    }
                }
                break;

            case ShareType.TWITTER:
                ShareHelper.logExperienceShared(experience.id, experience.version, "direct_twitter");
                Experience sharedExperience = experience;
                if (sharedExperience.module.getShareModule() != null) {
                    // ShareHelper.shareUrl is static and starts from this default on every Twitter
                    // share. It is replaced only when the localized URL is non-empty.
                    ShareHelper.shareUrl = "http://portal.example";
                    ShareModule shareModule = sharedExperience.module.getShareModule();
                    SettingsManager.getInstance();
                    if (!shareModule.getShareUrl(LocaleManager.getInstance().getLanguageOnly()).isEmpty()) {
                        ShareModule localizedShareModule = sharedExperience.module.getShareModule();
                        SettingsManager.getInstance();
                        ShareHelper.shareUrl = localizedShareModule.getShareUrl(LocaleManager.getInstance().getLanguageOnly());
                    }
                    URL url;
                    try {
                        // A URL that does not parse ends the share silently, after the stack trace
                        // is printed.
                        url = new URL(ShareHelper.shareUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return;
                    }
                    String hashTags = sharedExperience.module.getShareModule().getHashTags();
                    // The text is the share text, a space, then the module's hashtags. An empty
                    // hashtag string is replaced by the fixed default tag.
                    ShareHelper.shareText = ShareHelper.getShareText(sharedExperience) + " "
                            + (!hashTags.isEmpty() ? sharedExperience.module.getShareModule().getHashTags() : "#XperiaLounge");

                    // Tweet composer builder: set text and url, then launch its intent
                    TweetComposer.Builder tweetComposer = new TweetComposer.Builder(this);
                    String text = ShareHelper.shareText;
                    tweetComposer.text(text).url(url);
                    Intent tweetIntent = tweetComposer.createIntent();
                    startActivity(tweetIntent);
                }
                return;

            case ShareType.GENERAL:
                // Delegates to the toolbar's share action.
                toolbarController.share();
                break;

            default:
                break;
        }
    }

    @Override
    public final void showDialog(androidx.fragment.app.DialogFragment dialog) {
        showDialogFragment(dialog);
    }

    @Override
    public final void showSignInRequired() {
        UserActivity.startWithMessage(this, R.string.sign_in_needed_message_generic, experience.id);
    }

    @Override
    public final void showFailure() {
        // Shown only while the activity is active and has an experience. FinishOnClickListener is
        // passed to the dialog as its click listener.
        if (isActive() && experience != null) {
            FinishOnClickListener listener = new FinishOnClickListener(this);
            DialogUtils.showMessageDialog(this,
                    getResources().getString(R.string.service_error),
                    getResources().getString(R.string.unable_to_contact_service),
                    listener,
                    true);
        }
    }

    @Override
    public final void offerPassDownload() {
        showDownloadPassDialog();
    }

    @Override
    public final void showError(ErrorDialogType error) {
        ErrorDialogs.showErrorWithListener(error, this, null);
    }

    @Override
    public final void startComponentForResult(DetailComponent component, Intent intent, int requestCode) {
        // Records the card before launching, so onActivityResult can route the result back by
        // request code.
        pendingResultCallbacks.put(requestCode, component);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public final void requestPermission(PermissionRequest permissionRequest) {
        showPermissionSetup(this.getPhonePermissionMessage(), permissionRequest);
    }

    @Override
    public final void openIntentLink(AndroidIntentLink intentLink) {
        LinkClickedLogger.logAndroidLink(experience, intentLink);
        AppIntentLauncher.launch(this, intentLink);
    }

    @Override
    public final void updateExperience(Experience experience) {
        // Opens a new detail screen for the given experience. The last argument tags its origin
        // with the current id; for id "42" that is "experience_42".
        Intent intent = DetailIntentFactory.createIntent(this, false, experience, null, null, -1, "experience_" + this.experience.id);
        startActivity(intent);
    }

    @Override
    public final void openWebLink(String url) {
        LinkClickedLogger.logWebLink(experience, url);
        if (url.contains(".portal.example") && url.contains("?")) {
            url += "&user=" + SettingsManager.getInstance().encryptGuid() + "&channel=" + SettingsManager.getInstance().appSettings.channelName + "&application=" + SettingsManager.getInstance().getCountryCode();
        }
        // Empty or invalid URLs are ignored. When no app can view the URL, the
        // ActivityNotFoundException is caught and nothing is shown.
        if (!url.isEmpty() && URLUtil.isValidUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                new StringBuilder("Failed to start web link: ").append(e.getMessage());
            }
        }
    }

    @Override
    public final Experience getExperience() {
        return experience;
    }

    @Override
    public final Category getCategory() {
        return category;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.experienceCardImageContainer:
                playVideo();
                break;

            default:
                break;
        }
    }

    private void fetchIfIncomplete() {
        boolean isFullyPopulated = ExperienceHelper.isFullyPopulated(experience);
        // Fetches only when ExperienceHelper reports the experience as incomplete.
        if (!isFullyPopulated) {
            fetchFullExperience();
        }
    }

    private void fetchFullExperience() {
        if (!fetchInProgress) {
            // The flag stays set after the loader is started and is cleared only by
            // removeLoaderView.
            fetchInProgress = true;
            DialogUtils.showProgress(this, getString(R.string.home_grabbing_data_body));
            ExperienceLoader loader = new ExperienceLoader(this);
            loader.loadExperienceById(experience.id, new ExperienceUpdateListener(this));
        }
    }

    private void playVideo() {
        new StringBuilder("mVideoUrl: ").append(experience.module.getVideoUrl());
        // Logged on every attempt, including ones that are redirected to sign-in.
        InternalLogger.send("xl::experience::video_started",
                new LogData.Builder()
                        .with("experience", new ExperienceInfo(experience.id, experience.version))
                        .with("experienceId", experience.id)
                        .with("videoUrl", experience.module.getVideoUrl())
                        .with("videoSource", VideoStartSource.EXPERIENCE.toString())
                        .build());
        // Open experiences play for anyone; others need a logged-in user.
        if (experience.settings.isOpen() || SettingsManager.getInstance().isLoggedIn()) {
            resumeVideoPending = false;
            startVideoActivity();
        } else {
            resumeVideoPending = true;

            UserActivity.startWithMessage(this, R.string.sign_in_needed_message_video, experience.id);
        }
    }

    private void startVideoActivity() {
        // Skipped while the UI is driven by the platform's monkey tester. The offset of 0 starts
        // playback from the beginning.
        if (!ActivityManager.isUserAMonkey()) {
            Intent intent = VideoIntentFactory.createIntent(this, experience.module.getVideoUrl(), experience, VideoStartSource.EXPERIENCE);
            intent.putExtra("video_offset_extra", 0);
            startActivity(intent);
        }
    }

    /**
     * Ends a fetch of the full experience, so that a later resume may fetch it again.
     */
    final void removeLoaderView() {
        fetchInProgress = false;
    }

    final void updateListBackground() {
        ((View) recyclerView.getParent()).setBackgroundResource(R.color.white);
    }

    @Override
    public final void applyWindowStyle(Window window) {
        // Outside edge-to-edge this override neither sets a status bar color nor calls super.
        if (isEdgeToEdge()) {
            window.setStatusBarColor(getThemeCategory().getPrimaryDarkColor(this, 0));
            super.applyWindowStyle(window);
        }
    }

    private Category getThemeCategory() {
        // Caches the intent's "category" extra, falling back to LOUNGE, so every later call
        // returns the same value.
        if (category == null) {

            Category intentCategory = (Category) getIntent().getSerializableExtra("category");
            category = intentCategory != null ? intentCategory : Category.LOUNGE;
        }
        return category;
    }

    private void updateNavigationBar() {
        // Skipped until getThemeCategory has cached a category, which is why the first load in
        // onCreate leaves the navigation bar unchanged.
        if (category != null) {
            runOnUiThread(new NavigationBarColorRunnable(this));
        }
    }

    @Override
    public final int getDefaultNavBarColor() {
        return super.getDefaultNavBarColor();
    }

    @Override
    public final int getDrawerNavBarColor() {
        return super.getDrawerNavBarColor();
    }

    @Override
    public final void applyWindowInsets() {
        super.applyWindowInsets();
        AppBarLayout appBarLayout = ((AppBarLayout) findViewById(R.id.appBarLayout));
        if (isEdgeToEdge() && appBarLayout != null) {
            appBarLayout.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public final int getStatusBarFlags() {
        // Same flag value that NavigationBarColorRunnable applies to the decor view.
        return 1808;
    }

    @Override
    public final Context getContext() {
        // Gives cards a Context through the DetailHost interface.
        return this;
    }
}
