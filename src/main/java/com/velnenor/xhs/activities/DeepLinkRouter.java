/*
 * Parses an incoming intent once, in the constructor, into launcher, reload, link-type and
 * analytics fields, and routeDeepLink then picks a destination. A URI on the API host with two or
 * more path segments is treated as an experience link and handed to an ExperienceLookupTask. That
 * task and its load listeners read this router's source, nfcTagDiscovered and campaignLink fields
 * and log through its logEvent. A URI with at least one segment opens the message center. Any
 * other URI, or no URI, opens the main activity, and each outcome reaches the caller through
 * DeepLinkCallback.deliverIntent.
 */
package com.velnenor.xhs.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;

import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.messages.MessagesActivity;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoadListener;
import com.velnenor.xhs.experiencemodel.model.ExperienceHelper;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.date.StringUtils;

/**
 * Class that parses and routes deep link intents.
 */
final class DeepLinkRouter
{

    private final Intent intent;
    private boolean launchedFromLauncher;
    private Uri uri;
    private boolean reloading;
    private boolean externalLink;
    private String openedEventName;
    /**
     * Read by the lookup task and the load listeners, which pass it into the detail intent; it is
     * either notification or external_link.
     */
    String source;
    private String messageId;
    /**
     * Set in routeDeepLink before the lookup task is posted; ExperienceLookupTask reads it to
     * choose a load by campaign id.
     */
    boolean campaignLink;
    boolean nfcTagDiscovered;

    /**
     * Saves information contained in the intent and relevant analytics information for later use in
     * routeDeepLink.
     *
     * @param intent
     *            Intent that will be parsed and routed in in routeDeepLink.
     */
    DeepLinkRouter(final Intent intent)
    {
        this.intent = intent;
        // getCategories returns null for an intent with no categories, so it is checked before
        // contains.
        launchedFromLauncher =
                this.intent.getCategories() != null
                        && this.intent.getCategories().contains(Intent.CATEGORY_LAUNCHER);
        uri = this.intent.getData();
        // Only the presence of the extra matters, not its value; when it is set, logEvent sends
        // nothing.
        if (this.intent.hasExtra("internalReloading"))
        {
            reloading = true;
        }

        String action = this.intent.getAction();

        // Uses contains rather than equals, so any action string holding either text counts as an
        // external link, e.g. android.intent.action.VIEW.
        if (action != null && (action.contains("com.facebook.application") || action.contains(Intent.ACTION_VIEW)))
        {
            externalLink = true;
        }

        // These defaults assume a notification; an external link overrides both the event name and
        // the source that is later put in the detail intent.
        openedEventName = "xl::notification::opened";
        source = "notification";
        if (externalLink)
        {
            openedEventName = "xl::external_link::opened";
            source = "external_link";
        }

        // May be null; logEvent attaches it only when it is non-empty.
        messageId = this.intent.getStringExtra("messageId");
    }

    /**
     * Routes the intent to its desired location.
     *
     * @param parent
     *            Activity that wants to know where to go.
     */
    final void routeDeepLink(final DeepLinkCallback parent, final Activity caller)
    {
        // The application-opened event bypasses logEvent, so it is sent even while reloading.
        if (launchedFromLauncher)
        {
            InternalLogger.send("xl::application::opened", new LogData.Builder().build());
        }
        // With no data URI, e.g. a plain launcher start, routing goes straight to the main
        // activity.
        if (uri == null)
        {
            parent.deliverIntent(createActivityIntent(MainActivity.class, caller)); // entrance
            return;
        }
        // The two-segment test must run before the one-segment test, because any URI that passes
        // it also passes the looser one. Example: the path /e/abc123 has segments [e, abc123], so
        // abc123 becomes the experience id.
        if (matchesDeepLink(uri, 2))
        {
            // Rewrites the scheme to https before the prefix comparison with the items URL.
            String uriString = intent.getData().toString().replaceFirst("^http:", "https:");
            ServerUrls.getInstance();
            // An NDEF discovery counts as an NFC tag only when the link does not start with the
            // items URL.
            nfcTagDiscovered = !uriString.startsWith(ServerUrls.getItemsUrl())
                    && intent.getAction() != null
                    && intent.getAction().equals(NfcAdapter.ACTION_NDEF_DISCOVERED);
            String action = intent.getAction();
            String data = intent.getData() != null ? intent.getData().toString() : null;
            // A campaign link is a VIEW intent whose data string contains campaignId anywhere.
            campaignLink = action != null && data != null && action.equals(Intent.ACTION_VIEW) && data.contains("campaignId");
            String exp_id = uri.getPathSegments().get(1);
            Runnable target = new ExperienceLookupTask(this, exp_id, parent, caller);
            // Routing for this branch continues in ExperienceLookupTask, run through this helper
            // rather than directly, so deliverIntent may be reached after this method returns.
            ExperienceHelper.ensureNonEmptyModelAndThenPostRunnable(target, caller);
        }
        else if (matchesDeepLink(uri, 1))
        {
            logEvent(new LogData.Builder().with("deeplinkResult", "Open Message center").with("deeplinkUri", uri.toString()).build());
            parent.deliverIntent(createActivityIntent(MessagesActivity.class, caller));
        }
        else
        {
            logEvent(new LogData.Builder().with("deeplinkResult", "Invalid uri, starting Entrance Activity").with("deeplinkUri", uri.toString()).build());
            parent.deliverIntent(createActivityIntent(MainActivity.class, caller));

        }
    }

    /**
     * Builds a fresh single-experience load callback bound to this router, so its logging and
     * intent building see this router's flags.
     */
    final ExperienceLoadListener createExperienceCallback(final String experienceId,
                                                          final DeepLinkCallback parent, final Activity activity)
    {
        return new ExperienceLoadCallback(this, parent, activity, experienceId);
    }

    /**
     * Test whether or not a Uri matches our deep link representation.
     *
     * @param uriToCheck
     *            uri which will be checked.
     * @param segmentCount
     *            minimum number of path segments the uri must have.
     * @return true if uriToCheck matches our deep link representation.
     */
    private static boolean matchesDeepLink(final Uri uriToCheck, final int segmentCount)
    {
        // True only when the host contains the API host as a substring, so any host that includes
        // it passes, and the path has at least segmentCount segments.
        if (uriToCheck.getHost() != null)
        {
            String host = uriToCheck.getHost();
            ServerUrls.getInstance();
            if (host.contains(ServerUrls.getApiHost())
                    && uriToCheck.getPath() != null
                    && uriToCheck.getPathSegments() != null
                    && uriToCheck.getPathSegments().size() >= segmentCount)
            {
                return true;
            }
        }
        return false;
    }

    static void trackExperienceView(final Experience experience)
    {
        // The view name is a fixed prefix followed by the normalized module title.
        XLTrackersManager.getTracker()
                .trackSendView("/Xperialounge_global_201206/" + StringUtils.normalize(experience.module.getTitle()));
    }

    final void logEvent(final LogData data)
    {
        // During a reload no deep-link events are sent at all.
        if (!reloading)
        {
            if (!StringUtils.isNullOrEmpty(messageId))
            {
                data.add("fromMessage", messageId);
            }
            InternalLogger.send(openedEventName, data);
        }
    }

    static Intent createActivityIntent(final Class cls, final Activity caller) {
        final Intent intent = new Intent(caller, cls);
        // CLEAR_TOP means an existing instance of the target activity in the task is brought
        // forward and the activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
