/*
 * A signed-in user has accepted the terms, but the stored privacy-policy list differs from the
 * app's. The launcher start must stop on UserActivity, and agreeing there must reach MainActivity.
 * A second start must then go straight to MainActivity, because the agreed policies were stored.
 */
package com.velnenor.xhs.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.db.privacypolicy.PrivacyPolicy;
import com.velnenor.xhs.db.privacypolicy.PrivacyPolicyRepository;
import com.velnenor.xhs.settings.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The privacy-policy check of the start for a signed-in user (Room). */
@RunWith(RobolectricTestRunner.class)
public class StartPrivacyPolicyTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aChangedPolicyAsksASignedInUserAgainAndAgreeingGoesOn() {
        // The settings singleton is changed before any activity starts, so the start reads this
        // user and these terms.
        SettingsManager settings = SettingsManager.getInstance();
        settings.guid = "user-1";
        settings.acceptTermsOfUse(true, "test");
        // The stored policy list is an older one than the app's.
        ArrayList<PrivacyPolicy> old = new ArrayList<>();
        old.add(new PrivacyPolicy("an older policy", false));
        // Saved through the repository singleton before the start, so the first check already
        // finds the older list.
        PrivacyPolicyRepository.getInstance((Application) RuntimeEnvironment.getApplication()).savePolicies(old);

        Host host = new Host();
        host.start(StartFlowTest.launch());
        // Either screen ends the wait. The assertion after it tells which one came up.
        host.pumpUntil(() -> host.top() instanceof UserActivity || host.top() instanceof MainActivity, 15000);
        Activity top = host.top();
        assertTrue(top instanceof UserActivity);
        top.findViewById(R.id.welcome_sign_in_ok_button).performClick(); // "I agree"
        host.pumpUntil(() -> host.top() instanceof MainActivity, 20000);
        assertTrue(host.top() instanceof MainActivity);

        // The agreed policies were stored: the next start goes straight on.
        host.back();
        // A new Host with an empty stack. The policies stored by the agreement stay in the
        // application's database for this test.
        Host second = new Host();
        second.start(StartFlowTest.launch());
        // A UserActivity here would mean the agreement was not stored.
        second.pumpUntil(() -> second.top() instanceof UserActivity || second.top() instanceof MainActivity, 15000);
        assertTrue(second.top() instanceof MainActivity);
    }
}
