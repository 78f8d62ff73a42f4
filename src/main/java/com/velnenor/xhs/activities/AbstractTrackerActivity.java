/*
 * Keeps one app-wide usage session in the shared SessionInfoHolder and handles the app-update
 * prompt for every screen built on it. onStart opens a session only when none is recorded. onStop
 * posts the holder's end-of-session runnable once the app has left the foreground, so moving
 * between screens inside the app keeps the same session. The locale is applied on create and again
 * on each resume, and subclasses supply the window styling. Accepting or declining an update logs
 * the choice, and a forced update also closes the screen.
 */
package com.velnenor.xhs.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.velnenor.xhs.application.AppFlags;
import com.velnenor.xhs.application.SessionInfoHolder;
import com.velnenor.xhs.installation.LocaleManager;
import com.velnenor.xhs.fragments.UpdateScreenListener;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

import java.util.UUID;

public abstract class AbstractTrackerActivity extends AppCompatActivity implements UpdateScreenListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate and applied again in onResume, so a locale changed while
        // this screen was in the background is picked up when it returns.
        LocaleManager.getInstance().applyLocale(this);
        // onCreate runs on the UI thread, so runOnUiThread runs this runnable at once instead of
        // queueing it.
        runOnUiThread(new WindowStyleRunnable(this));
    }

    protected abstract void applyWindowStyle(Window window);

    @Override
    public void onStart() {
        super.onStart();
        SessionInfoHolder sessionInfo = SessionInfoHolder.getInstance();
        // A null id means no session is open, so only the first screen to start opens one and logs
        // the event; later screens find the id already set.
        if (sessionInfo.sessionId == null) {
            sessionInfo.startTime = System.currentTimeMillis();
            sessionInfo.sessionId = UUID.randomUUID().toString();
            LogData logData = new LogData.Builder().build();
            InternalLogger.send("xl::session::opened", logData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocaleManager.getInstance().applyLocale(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stop caused by switching between two screens of the app leaves it in the foreground,
        // so the session only ends when the app as a whole goes to the background.
        if (!AppFlags.isInForeground()) {
            SessionInfoHolder sessionInfo = SessionInfoHolder.getInstance();
            if (sessionInfo.sessionId != null) {
                // The shared handler is created on first use, on the thread that calls onStop,
                // which is the main thread.
                if (sessionInfo.handler == null) {
                    sessionInfo.handler = new Handler();
                }
                sessionInfo.handler.post(sessionInfo.sessionEndRunnable);
            }
        }
    }

    protected final boolean isStillActive() {
        // isDestroyed exists only from API 17, so older releases check finishing and foreground
        // state alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !isFinishing() && !isDestroyed() && AppFlags.isInForeground();
        } else {
            return !isFinishing() && AppFlags.isInForeground();
        }
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Override
    public void onUpdateConfirmed(UpdateStatus updateStatus) {
        String pageTitle = "onUpdateClicked_for_updateStatus_"+updateStatus.name();
        logUpdateEvent(pageTitle, "accepted");
        // A debug build's id has ".debug" removed so the store page is the released app's; for
        // example "a.b.debug" becomes "a.b".
        final String appPackageName = getPackageName().replace(".debug", "");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ appPackageName)));
        } catch (ActivityNotFoundException ignored) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appPackageName)));
        }
        // A forced update closes this screen after sending the user to the store.
        if (updateStatus == UpdateStatus.FORCE_UPDATE) {
            finish();
        }
    }

    protected static void logUpdateEvent(String pageTitle, String action) {
        LogData logData = new LogData.Builder()
                .with("status", pageTitle)
                .with("result", action)
                .build();
        InternalLogger.send("xl::event::app_update", logData);
    }

    @Override
    public void onUpdateCancelled(UpdateStatus updateStatus) {
        String pageTitle = "onUpdateLaterClicked_for_updateStatus_"+updateStatus.name();
        logUpdateEvent(pageTitle, "rejected");
        if (updateStatus == UpdateStatus.FORCE_UPDATE) {
            finish();
        }
    }
}
