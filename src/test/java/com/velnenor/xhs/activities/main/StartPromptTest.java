/*
 * Checks which prompt the main screen shows when it starts with its start and location counters
 * pushed to due. With the Play Store package installed it should be the rating dialog, and without
 * it the permission setup fragment. The @Before step sets a user id and stores both counters
 * before any activity exists. Each test then starts the main screen through a fresh Host and pumps
 * for a fixed time so delayed prompts can appear. Finally it inspects the shown dialogs and the
 * added fragments.
 */
package com.velnenor.xhs.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.dialog.PermissionSetupDialog;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.prefs.AppSettings;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.sonyericsson.xhs.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen as the launcher's start opens it for a signed-in user whose start and location
 * counters come due: the rating prompt or the permission prompt, never both.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartPromptTest {
    @Rule
    public Backend backend = new Backend();

    /** Signed in, with both counters one start short of due; the launcher's start makes them due. */
    @Before
    public void signedInWithCountersOneShortOfDue() {
        SettingsManager.getInstance().guid = "guid-1";
        AppSettings.getInstance();
        // commit() writes synchronously, so counters 5 and 3 are stored before the main screen
        // reads them on start.
        AppSettings.preferences.edit().putInt("start_counter", 5).putInt("location_counter", 3).commit();
    }

    private MainActivity start(Host host) {
        host.startMain(() -> true);
        // A condition that is never true makes this wait out the full 1500 ms, giving prompts
        // shown after a delay time to appear; the result is ignored.
        host.pumpUntil(() -> false, 1500);
        return (MainActivity) host.top();
    }

    /**
     * Returns the first PermissionSetupDialog among the activity's added fragments, or null when
     * none was added.
     */
    private static Fragment permissionPrompt(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PermissionSetupDialog) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void withThePlayStoreTheRatingPromptComesAndNoPermissionPrompt() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Registers a package named com.android.vending with the Robolectric package manager, so
        // the app finds the Play Store installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        MainActivity main = start(new Host());
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The rating dialog alone: no permission fragment may have been added alongside it.
        assertNull(permissionPrompt(main));
    }

    @Test
    public void withoutThePlayStoreThePermissionPromptComesInstead() {
        // No store package is installed here, so the permission branch is taken.
        MainActivity main = start(new Host());
        Fragment prompt = permissionPrompt(main);
        assertNotNull(prompt);
        // The only dialog shown is the prompt's own.
        assertSame(((PermissionSetupDialog) prompt).getDialog(), ShadowDialog.getLatestDialog());
        // Exactly one dialog was shown during the whole test.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
