package com.velnenor.xhs.util.challange;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoader;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesReplyStore;
import com.velnenor.xhs.util.notification.ChallengeNotifier;

import java.util.List;

/**
 * Handles publication of notifications for a particular challenge.
 */
public class ChallengeNotificationService extends IntentService {

    public ChallengeNotificationService() {
        super("ChallengeNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Stays null when no experience matches the ID, and then no notification is shown.
        Experience experience = null;
        Bundle extras = intent.getExtras();
        // Simple way to grab the experience directly. If this fails, enable the reading of the experiences.
        String experienceId = (String) extras.get("extra_experience_id");
        // The repository is checked first. On a miss, every experience is parsed from the stored
        // experiences reply and matched by id.
        try {
        Experience temp = ExperienceRepository.getInstance().getExperience(experienceId);
        if(temp != null) {
            experience = temp;
        } else {
            List<Experience> experiences = ExperienceLoader.load(this, ExperiencesReplyStore.getInstance().reply);
            for (Experience e : experiences) {
                if (e.id.equals(experienceId)) {
                    experience = e;
                    break;
                }
            }
        }
        if (experience != null) {
            String notificationTitle = getString(R.string.ucl_notification_title);
            String notificationMessage = getString(R.string.ucl_notification_msg);
            ChallengeNotifier notifier = new ChallengeNotifier(getApplicationContext());
            notifier.notify(experience, notificationTitle, notificationMessage);
        }
        } finally {
            // Releases the wake lock taken by ChallengeNotificationReceiver, whether or not a
            // notification was published.
            ChallengeNotificationReceiver.completeWakefulIntent(intent);
        }
    }
}
