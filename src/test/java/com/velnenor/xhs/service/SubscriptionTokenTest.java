/*
 * Drives a push-token refresh through the instance-id listener, which starts the subscription
 * checker. The test runs that checker and expects one POST to /subscriptions carrying the current
 * token as registrationId. It then calls the manager's update in ACTIVE mode and, after waiting
 * two seconds, expects the post count to still be one.
 */
package com.velnenor.xhs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.experience.request.PushSubscriptionManager;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.gcm.FCMInstanceIdListenerService;
import com.velnenor.xhs.service.subscription.SubscriptionCheckerService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new push token is subscribed once; an update with the same parameters sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTokenTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void newTokenSendsOneRequestAndUnchangedParametersSendNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        backend.fetchConfig(host);

        // ACTION_INSTANCE_ID_EVENT is the intent used for a token refresh.
        Intent refresh = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT);
        Robolectric.buildService(FCMInstanceIdListenerService.class, refresh).create().startCommand(0, 1);
        // The listener only starts the checker, so the test builds and runs the checker from the
        // recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SubscriptionCheckerService.class.getName(), started.getComponent().getClassName());
        SubscriptionCheckerService service = Robolectric.buildService(SubscriptionCheckerService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        assertTrue(host.pumpUntil(() -> shadowOf(service).isStoppedBySelf(), 15000));
        assertEquals(1, backend.server.posted("/subscriptions").size());
        // The posted body's registrationId must equal the token FirebaseInstanceId reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                new JSONObject(backend.server.posted("/subscriptions").get(0)).getString("registrationId"));

        // The settings screen's update: nothing changed since, so nothing is sent.
        PushSubscriptionManager.getInstance().update(SyncMode.ACTIVE);
        // A condition that is never true makes pumpUntil wait its full 2 s, which gives any
        // request time to go out before the count is read.
        host.pumpUntil(() -> false, 2000);
        assertEquals(1, backend.server.posted("/subscriptions").size());
    }
}
