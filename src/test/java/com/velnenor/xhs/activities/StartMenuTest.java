/*
 * Checks, without the Backend rule, that Robolectric runs the app's own application class.
 * Starting StartMenu from the launcher intent must show WelcomeBackFragment in the fragment
 * container with a visible, non-empty title.
 */
package com.velnenor.xhs.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.fragments.WelcomeBackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    @Test
    public void launcherShowsTheSplashThroughTheAppsApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SonyXperiaCefApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartMenu.class.getName());
        // Host.start sets the activity up and idles the main looper before it returns, so the
        // fragment is attached by the next line. It returns the top of the stack after follow().
        FragmentActivity start = (FragmentActivity) new Host().start(launch);

        Fragment shown = start.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof WelcomeBackFragment);
        TextView title = shown.getView().findViewById(R.id.welcome_back_title_text);
        // isShown also needs every ancestor to be visible and the view to be attached to a window.
        assertTrue(title.isShown());
        assertTrue(title.getText().length() > 0);
    }
}
