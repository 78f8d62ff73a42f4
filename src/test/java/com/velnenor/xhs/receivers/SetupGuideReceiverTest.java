/*
 * Sends each Xperia Services broadcast in turn and checks its effect. Activation sets the flag in
 * XperiaCEF_SettingsPrefs and hands a sign-in type to the callback, deactivation clears the flag,
 * opt-in sets SettingsManager's newsletter flag, and erasure posts an event to the logger. The
 * steps share one preferences file and one list of sign-in types, and they run in this order
 * because deactivation is checked against the flag activation set.
 */
package com.velnenor.xhs.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.setupGuide.SetupGuideReceiver;
import com.velnenor.xhs.sso.SignInType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetupGuideReceiverTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Every action name is this prefix plus the action's own suffix.
     */
    private static final String ACTION = "com.velnenor.xperiaservices.intent.action.";

    /** Xperia Services' four broadcasts: activate, deactivate, opt-in and account erasure. */
    @Test
    public void xperiaServicesBroadcastsActivateOptInAndLogErasure() {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        backend.fetchConfig(host);
        SharedPreferences prefs = app.getSharedPreferences("XperiaCEF_SettingsPrefs", 0);
        List<SignInType> types = new ArrayList<>();
        // types::add records each sign-in type the receiver reports, so both the count and the
        // kind can be checked.
        SetupGuideReceiver.setSignInCallback(types::add);

        Intent activate = new Intent(ACTION + "ACTION_ACTIVATE_SERVICE")
                .putExtra("account-type", app.getString(com.sonyericsson.xhs.R.string.account_type_google));
        app.sendBroadcast(activate);
        shadowOf(app.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("is_xs_activated", false));
        assertEquals(1, types.size());
        assertEquals(SignInType.SILENT_GOOGLE, types.get(0));

        // The callback is cleared before the later broadcasts, so nothing more is added to the
        // list.
        SetupGuideReceiver.setSignInCallback(null);
        app.sendBroadcast(new Intent(ACTION + "ACTION_DEACTIVATE_SERVICE"));
        shadowOf(app.getMainLooper()).idle();
        // The default of true means a missing key would also fail here, so the flag must actually
        // be written as false.
        assertFalse(prefs.getBoolean("is_xs_activated", true));

        app.sendBroadcast(new Intent(ACTION + "ACTION_OPT_IN").putExtra("marketing-comm-optin", true));
        shadowOf(app.getMainLooper()).idle();
        assertTrue(SettingsManager.getInstance().newsletterOptIn);

        app.sendBroadcast(new Intent(ACTION + "ACTION_NOTIFY_ACCOUNT_ERASURE"));
        shadowOf(app.getMainLooper()).idle();
        // The erasure event is checked on the logger's posted bodies, which the test pumps for up
        // to 15 s until the event name appears.
        assertTrue(host.pumpUntil(() -> backend.server.posted("/logger").toString()
                .contains("xl::event::user_account_erasure"), 15000));
    }
}
