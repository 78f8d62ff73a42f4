/*
 * Simulates a push whose message carries one experience's URL and runs the content service that
 * the push starts. The reply store begins with empty lists and experiences, so afterwards the
 * repository holding exactly news-sony, and the stored reply containing it, show the push fetched
 * only that item. The config is fetched before each test.
 */
package com.velnenor.xhs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesReplyStore;
import com.velnenor.xhs.gcm.FCMListenerService;
import com.velnenor.xhs.service.content.ContentCheckerService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push hands one experience's URL to the content service (own class: the config's server is static). */
@RunWith(RobolectricTestRunner.class)
public class ContentPushTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    @Before
    public void configIsFetched() {
        backend.fetchConfig(host);
    }

    @Test
    public void pushedExperienceUrlFetchesThatOneExperience() throws Exception {
        // Starting from an empty reply means any experience found afterwards came from the push.
        ExperiencesReplyStore.getInstance().setReply("{\"lists\":[],\"experiences\":[]}");
        Bundle data = new Bundle();
        // The message extra is JSON whose experienceUrl points at the backend server's items path
        // for news-sony.
        data.putString("message", "{\"experienceUrl\":\"" + backend.server.base() + "/items/news-sony\"}");
        // onMessageReceived is called directly on a created listener service, which leads to the
        // content checker being started.
        Robolectric.buildService(FCMListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));

        // Host.runStartedService runs the content checker that the push started.
        ContentCheckerService service = Host.runStartedService(ContentCheckerService.class);
        assertTrue(host.pumpUntil(() -> shadowOf(service).isStoppedBySelf(), 20000));

        // A count of exactly one shows only the named experience was fetched, not the full list.
        assertEquals(1, ExperienceRepository.getInstance().experiences.size());
        assertEquals("news-sony", ExperienceRepository.getInstance().experiences.get(0).id);
        assertTrue(ExperiencesReplyStore.getInstance().reply.contains("news-sony"));
    }
}
