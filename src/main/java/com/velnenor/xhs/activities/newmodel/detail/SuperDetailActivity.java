/*
 * Shows the detail screen for one experience. onCreate looks the experience up in
 * ExperienceRepository by the id extra and opens the not-found screen if it is missing. Otherwise
 * it may show a VIP or NFC dialog, then populates the screen once the experience is fully loaded,
 * fetching it through ExperienceLoader first when needed. populate turns the experience's modules
 * into DetailComponent objects held in a shared DetailComponents and adds their views to the
 * detail container. Lifecycle, login, membership and activity-result events are forwarded to those
 * components, and onShare tracks and launches Facebook, Twitter or plain-text sharing, writing the
 * share text and URL into ShareUtils' static fields.
 */
package com.velnenor.xhs.activities.newmodel.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.sonyericsson.xhs.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.velnenor.xhs.activities.detail.ContentNotAvailableActivity;
import com.velnenor.xhs.activities.newmodel.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.activities.newmodel.detail.components.CompetitionComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.DetailComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.HeaderComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.LotteryComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.QuestionnaireComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.ShareComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.ShareTarget;
import com.velnenor.xhs.activities.newmodel.detail.components.VoucherComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.addons.AlbumListComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.addons.AppIntentComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.addons.ApplicationLinkComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.addons.ImageListComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.addons.LinkedExperienceComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.addons.TextComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.addons.WebLinkComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.addons.feed.FeedComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.addons.video.VideoListComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.challenge.ChallengeComponent;
import com.velnenor.xhs.activities.newmodel.detail.dialog.DetailDialogHelper;
import com.velnenor.xhs.activities.newmodel.detail.dialog.NfcCallback;
import com.velnenor.xhs.activities.newmodel.detail.dialog.NfcEnableListener;
import com.velnenor.xhs.activities.newmodel.detail.dialog.NoVipListener;
import com.velnenor.xhs.cache.ImageLoader;
import com.velnenor.xhs.dialogs.NFCDialog;
import com.velnenor.xhs.dialogs.common.PermissionRationaleDialog;
import com.velnenor.xhs.device.DeviceHelper;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoader;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.ExperienceHelper;
import com.velnenor.xhs.experiencenewmodel.model.modules.ActionButton;
import com.velnenor.xhs.experiencenewmodel.model.modules.Challenge;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.ShareModule;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonAppIntent;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonApplicationLink;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonFeed;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonImageList;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonLinkedExperience;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonText;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonVideoList;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonWebLink;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.Offer;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Lottery;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Questionnaire;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.SimpleCompetition;
import com.velnenor.xhs.sso.SsoManager;
import com.velnenor.xhs.state.AppState;
import com.velnenor.xhs.installation.LocaleManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.tracker.Analytics;
import com.velnenor.xhs.util.analytics.tracker.AnalyticsConfig;
import com.velnenor.xhs.util.date.StringUtils;
import com.velnenor.xhs.util.share.ShareUtils;
import com.velnenor.xhs.widget.ObservableScrollView;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The static helpers below take the activity as a parameter so that the listener, callback and
 * runnable classes can reach its package-private state and its private loading logic.
 */
public class SuperDetailActivity extends BaseLoyaltyLevelActivity implements ShareActionHandler {

    private static final String TAG = SuperDetailActivity.class.getName();
    /**
     * Replaced from the repository on every resume; populate and onShare read it, so it must be
     * non-null before either runs.
     */
    public Experience experience = null;
    /**
     * Normalized title used only inside the analytics event labels built in onShare.
     */
    public String sanitizedTitle;
    /**
     * Null until populate runs and again after onDestroy; every caller that uses it outside
     * populate checks for null first.
     */
    DetailComponents detailComponents;
    ExperienceListener experienceListener = new ExperienceChangeListener(this);
    /**
     * Set when a full-experience fetch starts so that runWhenPopulated starts at most one fetch;
     * clearDataRequested resets it.
     */
    boolean dataRequested;
    /**
     * True while a Facebook share dialog result is still expected; it is saved in
     * onSaveInstanceState so a recreated activity still routes the result to the callback manager.
     */
    private boolean facebookSharePending;
    /**
     * Token from the launching intent that onResume hands to voucher components.
     */
    private String offerToken;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    /**
     * Builds the detail components of the experience and adds their views to the detail container
     */
    static void populate(SuperDetailActivity activity) {
        // Each run builds a fresh DetailComponents, so components from an earlier populate are
        // dropped, and the SSO state is pointed at the same experience.
        activity.detailComponents = new DetailComponents(activity, new DetailComponentsListener(activity),
                ImageLoader.getInstance(activity));
        activity.ssoManager.state.experience = activity.experience;
        activity.sanitizedTitle = StringUtils.normalize(activity.experience.core.getTitle());
        // The scroll container gets a special background for experiences the repository marks as
        // UCL, and plain white otherwise.
        activity.findViewById(R.id.scroll_view_container)
                .setBackgroundResource(ExperienceRepository.getInstance().isUclExperience(activity.experience.id)
                        ? R.drawable.ucl_main_view_bkgd : R.color.white);

        DetailComponents detailComponents = activity.detailComponents;
        Experience experience = activity.experience;
        // The header is always added first, so it sits at index 0 and later insertions can rely on
        // index 1 being just after it.
        DetailComponent header = new HeaderComponent(experience);
        header.setActivity(detailComponents.activity);
        header.setListener(detailComponents.listener);
        header.setImageLoader(detailComponents.imageLoader);
        detailComponents.components.add(header);
        // The share component is added only when the experience has a share module; unlike the
        // other components, it is given no image loader.
        if (experience.core.getShareModule() != null) {
            DetailComponent share = new ShareComponent();
            share.setActivity(detailComponents.activity);
            share.setListener(detailComponents.listener);
            detailComponents.components.add(share);
        }
        // Each module becomes at most one component chosen by its type; UNKNOWN, unmatched types
        // and offers that are neither album lists nor generic vouchers yield null and are skipped
        // below.
        for (Modules modules : experience.core.getModulesList()) {
            DetailComponent component;
            switch (modules.getModulesType()) {
                case COMPETITION:
                    component = new CompetitionComponent(experience, (SimpleCompetition) modules);
                    break;
                case UCL_CHALLENGE:
                    component = new ChallengeComponent(experience, (Challenge) modules);
                    break;
                case QUESTIONNAIRE:
                    component = new QuestionnaireComponent(experience, (Questionnaire) modules);
                    break;
                case APP_INTENT:
                    component = new AppIntentComponent((AddonAppIntent) modules);
                    break;
                case WEB_LINK:
                    component = new WebLinkComponent((AddonWebLink) modules);
                    break;
                // Offers are split again by their own offer type, because one OFFER module type
                // covers both album lists and vouchers.
                case OFFER: {
                    Offer offer = (Offer) modules;
                    if (offer.getOfferType() == ModulesType.ALBUM_LIST) {
                        component = new AlbumListComponent(experience, offer);
                        break;
                    }
                    if (offer.getOfferType() == ModulesType.GENERIC_VOUCHER) {
                        component = new VoucherComponent(experience, offer);
                        break;
                    }
                    component = null;
                    break;
                }
                case IMAGE_LIST_ADDON:
                    component = new ImageListComponent((AddonImageList) modules);
                    break;
                case APP_INTENT_ADDON:
                    component = new ApplicationLinkComponent((AddonApplicationLink) modules);
                    break;
                case EXPERIENCE_LINK_ADDON:
                    component = new LinkedExperienceComponent((AddonLinkedExperience) modules);
                    break;
                case LOTTERY:
                    component = new LotteryComponent(experience, (Lottery) modules);
                    break;
                case TEXT_ADDON:
                    component = new TextComponent(experience, (AddonText) modules);
                    break;
                case VIDEO_LIST_ADDON:
                    component = new VideoListComponent(experience, (AddonVideoList) modules);
                    break;
                case FEED: {
                    // The feed component gets the activity here as well as in the common setup
                    // below, so it has it as early as possible.
                    FeedComponent feedComponent = new FeedComponent(experience, (AddonFeed) modules);
                    feedComponent.setActivity(detailComponents.activity);
                    component = feedComponent;
                    break;
                }
                case UNKNOWN:
                    component = null;
                    break;
                default:
                    component = null;
                    break;
            }
            if (component != null) {
                component.setActivity(detailComponents.activity);
                component.setListener(detailComponents.listener);
                component.setImageLoader(detailComponents.imageLoader);
                // The list always holds the header at this point, so an ActionButton module goes
                // to index 1 and everything else is appended.
                if (detailComponents.components.size() > 0) {
                    // Action buttons are placed right after the header
                    if (modules instanceof ActionButton) {
                        // Each new action button pushes earlier ones down. For example, with
                        // header and share already present, button A gives [header, A, share] and
                        // a later button B gives [header, B, A, share].
                        detailComponents.components.add(1, component);
                    } else {
                        detailComponents.components.add(component);
                    }
                } else {
                    detailComponents.components.add(component);
                }
                // The flag is sticky: once any component reports itself interactive it stays true,
                // and later non-interactive components cannot clear it.
                if (!detailComponents.hasInteraction) {
                    detailComponents.hasInteraction = component.isInteractive();
                }
            }
        }

        ViewGroup container = (ViewGroup) activity.findViewById(R.id.experience_detail_container);
        // Clearing first keeps a repeated populate from stacking a second copy of every view.
        container.removeAllViews();
        // Walking the list backwards while inserting each view at index 0 leaves the container in
        // list order. For example, for [header, A, share] the views are inserted as share, then A,
        // then header. Components that return a null view are skipped.
        for (int i = activity.detailComponents.components.size() - 1; i >= 0; i--) {
            DetailComponents current = activity.detailComponents;
            DetailComponent component = current.components.get(i);
            View view;
            if (component != null) {
                // The header and share components must learn whether any interactive component
                // exists before createView builds their views.
                if (component instanceof HeaderComponent) {
                    ((HeaderComponent) component).hasInteraction = current.hasInteraction;
                } else if (component instanceof ShareComponent) {
                    ((ShareComponent) component).hasInteraction = current.hasInteraction;
                }
                view = component.createView();
            } else {
                view = null;
            }
            if (view != null) {
                container.addView(view, 0);
            }
        }

        View imageHolder = activity.findViewById(R.id.card_detail_image_holder);
        ObservableScrollView scrollView = (ObservableScrollView) activity.findViewById(R.id.scroll_view_container);
        if (scrollView != null) {
            // The scroll listener receives the header image holder so it can react to scrolling of
            // the container; the null check covers a layout without this scroll view.
            scrollView.setOnScrollChangedListener(new HeaderScrollListener(activity, imageHolder));
        }
    }

    /**
     * The not-found screen for an id the repository does not hold.
     */
    static Intent getNotFoundIntent(Context context, String experienceId) {
        // The missing id is passed on under the same extra key that onCreate reads.
        return new Intent(context, ContentNotAvailableActivity.class).putExtra("extra_experience_id", experienceId);
    }

    static void runNowOrWhenPopulated(SuperDetailActivity activity, Runnable runnable) {
        // Runs the runnable immediately when no fetch is started.
        activity.runWhenPopulated(runnable, true);
    }

    static void requestExperience(SuperDetailActivity activity, Runnable runnable) {
        // Calls fetchExperience directly, so it fetches even when dataRequested is already set.
        activity.fetchExperience(runnable);
    }

    static boolean clearDataRequested(SuperDetailActivity activity) {
        // Lets the next runWhenPopulated call start a new fetch; the return value is always false.
        activity.dataRequested = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_detail);

        Intent intent = getIntent();
        // Without an experience id there is nothing to show, so the activity closes before any
        // other setup.
        boolean hasExperienceId = intent != null && intent.getExtras() != null && getIntent().getExtras().getString("extra_experience_id") != null;
        if (!hasExperienceId) {
            finish();
            return;
        }

        // The pending Facebook flag is restored from saved state only; a fresh start begins with
        // it false.
        facebookSharePending = savedInstanceState != null && savedInstanceState.getBoolean("isFBSharePending", false);

        String experienceId = getIntent().getExtras().getString("extra_experience_id");
        experience = ExperienceRepository.getInstance().getExperience(experienceId);

        if (experience != null) {
            // The nfc_verified extra records whether the user already passed NFC verification,
            // which decides below whether the NFC dialog is needed.
            DetailDialogHelper detailDialogHelper = new DetailDialogHelper(getIntent().getBooleanExtra("nfc_verified", false));
            boolean noVipAccess = false;
            // The VIP check comes first: a VIP experience opened by a non-member shows only the
            // no-VIP alert, and the NFC dialog is skipped.
            if (experience.settings.isVip()) {
                AppState.getInstance();
                noVipAccess = !AppState.isVipMember();
            }
            if (noVipAccess) {
                // Show no member alert if needed.
                detailDialogHelper.showDialog(this, R.layout.no_vip_user_alert, R.string.noVipUserTitle, R.string.keepBrowsingButton,
                        new NoVipListener(detailDialogHelper, this));
            } else if (experience.settings.getNfc() != null && !detailDialogHelper.nfcVerified) {
                // User did NOT come from the NFC dialog - show NFC dialog.
                DeviceHelper deviceHelper = DeviceHelper.getInstance();
                // nfcEnabled stays false on API levels below 10 or when the device has no NFC
                // adapter, which leads to the enable-NFC dialog rather than the NFC dialog.
                boolean nfcEnabled = false;
                if (Build.VERSION.SDK_INT >= 10) {
                    NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
                    if (nfcAdapter != null) {
                        nfcEnabled = nfcAdapter.isEnabled();
                    }
                }
                if (nfcEnabled) {
                    // Show NFCDialog
                    detailDialogHelper.dialog = NFCDialog.showFor(this, experience, new NfcCallback(detailDialogHelper, this));
                } else {
                    // Show NFCEnableDialog
                    detailDialogHelper.showDialog(this, R.layout.nfc_enable_dialog_content, R.string.nfc_enable_dialog_header, R.string.enable,
                            new NfcEnableListener(detailDialogHelper, this));
                }
            }

            // The callback manager and share dialog are set up before populating, because onShare
            // and onActivityResult use them once the screen is shown.
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this);
            shareDialog.registerCallback(callbackManager, new ShareCallback(this));
            // offerToken is read from the intent only on a fresh start and is not saved in
            // onSaveInstanceState, so after recreation it stays null.
            if (savedInstanceState == null) {
                offerToken = getIntent().getStringExtra("offer_token");
            }

            // Populates at once if the experience is already fully populated; otherwise it fetches
            // first and passes PopulateRunnable to the fetch.
            runWhenPopulated(new PopulateRunnable(this), true);
        } else {
            // An id the repository cannot resolve opens the not-found screen, and this activity
            // closes.
            startActivity(getNotFoundIntent(this, experienceId));
            finish();
        }
    }

    @Override
    public final void onMembershipUpdated() {
        super.onMembershipUpdated();

        // Membership changes that arrive before populate or after onDestroy are ignored.
        if (detailComponents == null) {
            return;
        }

        // runOnUiThread makes the component update run on the UI thread whichever thread delivered
        // the membership change.
        runOnUiThread(new MembershipRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener added here is removed in onPause, so repository changes are observed only
        // while the screen is in the foreground.
        ExperienceRepository.getInstance().addListener(experienceListener);

        // The experience is looked up again by id because the repository may hold a newer copy; if
        // it was removed, the screen closes.
        experience = ExperienceRepository.getInstance().getExperience(experience.id);
        if (experience == null) {
            finish();
            return;
        }

        // With instantly set to false, ResumeRunnable runs only when a fetch is started here. If
        // the experience is already fully populated, or a fetch was already requested, nothing
        // runs.
        runWhenPopulated(new ResumeRunnable(this), false);

        // offerToken is not cleared here, so every resume hands the token again to each voucher
        // component that has both an offer and an experience.
        if (offerToken != null && detailComponents != null) {
            DetailComponents detailComponents1 = detailComponents;
            String token = offerToken;
            if (detailComponents1.components != null) {
                for (DetailComponent detailComponent : detailComponents1.components) {
                    if (detailComponent instanceof VoucherComponent) {
                        VoucherComponent voucherComponent = (VoucherComponent) detailComponent;
                        if (voucherComponent.offer != null && voucherComponent.experience != null) {
                            voucherComponent.offerToken = token;
                            voucherComponent.applyOfferToken();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ExperienceRepository.getInstance().removeListener(experienceListener);
    }

    /**
     * Runs the runnable, or enqueues a request to fetch the whole experience
     */
    private void runWhenPopulated(Runnable runnable, boolean instantly) {
        // A fetch starts only when the experience is incomplete and none was requested yet. If a
        // fetch is already pending and instantly is true, the runnable runs at once on the
        // incomplete data.
        if (!ExperienceHelper.isFullyPopulated(experience) && !dataRequested) {
            dataRequested = true;
            fetchExperience(runnable);
        } else if (instantly) {
            runnable.run();
        }
    }

    /**
     * Fetches the experience with help from the ExperienceLoader, will invoke runnable upon completion
     */
    private void fetchExperience(Runnable runnable) {
        // A dialog with the grabbing-data message is shown before the load starts.
        PermissionRationaleDialog.show(this, getString(R.string.home_grabbing_data_body));
        ExperienceLoader experienceLoader = new ExperienceLoader(this);
        // FetchCallback receives both the activity and the runnable, so completion handling can
        // run the runnable.
        experienceLoader.load(experience.id, new FetchCallback(this, runnable));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFBSharePending", facebookSharePending);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A Facebook share result is routed to the callback manager only while a share is pending;
        // the flag is cleared first so later results take the normal path.
        if (ShareUtils.canUseFacebookApp() && facebookSharePending) {
            facebookSharePending = false;
            callbackManager.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Request codes registered by components are handled by posting ActivityResultRunnable to
        // the decor view, so it runs later on the UI thread instead of inside this callback.
        if (detailComponents.requestCodes.containsKey(requestCode)) {
            getWindow().getDecorView().post(new ActivityResultRunnable(this, requestCode, resultCode, data));
        } else {
            new StringBuilder("OnActivityResult2: FBSharePending: ").append(facebookSharePending);
            // Results no component registered go to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected final void onLoggedIn(boolean refreshed) {
        super.onLoggedIn(refreshed);

        // Both login and logout push the new login state to every component through the same
        // helper.
        getAccountPermissionText();
    }

    @Override
    protected final void onLoggedOut(boolean clicked) {
        super.onLoggedOut(clicked);
        getAccountPermissionText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each component is destroyed, and the shared holder's references are nulled so the
        // components, image loader and activity are no longer reachable through it. Later
        // callbacks then see a null detailComponents.
        if (detailComponents != null) {
            DetailComponents detailComponents = this.detailComponents;
            for (DetailComponent detailComponent : detailComponents.components) {
                detailComponent.destroy();
            }
            detailComponents.components = null;
            detailComponents.imageLoader = null;
            detailComponents.context = null;
            detailComponents.listener = null;
            detailComponents.activity = null;
            this.detailComponents = null;
        }
    }

    private void getAccountPermissionText() {
        // The login state is read once and the same value is passed to every component.
        boolean isLoggedIn = AppState.getInstance().isLoggedIn();
        if (detailComponents != null) {
            DetailComponents detailComponents = this.detailComponents;
            AppState.getInstance();
            for (DetailComponent detailComponent : detailComponents.components) {
                detailComponent.onLoginStateChanged(isLoggedIn);
            }
        }
    }

    /**
     * Tracks the share and starts the share action for the given share type
     */
    @Override
    public final void onShare(ShareTarget target) {
        // Every target first sends two analytics events and one internal log entry. This happens
        // even when the experience has no share module and nothing is shared afterwards.
        switch (target) {
            case FACEBOOK:
                Analytics.getTracker(AnalyticsConfig.DEFAULT)
                        .trackEvent("Xperialounge_global_201206", "share", "facebook_" + sanitizedTitle + "_" + experience.id, 0L);
                Analytics.getTracker(AnalyticsConfig.DEFAULT)
                        .trackEvent("Xperialounge_global_201206", "share", experience.id + "_facebook", 1L);

                InternalLogger.send("xl::experience::xp_shared", new LogData.Builder()
                        .with("experience", ExperienceHelper.logInfo(experience))
                        .with("experienceId", experience.id)
                        .with("shareType", "facebook").build());

                // When the Facebook app path is usable but there is no share module, only the
                // tracking above happens.
                if (ShareUtils.canUseFacebookApp()) {
                    if (experience.core.getShareModule() != null) {

                        // The native share dialog is used when it can show link content; otherwise
                        // the web share is used instead.
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                                    .setContentTitle(experience.core.getTitle())
                                    .setContentDescription(experience.core.getShortDescription());
                            ShareModule shareModule = experience.core.getShareModule();
                            ShareLinkContent content = builder
                                    .setContentUrl(Uri.parse(shareModule.getShareUrl(LocaleManager.getInstance().getLanguageOnly())))
                                    .build();

                            // Set before show so that onActivityResult forwards the coming result
                            // to the callback manager.
                            facebookSharePending = true;
                            shareDialog.show(content);
                        } else {
                            ShareUtils.shareViaFacebookWeb(this, experience);
                        }
                    }
                } else {
                    ShareUtils.shareViaFacebookWeb(this, experience);
                }


                break;
            case TWITTER:
                Analytics.getTracker(AnalyticsConfig.DEFAULT)
                        .trackEvent("Xperialounge_global_201206", "share", "twitter_" + sanitizedTitle + "_" + experience.id, 0L);
                Analytics.getTracker(AnalyticsConfig.DEFAULT)
                        .trackEvent("Xperialounge_global_201206", "share", experience.id + "_twitter", 1L);

                InternalLogger.send("xl::experience::xp_shared", new LogData.Builder()
                        .with("experience", ExperienceHelper.logInfo(experience))
                        .with("experienceId", experience.id)
                        .with("shareType", "twitter").build());
                Experience e = experience;
                if (e.core.getShareModule() != null) {

                    // ShareUtils.shareUrl starts as a fixed default and is replaced by the
                    // module's URL for the current language when that URL is not empty.
                    ShareUtils.shareUrl = "http://portal.example";
                    ShareModule shareModule = e.core.getShareModule();
                    if (!shareModule.getShareUrl(LocaleManager.getInstance().getLanguageOnly()).isEmpty()) {
                        ShareModule currentShareModule = e.core.getShareModule();
                        ShareUtils.shareUrl = currentShareModule.getShareUrl(LocaleManager.getInstance().getLanguageOnly());
                    }
                    URL tweetURLObject = null;
                    // If the chosen URL cannot be parsed, the method returns without opening any
                    // tweet screen.
                    try {
                        tweetURLObject = new URL(ShareUtils.shareUrl);
                    } catch (MalformedURLException e1) {
                        e1.printStackTrace();
                        return;
                    }
                    // The tweet text is the share subject followed by the module's hashtags, or a
                    // fixed default hashtag when the module has none.
                    ShareUtils.shareText = ShareUtils.getShareSubject(e) + " " + (!e.core.getShareModule().getHashTags().isEmpty() ? e.core.getShareModule().getHashTags() : "#XperiaLounge");
                    TweetComposer.Builder builder = new TweetComposer.Builder(this);
                    String tweetText = ShareUtils.shareText;
                    builder.text(tweetText).url(tweetURLObject);
                    Intent tweetIntent = builder.createIntent();
                    // When the composer cannot build an intent, a browser tweet-intent URL is
                    // built with the text and URL percent-encoded by Uri.encode.
                    if (tweetIntent == null) {
                        String urlStr = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
                                Uri.encode(tweetText), Uri.encode(tweetURLObject.toString()));
                        tweetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                    }
                    startActivity(tweetIntent);
                }
                break;
            case GENERAL:
                Analytics.getTracker(AnalyticsConfig.DEFAULT)
                        .trackEvent("Xperialounge_global_201206", "share", "androidlist_" + sanitizedTitle + "_" + experience.id, 0L);
                Analytics.getTracker(AnalyticsConfig.DEFAULT)
                        .trackEvent("Xperialounge_global_201206", "share", experience.id + "_android_generic_share", 1L);

                InternalLogger.send("xl::experience::xp_shared", new LogData.Builder()
                        .with("experience", ExperienceHelper.logInfo(experience))
                        .with("experienceId", experience.id)
                        .with("shareType", "general").build());
                Experience e2 = experience;
                if (e2.core.getShareModule() != null) {
                    // A plain-text ACTION_SEND intent lets the user choose any app that accepts
                    // shared text.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, ShareUtils.getShareSubject(e2));
                    ShareUtils.shareText = e2.core.getTitle();
                    // The URL starts as the fixed default and is replaced by the module's
                    // language-specific URL when that URL is not empty.
                    ShareUtils.shareUrl = "http://portal.example";

                    if (e2.core.getShareModule() != null) {
                        ShareModule shareModuleObject = e2.core.getShareModule();
                        if (!shareModuleObject.getShareUrl(LocaleManager.getInstance().getLanguageOnly()).isEmpty()) {
                            ShareUtils.shareUrl = shareModuleObject.getShareUrl(LocaleManager.getInstance().getLanguageOnly());
                        }
                    }
                    // The shared text is the title, one space, then the URL, so a title "Summer
                    // Gig" becomes "Summer Gig " followed by the chosen URL.
                    ShareUtils.shareText = ShareUtils.shareText + " " + ShareUtils.shareUrl;
                    sendIntent.putExtra(Intent.EXTRA_TEXT, ShareUtils.shareText);
                    startActivity(sendIntent);
                }
                break;
            default:
                break;
        }
    }
}
