package com.velnenor.xhs.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.settings.UserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartFlowTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void startGoesFromSplashThroughWelcomeToTheMainScreen() {
        Host host = new Host();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartMenu.class.getName());
        host.start(launch);
        host.pumpUntil(() -> host.top() instanceof UserActivity || host.top() instanceof MainActivity, 15000);
        Activity top = host.top();
        assertTrue(top instanceof UserActivity);
        top.findViewById(com.sonyericsson.xhs.R.id.welcome_sign_in_cancel_button).performClick();
        host.pumpUntil(() -> host.top() instanceof MainActivity, 20000);
        assertTrue(host.top() instanceof MainActivity);
    }
}
