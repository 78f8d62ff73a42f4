/*
 * Shows the detail screen for one experience: its image, title, location, dates, VIP badges,
 * expandable description, share buttons and a play button for videos. The experience is taken from
 * the intent extras or from saved state. onCreate inflates the layout, restores flags and sets up
 * the Facebook helper. setupData then sets up image loading and analytics, and refreshViews wires
 * the clickable views. Every resume repopulates the views through updateViews and, unless the
 * experience came from saved state, asks the server for the experience by id. Clicks go through
 * onClick, which shares, toggles the description or plays a video, asking for sign-in first when
 * needed. Expanding or collapsing the description is animated through pre-draw callbacks that
 * measure the text, with collapsedHeight remembering the collapsed size.
 */
package com.velnenor.xhs.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.config.AppConfig;
import com.velnenor.xhs.image.ImageLoader;
import com.velnenor.xhs.image.ImageSize;
import com.velnenor.xhs.image.loader.ImageLoaderFactory;
import com.velnenor.xhs.image.loader.target.ImageViewTarget;
import com.velnenor.xhs.model.AccountManager;
import com.velnenor.xhs.model.ConnectionTask;
import com.velnenor.xhs.model.Experience;
import com.velnenor.xhs.model.ExperienceParser;
import com.velnenor.xhs.model.NetworkTypeResolver;
import com.velnenor.xhs.request.ExperienceRequest;
import com.velnenor.xhs.request.RequestType;
import com.velnenor.xhs.ui.LinkMovementHelper;
import com.velnenor.xhs.util.AdManager;
import com.velnenor.xhs.util.Analytics;
import com.velnenor.xhs.util.CardDateHelper;
import com.velnenor.xhs.util.DateFormatter;
import com.velnenor.xhs.util.DeviceInfo;
import com.velnenor.xhs.util.ShareHelper;
import com.velnenor.xhs.util.VipBadgeHelper;

/**
 * Detail page of an experience.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = DetailActivity.class.getName();

    /**
     * Tag for the boolean specifying whether the experience was expanded or not.
     */
    private static final String DETAIL_EXPANDED_KEY = "isCardDetailExpanded";

    /**
     * Tag for the experience to be displayed.
     */
    protected static final String EXPERIENCE_KEY = "experience";

    /**
     * Tag for the boolean specifying whether the FB share is pending or not.
     */
    private static final String FB_SHARE_PENDING_KEY = "isFBSharePending";

    /**
     * Tag for the String containing the analytics string.
     */
    private static final String ANALYTICS_STRING_KEY = "analyticsString";

    /**
     * Substring of YouTube video urls.
     */
    private static final CharSequence YOUTUBE_HOST = "youtube.com";

    /**
     * The image loader used for the images of the experience.
     */
    private ImageLoader imageLoader;

    /**
     * True when the play button has been clicked and we are waiting for sign in to finish.
     */
    private boolean videoClickPending;

    /**
     * True when the detail text has been expanded to show the full description.
     */
    private boolean cardDetailExpanded;

    /**
     * The Facebook lifecycle helper of the activity.
     */
    private UiLifecycleHelper uiLifecycleHelper;

    /**
     * The experience displayed in this activity. This is either passed in the intent or restored from the saved instance
     * state.
     */
    protected Experience experience;

    /**
     * True if the experience was restored from the saved instance state.
     */
    protected boolean experienceFromBundle = false;

    /**
     * The handler used for all callbacks to UI elements.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Flag to keep track of if we have already clicked facebook but not recieved a callback.
     */
    private boolean fbSharePending;

    /**
     * Used for tracking the analytics string.
     */
    public String analyticsString;

    /**
     * Height when description is in collapsed state, used for animating the expansion/collapsing.
     */
    int collapsedHeight = -1;

    /**
     * Facebook callback listener.
     */
    final FacebookDialog.Callback facebookDialogCallback = new FacebookCallback(this);

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old layout is replaced below, so any measured collapsed height is stale; -1 makes
        // updateDescription measure again after the next pre-draw instead of animating to an old
        // size.
        collapsedHeight = -1;
        // Re-inflating creates new views, so refreshViews must wire the click listeners again and
        // updateViews(true) must reload the text and images.
        initViews();
        refreshViews();
        updateViews(true);
    }

    /**
     * Initialize the views of the activity layout.
     */
    private void initViews() {
        // Inflating here replaces every view, so all later findViewById lookups must run after
        // this call, both in onCreate and after a configuration change.
        setContentView(R.layout.activity_detail);

        // Add extra left padding to the title.
        final int paddingDp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics());
        final TextView title = (TextView)findViewById(R.id.card_title_main);
        // The 10dp value is converted to pixels for the screen density, so on a density of 2.0 it
        // adds 20px to the left padding. The padding does not build up, because each call works on
        // a freshly inflated view.
        title.setPadding(paddingDp + title.getPaddingLeft(), title.getPaddingTop(), title.getPaddingRight(), title.getPaddingBottom());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        if (savedInstanceState == null) {
            fbSharePending = false;
        } else {
            fbSharePending = savedInstanceState.getBoolean(FB_SHARE_PENDING_KEY, false);
        }
        // Show the Up button in the action bar.
        a().a(true);

        Bundle extras = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            // The extras must carry the experience object under EXPERIENCE_KEY; playVideo passes
            // it on to the video activities the same way.
            experience = (Experience)extras.get(EXPERIENCE_KEY);
        }

        if (savedInstanceState == null) {
            cardDetailExpanded = false;
            analyticsString = null;
        } else {
            cardDetailExpanded = savedInstanceState.getBoolean(DETAIL_EXPANDED_KEY, false);
            analyticsString = savedInstanceState.getString(ANALYTICS_STRING_KEY);
            // A copy in saved state wins over the intent extra and sets experienceFromBundle. That
            // flag stops onResume from reloading from the server and turns on the animated expand
            // and collapse.
            final Experience experienceFromBundle = (Experience)savedInstanceState.getParcelable(EXPERIENCE_KEY);
            if (experienceFromBundle != null) {
                this.experienceFromBundle = true;
                experience = experienceFromBundle;
            }
        }

        //Finish if we don't have any data to show!
        if (experience == null) {
            // finish() does not stop this method, so the helper setup and setupData below still
            // run; the steps in setupData and refreshViews that read the experience check it for
            // null first.
            finish();
        }

        uiLifecycleHelper = new UiLifecycleHelper(this, new UiLifecycleListener(this));
        // The helper receives the same saved state so it can restore Facebook dialog calls it
        // tracked before the activity was recreated; the other lifecycle methods forward to it the
        // same way.
        uiLifecycleHelper.onCreate(savedInstanceState);

        setupData();
    }

    protected final void setupData() {
        // The image loader is fetched with the application context rather than the activity.
        imageLoader = ImageLoaderFactory.getInstance(getApplicationContext());
        if (experience != null) {
            // The normalized title replaces any analytics string restored from saved state, and it
            // is published to the shared parser so other code reads the same value.
            analyticsString = experience.getNormalizedTitle();
            ExperienceParser.getInstance().setCurrentAnalyticsString(analyticsString);
        }

        refreshViews();
    }

    @Override
    protected void refreshViews() {
        // Called after every inflation, because the listeners below belong to the views that are
        // currently inflated.
        super.refreshViews();
        // Text for describing how to expand the detail page.
        findViewById(R.id.card_detail_footer_more_info).setOnClickListener(this);
        // The image of the experience.
        findViewById(R.id.card_image_full_icon).setOnClickListener(this);

        findViewById(R.id.ui_activity_competition_social_share_facebook).setOnClickListener(this);
        findViewById(R.id.ui_activity_competition_social_share_twitter).setOnClickListener(this);
        findViewById(R.id.ui_activity_competition_social_share_general).setOnClickListener(this);

        updateVipBadges(experience);

        if (experience != null) {
            final View socialView = findViewById(R.id.ui_activity_competition_social);
            if (socialView != null) {
                // Experiences marked unshareable hide the whole social share row; the row is left
                // alone when no experience is set.
                if (experience.isUnshareable()) {
                    socialView.setVisibility(View.GONE);
                } else {
                    socialView.setVisibility(View.VISIBLE);
                }
            }
        }

        final ImageView imageViewTitle = (ImageView)findViewById(R.id.card_title_block_image);
        if (imageViewTitle != null) {
            // The title block image is hidden every time the views are refreshed.
            imageViewTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(DETAIL_EXPANDED_KEY, cardDetailExpanded);
        outState.putString(ANALYTICS_STRING_KEY, analyticsString);
        // The experience is saved only when it was restored from state. Otherwise recreation reads
        // it again from the intent extras and onResume reloads it from the server.
        if (experienceFromBundle) {
            outState.putParcelable(EXPERIENCE_KEY, experience);
        }
        outState.putBoolean(FB_SHARE_PENDING_KEY, fbSharePending);
        uiLifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Facebook helper must see onResume whenever the activity resumes, paired with onPause
        // below.
        uiLifecycleHelper.onResume();
        if (experience != null) {
            // Passing true reloads the hi-res image and operator logo on every resume, not only
            // the text.
            updateViews(true);
        }
        if (!experienceFromBundle) {
            // When the experience came from the intent, each resume fetches a fresh copy by id;
            // see loadExperience.
            loadExperience();
        }
        Analytics.getInstance().trackPageView("/Xperialounge_global_201206/" + analyticsString);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiLifecycleHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is destroyed first, then the handler, loader and experience references are
        // dropped.
        uiLifecycleHelper.onDestroy();
        handler = null;
        imageLoader = null;
        experience = null;
    }

    @Override
    protected void onLoginResult(final boolean result) {
        super.onLoginResult(result);
        // After a failed sign-in, videoClickPending stays set, so a later successful result still
        // starts the video the user asked for.
        if (result) {
            if (videoClickPending) {
                playVideo();
            }
            // The experience is reloaded after sign-in, because the signed-in state can change
            // what the server returns.
            loadExperience();
        }
    }

    @Override
    protected void onLoginChanged(final boolean loggedIn) {
        super.onLoginChanged(loggedIn);
        // Any change of login state, in or out, fetches the experience again.
        loadExperience();
    }

    /**
     * Populates the views with the data of the experience.
     *
     * @param setImage to see if image should be set again or not
     */
    protected void updateViews(final boolean setImage) {
        // Each block below reads the current experience into its own local and skips its views
        // when they are absent from the inflated layout.
        final Experience experience = this.experience;
        final View dateView = findViewById(R.id.card_date_component);
        final TextView dateDayView = (TextView)findViewById(R.id.card_date_days);
        final TextView dateDaysLeftView = (TextView)findViewById(R.id.card_days_left);

        if (dateView != null && dateDayView != null && dateDaysLeftView != null && experience != null) {
            // The date component is filled only when all three views exist and an experience is
            // set.
            CardDateHelper.populateDate(this, dateView, dateDayView, dateDaysLeftView, experience);
        }

        // With setImage false, only text, badges and visibility are refreshed; the hi-res image
        // and operator logo keep what they show.
        if (setImage) {
            final Experience experienceImage = this.experience;
            final ImageView imageView = (ImageView)findViewById(R.id.card_image_full_icon);

            if (imageView != null && experienceImage != null) {
                // The target gets the main-thread handler so the loaded image is applied on the UI
                // thread; ImageLoadCallback is told the outcome.
                imageLoader.loadImage(experienceImage.getImgUrlHiRes(), new ImageViewTarget(imageView, handler), ImageSize.LARGE,
                        new ImageLoadCallback(this));
            }

            final Experience experienceOperator = this.experience;
            final ImageView viewOperator = (ImageView)findViewById(R.id.operator_banner);
            if (viewOperator != null) {
                // The operator banner shows only when the experience has an operator logo and is
                // hidden otherwise, so an old logo never stays on screen.
                if (experienceOperator.getOperatorLogo() != null) {
                    viewOperator.setVisibility(View.VISIBLE);
                    imageLoader.loadTypedImage(experienceOperator.getOperatorLogo(), new OperatorLogoCallback(DetailActivity.this, viewOperator,
                            handler), "operator-image-type-large", true, null);
                } else {
                    viewOperator.setVisibility(View.GONE);
                }
            }
        }

        updateVipBadges(this.experience);

        updateDescription(this.experience);

        final Experience experienceTitle = this.experience;
        final TextView title = (TextView)findViewById(R.id.card_title_main);
        final TextView subtitle = (TextView)findViewById(R.id.card_title_sub);

        if (title != null && subtitle != null) {
            if (experienceTitle != null) {
                title.setText(experienceTitle.getTitle());
                final String location = experienceTitle.getLocation();
                // A null or empty location hides the subtitle rather than leaving an empty line.
                if (location != null && location.length() > 0) {
                    subtitle.setText(location);
                    subtitle.setVisibility(View.VISIBLE);
                } else {
                    subtitle.setVisibility(View.GONE);
                }
            }
        }

        final Experience experienceDate = this.experience;
        final TextView date = (TextView)findViewById(R.id.card_detail_footer_date);
        if (date != null && experienceDate != null) {
            final String dateStr = experienceDate.getEventDate();

            if (dateStr != null && dateStr.length() > 0) {
                final StringBuilder sb = new StringBuilder();
                // Date and time both come from the same event date string and are joined as
                // "<date> - <time>"; a null or empty event date hides the footer date.
                sb.append(DateFormatter.formatDate(this, dateStr)).append(" - ").append(DateFormatter.formatTime(dateStr));
                date.setText(sb.toString());
                date.setVisibility(View.VISIBLE);
            } else {
                date.setVisibility(View.GONE);
            }
        }

        final ImageView playButton = (ImageView)findViewById(R.id.video_thumbnail_play_icon);
        if (playButton != null) {
            // The play icon shows only when hasVideoUrl is true, which matches the condition
            // onClick checks before playing.
            if (hasVideoUrl()) {
                playButton.setVisibility(View.VISIBLE);
            } else {
                playButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.ui_activity_competition_social_share_facebook) {
            Analytics.getInstance().trackEvent("Xperialounge_global_201206", "share", "facebook_" + analyticsString, experience.getId());
            // The native share dialog is used only when DeviceInfo reports the Facebook app at the
            // given version. If the interstitial url is null or empty, nothing is shared, although
            // the analytics event has already been sent.
            if (DeviceInfo.isAppVersionInstalled(this, "com.facebook.katana", 288749)) {
                final String str = experience.getInterstitialUrl();
                if (str != null && !str.isEmpty()) {
                    final FacebookDialog.ShareDialogBuilder shareDialogBuilder = new FacebookDialog.ShareDialogBuilder(this);
                    shareDialogBuilder.setLink(str);
                    try {
                        final FacebookDialog shareDialog = shareDialogBuilder.build();
                        // The flag is set before the dialog is presented, so onActivityResult
                        // sends the returning result to the Facebook helper instead of the base
                        // class.
                        fbSharePending = true;
                        uiLifecycleHelper.trackPendingDialogCall(shareDialog.present());
                    } catch (FacebookException ex) {
                        // Fall back to the default sharing.
                        ShareHelper.shareLink(this, experience.getShareText(), experience.getInterstitialUrl());
                    }
                }
            } else {
                ShareHelper.shareLink(this, experience.getShareText(), experience.getInterstitialUrl());
            }
        } else if (v.getId() == R.id.ui_activity_competition_social_share_twitter) {
            Analytics.getInstance().trackEvent("Xperialounge_global_201206", "share", "twitter_" + analyticsString, experience.getId());

            ShareHelper.shareOnTwitter(this, experience.getTwitterShareText());
        } else if (v.getId() == R.id.ui_activity_competition_social_share_general) {
            Analytics.getInstance().trackEvent("Xperialounge_global_201206", "share", "androidlist_" + analyticsString, experience.getId());

            ShareHelper.shareWithChooser(this, experience.getTitle(), experience.getShareText(), experience.getInterstitialUrl());
        } else if (v.getId() == R.id.card_detail_footer_more_info) {
            // Passing null to updateDescription skips resetting the text and adding a new pre-draw
            // listener; only the line limit, the footer label and the animation change.
            cardDetailExpanded = !cardDetailExpanded;
            updateDescription(null);
        } else if (v.getId() == R.id.card_image_full_icon) {
            if (hasVideoUrl()) {
                // Signed-in users and open experiences play at once; otherwise the click is
                // remembered and sign-in starts, and onLoginResult plays the video after it
                // succeeds.
                if (AccountManager.getInstance().isSignedIn() || experience.isOpen()) {
                    playVideo();
                } else {
                    videoClickPending = true;
                    signInHelper.startSignIn(this, new ConnectionTask(this, new ConnectionTaskCallback(this)));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the Facebook helper only while a share is pending and the app is
        // installed; clearing the flag sends later results, such as sign-in, to the base class.
        if (DeviceInfo.isAppInstalled(this, "com.facebook.katana") && fbSharePending) {
            uiLifecycleHelper.onActivityResult(requestCode, resultCode, data, facebookDialogCallback);
            fbSharePending = false;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Updates the vip badges and offer texts for the given experience.
     *
     * @param experience The experience which is used to determine vip status.
     */
    private void updateVipBadges(final Experience experience) {
        final ImageView vip = (ImageView)findViewById(R.id.VIP);
        final ImageView doubleVIP = (ImageView)findViewById(R.id.doubleVIP);
        final ImageView offerImage = (ImageView)findViewById(R.id.VIP_image);
        final TextView offerText = (TextView)findViewById(R.id.VIP_text);
        final TextView offerTextSingle = (TextView)findViewById(R.id.offer_text);
        final TextView offerTextDouble = (TextView)findViewById(R.id.offer_double_text);

        AdManager.getInstance();
        // VipBadgeHelper receives all six views together with the current VIP status and decides
        // what each view shows for this experience.
        VipBadgeHelper.updateBadges(experience, AdManager.getVipStatus(), vip, doubleVIP, offerText, offerTextSingle, offerTextDouble, offerImage);
    }

    /**
     * A non-null experience resets the HTML description, makes its links clickable and registers
     * one more DescriptionPreDrawListener; a null experience keeps the current text. In both cases
     * the line limit and footer label then follow cardDetailExpanded.
     */
    private void updateDescription(final Experience experience) {
        final TextView expandDetailText = (TextView)findViewById(R.id.card_detail_footer_more_info);
        final TextView description = (TextView)findViewById(R.id.ui_activity_detail_content);

        if (description != null && expandDetailText != null) {
            if (experience != null) {
                final String descriptionText = experience.getDescription();
                // Description text.
                if (descriptionText != null) {
                    description.setText(Html.fromHtml(descriptionText));
                }
                description.setMovementMethod(LinkMovementHelper.getInstance());

                final ViewTreeObserver viewTreeObserver = description.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnPreDrawListener(new DescriptionPreDrawListener(this, description, expandDetailText));
                }
            }

            if (!cardDetailExpanded) {
                expandDetailText.setText(R.string.more_info);
                description.setMaxLines(getDescriptionMaxLines());

                // Animation runs only on Honeycomb or later and only when the experience was
                // restored from state; in every other case the line limit simply jumps.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && experienceFromBundle) {
                    if (collapsedHeight > 0) {
                        // With a known collapsed height the text shrinks from its current height,
                        // for example 600px down to a stored 240px, and the listener applies
                        // maxLines when the animation ends.
                        animateMaxHeight(description, description.getHeight(), collapsedHeight, getDescriptionMaxLines());
                    } else {
                        final int descriptionHeight = description.getHeight();
                        // Without a stored collapsed height, the current height is captured now
                        // and handed to ExpandRunnable, which runs once the new line limit has
                        // been laid out.
                        runAfterPreDraw(description, new ExpandRunnable(this, description, descriptionHeight));
                    }
                }
            } else {
                expandDetailText.setText(R.string.less_info);
                // Integer.MAX_VALUE removes the line limit so the next layout measures the full
                // text.
                description.setMaxLines(Integer.MAX_VALUE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && experienceFromBundle) {
                    // The height read here is still the one from before the line limit changed,
                    // because the new layout has not run yet; CollapseRunnable receives it as its
                    // starting value.
                    final int descriptionHeight = description.getHeight();
                    runAfterPreDraw(description, new CollapseRunnable(this, description, descriptionHeight));
                }
            }
        }
    }

    /**
     * Runs the given runnable when the layout is finished and the views have been measured, but before the next
     * draw is performed.
     *
     * @param view The view to register the runnable on.
     * @param runnable The runnable to run.
     */
    private void runAfterPreDraw(final TextView view, final Runnable runnable) {
        final ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer != null) {
            // If the view has no tree observer, the runnable is never run.
            observer.addOnPreDrawListener(new PreDrawRunnableListener(this, observer, runnable));
        }
    }

    final void animateMaxHeight(final TextView description, final int start, final int end, final int maxLines) {
        // The animator calls the TextView's setMaxHeight for pixel values from start to end;
        // AnimatorListener receives the line count for when the animation finishes.
        final ObjectAnimator animator = ObjectAnimator.ofInt(description, "maxHeight", start, end);
        animator.addListener(new AnimatorListener(this, description, maxLines));
        animator.start();
    }

    private int getDescriptionMaxLines() {
        // The line limit is stored as a string resource so it can differ by configuration; it must
        // parse as an integer, or Integer.parseInt throws NumberFormatException.
        return Integer.parseInt(getString(R.string.ui_activity_competition_description_max_lines));
    }

    /**
     * Returns true if the experience has a video url.
     *
     * @return true if video url exists.
     */
    private boolean hasVideoUrl() {
        // Both null and "" count as no video; a url made only of spaces still counts as one.
        return experience.getVideoUrl() != null && !experience.getVideoUrl().equals("");
    }

    /**
     * Starts the activity that plays the video for the video service provider.
     * <p/>
     * Supported video services:
     * <p/>
     * LiveAtHome - The url must start with "liveathome:"
     * <p/>
     * Vevo - The url must start with "vevo"
     * <p/>
     * Youtube - The url must contain "youtube.com"
     */
    private void playVideo() {
        // Cleared first, so a later successful login result does not start the same video again.
        videoClickPending = false;

        final Intent intent;
        final String url = experience.getVideoUrl();
        // The url decides the player in a fixed order: a liveathome prefix (if enabled), a vevo
        // prefix (if enabled), then any url containing youtube.com. For example, "vevo:abc" with
        // Vevo disabled and no youtube.com falls through to SonyMobileVideoActivity.
        if (url.startsWith("liveathome:") && AppConfig.getInstance().isLiveAtHomeEnabled()) {
            intent = new Intent(this, LiveAtHomeVideoActivity.class);
        } else if (url.startsWith("vevo") && AppConfig.getInstance().isVevoEnabled()) {
            intent = new Intent(this, VevoVideoActivity.class);
        } else if (url.contains(YOUTUBE_HOST)) {
            intent = new Intent(this, YouTubeVideoActivity.class);
        } else {
            intent = new Intent(this, SonyMobileVideoActivity.class);
        }

        // The video activity receives both the raw url and the whole experience.
        intent.putExtra("video_url", experience.getVideoUrl());
        intent.putExtra(EXPERIENCE_KEY, experience);
        startActivity(intent);
        Analytics.getInstance().trackEvent("click", "view_video", "0", experience.getId());
    }

    /**
     * Method loading experience and starting the process of updating the view.
     */
    private void loadExperience() {

        final ConnectionListener listener = new ConnectionListener(this);
        // Progress is shown before the network check and hidden again at once when there is no
        // active network.
        setProgressVisible(true);
        // Check if there is an active network.
        final ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
            final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // The network type and subtype are turned into a description string that is sent with
            // the request.
            final String netStateDescription = NetworkTypeResolver.getInstance().resolve(info.getType(), info.getSubtype());
            // Without an intent or extras the id becomes "-1". With extras but no "experience_id"
            // key, getInt returns 0, giving "0".
            final ExperienceRequest request = new ExperienceRequest(this, Integer.toString((getIntent() != null && getIntent()
                    .getExtras() != null) ? getIntent().getExtras().getInt("experience_id") : -1),
                    netStateDescription, DeviceInfo.getDeviceId(this), AppConfig.getInstance().getServerUrl(), RequestType.EXPERIENCE_BY_ID);
            // The response goes to RequestCallback, which is handed the ConnectionListener created
            // above.
            request.setListener(new RequestCallback(this, listener));
            request.execute();
        } else {
            setProgressVisible(false);
            showNoNetwork();
        }
    }

    protected final void showNoNetwork() {
        // The connection error is shown with a RetryClickListener bound to this activity.
        showConnectionError(new RetryClickListener(this));
    }
}
