package com.velnenor.xhs.activities.detail.old;

import android.app.Activity;

import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.ExperienceDetailIntents;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Experience;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The older model's experiences for these tests, and the way into their detail screens. */
final class OldDetail {

    static final String PERIOD = "{\"start\":\"2024-01-01T00:00:00+0000\",\"end\":\"2099-12-31T23:59:59+0000\"}";

    private OldDetail() {
    }

    /** An older-model experience: its core plus one module (none when module is null). */
    static JSONObject experience(String id, String title, String module, String json) throws Exception {
        JSONObject e = new JSONObject().put("core", new JSONObject().put("id", id).put("title", title)
                .put("desc", title).put("desc_long", title + ", the details.")
                .put("publish_date", "2024-01-01T00:00:00+0000").put("unpublish_date", "2099-12-31T23:59:59+0000")
                .put("is_in_root", true));
        if (module != null) {
            e.put(module, new JSONObject(json));
        }
        return e;
    }

    /** Puts the experience in the older model and opens it with the intent ExperienceDetailIntents builds. */
    static Activity open(Host host, JSONObject json) throws Exception {
        List<Experience> experiences = new ArrayList<>();
        experiences.add(Experience.createFromJson(json, true));
        ExperienceRepository.getInstance().setExperiences(experiences);
        Activity from = host.top();
        from.startActivity(ExperienceDetailIntents.createIntent(experiences.get(0), from));
        host.pumpUntil(() -> host.top() != from, 5000);
        return host.top();
    }
}
