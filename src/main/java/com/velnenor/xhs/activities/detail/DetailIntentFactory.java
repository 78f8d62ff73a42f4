/*
 * Builds the Intent that opens an experience and records the visit. The target activity is chosen
 * from the module type, and a message that references another experience is resolved through the
 * repository to that parent; the intent then carries the parent's id and version. Before
 * returning, the experience is marked visited and seen and its notifications are cancelled. Every
 * target other than the message list and the unavailable-content screen also gets a tracked view,
 * an event and an internal opened log.
 */
package com.velnenor.xhs.activities.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velnenor.xhs.activities.detail.album.AlbumTracksActivity;
import com.velnenor.xhs.activities.group.GroupActivity;
import com.velnenor.xhs.activities.messages.MessagesActivity;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Album;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.prefs.VisitedExperiences;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.date.StringUtils;
import com.velnenor.xhs.util.notification.NotificationScheduler;

import java.util.ArrayList;
import java.util.List;

public final class DetailIntentFactory {

    public static Intent createIntent(Experience experience, boolean nfcVerified, Context context, String token, String originExperienceId) {
        // Passes no category, so the experience's first category or LOUNGE is used, and -1 as the
        // message index.
        return createIntent(context, nfcVerified, experience, token, null, -1, originExperienceId);
    }

    public static Intent createIntent(Context context, boolean nfcVerified, Experience experience, String token, Category category, int messageIndex, String originExperienceId) {
        Class<?> intentClass = resolveActivityClass(experience);
        Intent intent = new Intent(context, intentClass);

        // Looked up again after resolveActivityClass. It is null when there is no reference id or
        // the lookup finds nothing.
        Experience coreExperience = findParentExperience(experience);

        int version = experience.version;
        String id = experience.id;

        // A message that refers to another experience opens that experience
        if (coreExperience != null) {
            version = coreExperience.version;
            id = coreExperience.id;
        }

        // A message whose referenced experience cannot be found keeps its own id and version as
        // message extras. Its experience extras carry the reference id and -1 as the version.
        if (intentClass == ContentNotAvailableActivity.class) {
            intent.putExtra("extra_message_id", experience.id);
            intent.putExtra("extra_message_version", experience.version);
            intent.putExtra("extra_experience_id", experience.getExperienceRefId());
            intent.putExtra("extra_experience_version", -1);
        } else {
            intent.putExtra("extra_experience_id", id);
            intent.putExtra("extra_experience_version", version);
        }


        intent.putExtra("nfc_verified", nfcVerified);

        // An explicit token wins, and only a null one falls back to the voucher's campaign token.
        // A null or empty result adds no offer_token extra.
        if (token == null && experience.module.getVoucher() != null) {
            token = experience.module.getVoucher().getCampaignToken();
        }

        if (!StringUtils.isNullOrEmpty(token)) {
            intent.putExtra("offer_token", token);
        }

        if ((intentClass == DetailActivity.class) || intentClass == GroupActivity.class) {
            // Example: with no category passed and categories [X, Y], X is used; an empty category
            // list gives LOUNGE.
            if (category == null) {
                category = Category.LOUNGE;
                if (!experience.settings.getCategories().isEmpty()) {
                    category = experience.settings.getCategories().get(0);
                }
            }
            intent.putExtra("category", category);
        }

        // Uses the resolved id, so opening a message that points to another experience marks that
        // experience, not the message, as visited and seen. Notifications are cancelled for the
        // experience that was passed in.
        VisitedExperiences.getInstance(context).markVisited(id);
        SeenInfoTracker.getInstance().markSeen(id);
        NotificationScheduler.getInstance().cancelExperienceNotifications(experience);

        // Message list and unavailable-content targets return here and send no analytics.
        if(intentClass == MessagesActivity.class || intentClass == ContentNotAvailableActivity.class){
            return intent;
        }

        XLTrackersManager.getTracker().trackSendView("/Xperialounge_global_201206/user_directed_to_detail_view");
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "user_opens_experience", id, 1L);

        List<String> categories = new ArrayList<String>();

        for (Category cat : experience.settings.getCategories()) {
            categories.add(cat.name());
        }


        // Opening through a message logs both the message (viaMessage, fromMessage, messageType)
        // and the parent experience it leads to.
        if (coreExperience != null) {
            InternalLogger.send("xl::experience::opened",
                    new LogData.Builder()
                            .with("viaMessage", new ExperienceInfo(experience.id, experience.version, messageIndex))
                            .with("from", originExperienceId)
                            .with("fromMessage", experience.id)
                            .with("messageType", experience.module.getModulesType().getType())
                            .with("experience", new ExperienceInfo(coreExperience.id, coreExperience.version))
                            .with("experienceType", coreExperience.module.getModulesType().getType())
                            .with("experienceId", id)
                            .with("experienceCategories", TextUtils.join(",", categories))
                            .with("countryCode", SettingsManager.getInstance().getCountryCode())
                            .build()
            );
        }else{
            InternalLogger.send("xl::experience::opened",
                    new LogData.Builder()
                            .with("experience", new ExperienceInfo(experience.id, experience.version, messageIndex))
                            .with("from", originExperienceId)
                            .with("experienceId", id)
                            .with("experienceType", experience.module.getModulesType().getType())
                            .with("experienceCategories", TextUtils.join(",", categories))
                            .with("countryCode", SettingsManager.getInstance().getCountryCode())
                            .build()
            );
        }

        return intent;
    }

    /**
     * Picks the screen. Groups open GroupActivity, and a message without a reference id opens
     * MessagesActivity. A message whose reference cannot be resolved opens
     * ContentNotAvailableActivity, and one whose parent is a group opens GroupActivity.
     */
    private static Class<?> resolveActivityClass(Experience experience) {

        switch (experience.module.getModulesType()) {

            case CORE_GROUP:
                return GroupActivity.class;

            case CORE_MESSAGE:

                String refId = experience.getExperienceRefId();
                if (refId != null && !refId.isEmpty()) {
                    Experience containerExperience = findParentExperience(experience);
                    if(containerExperience == null){
                        return ContentNotAvailableActivity.class;
                    }
                    if (containerExperience.module.getModulesType() == ModulesType.CORE_GROUP) {
                        return GroupActivity.class;
                    }
                } else {
                    return MessagesActivity.class;
                }

            // A message whose parent exists but is not a group falls through to here and opens
            // DetailActivity, as does every other module type.
            default:
                return DetailActivity.class;
        }
    }

    /**
     * Returns the experience named by the reference id, or null when that id is null or empty.
     */
    private static Experience findParentExperience(Experience experience) {
        String refId = experience.getExperienceRefId();
        if (refId != null && !refId.isEmpty()) {
            ExperienceRepository repository = ExperienceRepository.getInstance();
            return repository.getExperienceById(refId);
        }
        return null;
    }

    /**
     * Starts AlbumTracksActivity directly, passing the experience id and the album title as
     * extras.
     */
    public static void openAlbumTracks(Context context, Experience experience, Album album) {
        Intent intent = new Intent(context, AlbumTracksActivity.class);
        intent.putExtra("experienceId", experience.id);
        intent.putExtra("albumName", album.getAlbumTitle());
        context.startActivity(intent);
    }
}
