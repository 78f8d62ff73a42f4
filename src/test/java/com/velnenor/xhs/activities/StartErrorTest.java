package com.velnenor.xhs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * Where the start stops with a dialog. The app tells them apart in ApiRequest.handleError: a
 * server that answers with an error is a service error; no connection, or a refused one, is
 * NO_NETWORK.
 */
@RunWith(RobolectricTestRunner.class)
public class StartErrorTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aClientConfigFailureShowsTheServiceErrorWhoseButtonClosesTheApp() {
        new File(backend.data, "clientconfig.json").delete(); // the stand-in answers 500
        assertEquals("Service error", startUntilDialog());
    }

    @Test
    public void noServerOrNoNetworkShowsTheNoNetworkDialog() {
        backend.server.stop();
        assertEquals("No connection", startUntilDialog());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("No connection", startUntilDialog());
    }

    /** Starts the app, waits for its dialog, presses its button and checks that the app closed. */
    private static String startUntilDialog() {
        Host host = new Host();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        host.start(StartFlowTest.launch());
        host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 20000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String title = String.valueOf(shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pumpUntil(() -> host.top() == null, 5000);
        assertNull(host.top());
        return title;
    }
}
