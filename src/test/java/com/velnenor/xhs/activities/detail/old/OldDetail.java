package com.velnenor.xhs.activities.detail.old;

import static com.velnenor.xhs.activities.detail.DetailSteps.find;
import static com.velnenor.xhs.activities.detail.DetailSteps.tap;

import android.app.Activity;

import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.main.EntranceActivity;

import org.robolectric.shadows.ShadowAlertDialog;

/** The way into the older model's detail screens: the entrance list (stand-in's old-experiences.json), its row tapped. */
final class OldDetail {

    private OldDetail() {
    }

    /** Starts the entrance screen, waits for the experience's row and taps it; returns the screen it opens. */
    static Activity open(Host host, String title) {
        host.start(EntranceActivity.createIntent(host.top()));
        host.pumpUntil(() -> host.top() instanceof EntranceActivity
                && find(host.top().getWindow().getDecorView(), title) != null, 15000);
        Activity entrance = host.top();
        tap(entrance, title);
        host.pumpUntil(() -> host.top() != entrance, 5000);
        // The entrance's loading dialog is no dialog of the detail screen the tests wait for.
        ShadowAlertDialog.reset();
        return host.top();
    }
}
