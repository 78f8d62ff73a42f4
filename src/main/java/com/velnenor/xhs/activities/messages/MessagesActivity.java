/*
 * Hosts the message list as the MESSAGES category screen. On creation it sends an opened event to
 * the internal logger that describes the messages shown. On each resume it reloads the experiences
 * if a notification refers to an experience that the repository does not have.
 */
package com.velnenor.xhs.activities.messages;

import android.os.Bundle;
import android.text.TextUtils;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.category.CategoryActivity;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.GCMSeenInfo;
import com.velnenor.xhs.experiencemodel.model.SeenInfo;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity representing a list of messages.
 */
public class MessagesActivity extends CategoryActivity {

    @Override
    public final int getContentLayoutResId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each message adds its id to a comma-joined string and adds an ExperienceInfo with its
        // id, version and index in the repository's list.
        List<String> experienceIds = new ArrayList<>();
        List<Experience> experiences = ExperienceRepository.getInstance().getMessages();

        LogData.Builder logData = new LogData.Builder();
        ExperienceInfoList infoList = new ExperienceInfoList();
        for (int i = 0; i < experiences.size(); i++) {
            Experience experience = experiences.get(i);
            experienceIds.add(experience.id);
            infoList.addExperienceInfo(new ExperienceInfo(experience.id, experience.version, i));
        }
        // For example, messages with ids a and b give "a,b", and their infos carry indexes 0 and
        // 1.
        logData.with("experienceIds", TextUtils.join(",", experienceIds));
        logData.with("experienceSet", infoList);
        // Sent on every onCreate, so it is sent again whenever the activity is recreated.
        InternalLogger.send("xl::message_center::opened", logData.build());
    }

    @Override
    public final Category getCategory() {
        return Category.MESSAGES;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a notification refers to an experience that isn't currently in the list,
        // reload the experiences.
        boolean isNotificationAdded = false;
        // Only GCMSeenInfo entries are checked, and the loop stops at the first one whose id
        // getExperienceById cannot find, since a single miss is enough to trigger a reload.
        for (SeenInfo seenInfo : SeenInfoTracker.getInstance().seenInfos) {
            if (seenInfo instanceof GCMSeenInfo && ExperienceRepository.getInstance().getExperienceById(seenInfo.getId()) == null) {
                isNotificationAdded = true;
                break;
            }
        }
        if (isNotificationAdded) {
            // Runs after super.onResume and only when a miss was found, so an ordinary resume does
            // not reload.
            loadExperiences(true);
        }
    }
}
