package com.velnenor.xhs.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velnenor.external.app.kicker.extension.gcm.GcmIntentService;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.service.subscription.SubscriptionCheckerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The oldest push path (XLGcmBroadcastReceiver, XLGcmIntentService) and the GCM token refresh. */
@RunWith(RobolectricTestRunner.class)
public class OldGcmPushTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The next service the app asked to start of this class (others skipped). */
    private Intent started(Class<?> service) {
        shadowOf(app.getMainLooper()).idle();
        Intent next;
        while (!(next = shadowOf(app).getNextStartedService()).getComponent().getClassName().equals(service.getName())) {
        }
        return next;
    }

    /** GCM's broadcast to the app. */
    private void push(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
    }

    /** The push reaches the kicker's push service too (one package, one action): it drops it, and the app lives on. */
    @Test
    public void pushedExperienceUrlIsHandedToTheContentChecker() {
        push(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "{\"experienceUrl\":\"http://example.com/experience/42\"}"));
        Intent ours = started(XLGcmIntentService.class);
        Robolectric.buildIntentService(GcmIntentService.class, started(GcmIntentService.class)).create().handleIntent();
        // The kicker's table request, then its filters on the main looper.
        assertTrue(new Host().pumpUntil(() -> PreferenceUtils.getString(
                "com.velnenor.external.app.kicker.extension.GROUP_DETAILS", null) != null, 15000));
        Robolectric.buildIntentService(XLGcmIntentService.class, ours).create().handleIntent();

        Intent checker = started(ContentCheckerService.class);
        assertEquals(SyncMode.EXPERIENCE_PUSHED.ordinal(), checker.getIntExtra("client_mode", -1));
        assertEquals("http://example.com/experience/42", checker.getStringExtra("experience_url"));
    }

    /** A registration broadcast and a token refresh both store the token and update the subscription. */
    @Test
    public void registrationAndTokenRefreshStoreTheTokenAndUpdateTheSubscription() {
        push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
        started(SubscriptionCheckerService.class);
        assertEquals("reg-1", RegistrationIdStore.getInstance().getRegistrationId());

        Robolectric.buildService(GcmInstanceIdListenerService.class,
                new Intent(InstanceIDListenerService.ACTION_INSTANCE_ID)).create().startCommand(0, 1);
        Robolectric.buildIntentService(RegistrationIntentService.class, started(RegistrationIntentService.class))
                .create().handleIntent();
        started(SubscriptionCheckerService.class);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), RegistrationIdStore.getInstance().getRegistrationId());
    }
}
