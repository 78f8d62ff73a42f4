package com.velnenor.xhs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xperiaservices.SignInActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Robolectric does not do by itself: it starts the activities that the app
 * starts, keeps them on a back stack, drops the ones that finish and hands their results back.
 */
public class Host {

    /** One activity on the stack and the request code it was started for (-1: none). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    /** The intents that no activity on the device takes (a web link, the share sheet): what would open outside the app. */
    public final Deque<Intent> outside = new ArrayDeque<>();
    private int screens;
    private File screenDir;

    /** What the process start does on a device: the declared providers start (the Facebook SDK's initialises it). */
    public Host startProviders() {
        installSigned();
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.sonyericsson.xhs.FacebookInitProvider").close();
        return this;
    }

    /** As on a device, the app's package is installed signed: here with the certificate app-signing.pem (test resources). */
    private static void installSigned() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try (java.io.InputStream pem = Host.class.getResourceAsStream("/app-signing.pem")) {
            byte[] der = java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(pem).getEncoded();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new android.content.pm.Signature[] {new android.content.pm.Signature(der)};
        } catch (java.io.IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device holds the Xperia Services app as the platform lists it: the stand-in
     * (stubs/java/com/velnenor/xperiaservices) with its version and API-version meta-data, its sign-in
     * activity answering ACTION_SIGN_IN (its token provider is declared in the manifest).
     */
    public static void installXperiaServices() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.velnenor.xperiaservices";
        info.versionCode = 1;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.velnenor.xperiaservices.api.version", 1);
        shadowOf(pm).installPackage(info);
        ComponentName guide = new ComponentName(info.packageName, SignInActivity.class.getName());
        shadowOf(pm).addActivityIfNotPresent(guide);
        IntentFilter signIn = new IntentFilter("com.velnenor.xperiaservices.intent.action.ACTION_SIGN_IN");
        signIn.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(guide, signIn);
    }

    /** From the launcher entry to the main screen ("Later" on a first start's welcome screen), until ready holds. */
    public MainActivity startMain(BooleanSupplier ready) {
        startProviders();
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartMenu.class.getName()));
        pumpUntil(() -> top() instanceof UserActivity || top() instanceof MainActivity, 15000);
        if (top() instanceof UserActivity) {
            top().findViewById(R.id.welcome_sign_in_cancel_button).performClick();
        }
        pumpUntil(() -> top() instanceof MainActivity && ready.getAsBoolean(), 20000);
        return (MainActivity) top();
    }

    /** Runs the next service the app asked the platform to start, which must be of this type, as the platform would. */
    public static <T extends Service> T runStartedService(Class<T> type) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        org.junit.Assert.assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(type, started).create().startCommand(0, 1).get();
    }

    /** Writes a PNG of every new screen into this folder. */
    public Host screenshotsTo(File dir) {
        screenDir = dir;
        dir.mkdirs();
        return this;
    }

    public Activity start(Intent intent) {
        push(intent, -1);
        follow();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    public int size() {
        return stack.size();
    }

    /** Runs the main looper (and the clock) until the condition holds or the time is up. */
    public boolean pumpUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            follow();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The back key on the top activity. */
    public void back() {
        Activity top = top();
        if (top != null) {
            top.onBackPressed();
            follow();
        }
    }

    /** Starts what the top activity started, pops what finished, and hands results back. */
    public void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Activity top = top();
            if (top == null) {
                return;
            }
            ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() == null) {
                // An implicit intent goes to the activity that the package manager resolves it to.
                started.intent.setComponent(started.intent.resolveActivity(top.getPackageManager()));
                // (the platform's permission question is the host's own: AppHost asks it)
                if (started.intent.getComponent() == null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                    outside.add(started.intent);
                }
            }
            if (started != null && started.intent.getComponent() != null) {
                push(started.intent, started.requestCode);
                changed = true;
                continue;
            }
            // An activity that started another and then finished leaves the stack from below.
            stack.removeIf(e -> e != stack.peek() && e.controller.get().isFinishing()
                    && e.controller.destroy() != null);
            if (top.isFinishing() || top.isDestroyed()) {
                Entry done = stack.pop();
                int resultCode = shadowOf(top).getResultCode();
                Intent data = shadowOf(top).getResultIntent();
                done.controller.pause().stop().destroy();
                Activity parent = top();
                if (parent != null) {
                    if (done.requestCode >= 0) {
                        shadowOf(parent).callOnActivityResult(done.requestCode, resultCode, data);
                    }
                    stack.peek().controller.restart().resume();
                    screenshot(parent);
                }
                changed = true;
            }
        }
    }

    /**
     * The intent's flags as the platform reads them: NEW_TASK | CLEAR_TASK finishes the whole stack; CLEAR_TOP
     * finishes what stands above an existing instance, which then takes the intent in onNewIntent if SINGLE_TOP
     * (flag or launch mode) or else is finished too; SINGLE_TOP hands the intent to an instance on top.
     * True when the intent went to an existing instance. The caller is the activity on top when it came.
     */
    private boolean toExisting(Intent intent, Entry caller) {
        int flags = intent.getFlags();
        Entry existing = null;
        for (Entry e : stack) {
            if (existing == null && !e.controller.get().isFinishing()
                    && e.controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                existing = e;
            }
        }
        boolean clearTask = (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && existing != null;
        while (!stack.isEmpty() && (clearTask || clearTop && stack.peek() != existing)) {
            stack.pop().controller.close();
        }
        if (clearTask || existing == null || stack.peek() != existing) {
            return false;
        }
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        try {
            singleTop |= RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        } catch (PackageManager.NameNotFoundException e) {
            // not in the manifest: a standard launch
        }
        if (!singleTop && clearTop) {
            stack.pop().controller.close();
        } else if (singleTop) {
            (existing == caller ? existing.controller.pause() : existing.controller.restart()).newIntent(intent).resume();
        }
        return singleTop;
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        Entry caller = stack.peek();
        if (toExisting(intent, caller)) {
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
        // As on a device: the parent pauses, the new one comes up, then the parent stops.
        Entry parent = stack.peek() == caller ? caller : null; // one that was uncovered stays stopped
        if (parent != null) {
            parent.controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(new Entry(controller, requestCode));
        controller.setup();
        if (parent != null) {
            parent.controller.stop();
        }
        ShadowLooper.idleMainLooper();
        screenshot(controller.get());
    }

    /** Writes a PNG of the top activity now. */
    public void screenshotNow() {
        screenshot(top());
    }

    private void screenshot(Activity activity) {
        if (screenDir == null || activity.isFinishing()) {
            return;
        }
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        File out = new File(screenDir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream os = new FileOutputStream(out)) {
            render(view).compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Bitmap render(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        draw(view, new Canvas(bmp));
        return bmp;
    }

    /** Draws a window's view as the platform draws a frame: at the frame's time, on which view animations run. */
    public static void draw(View view, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(view, "mAttachInfo");
        if (attachInfo != null) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        }
        view.draw(canvas);
    }
}
