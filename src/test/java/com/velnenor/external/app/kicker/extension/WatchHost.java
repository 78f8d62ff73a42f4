package com.velnenor.external.app.kicker.extension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.aef.notification.HostNotificationProvider;
import com.sonyericsson.extras.liveware.aef.notification.Notification;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The SmartConnect host's part (a device here): its provider, its broadcasts to the extension, the
 * services they start (each kept running, as Android keeps a started service), and the watch: a
 * list count is answered by asking for every item, and what the app sends to the host is kept.
 */
public class WatchHost {

    public static final String HOST = "com.sonyericsson.extras.smartwatch";

    public final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int handled;
    private int startId;

    public WatchHost() {
        Robolectric.setupContentProvider(HostNotificationProvider.class);
    }

    /** A host broadcast to the extension: action, host package and extras (name, value pairs). */
    public void send(String action, Object... extras) {
        Intent intent = new Intent(action).setPackage(app.getPackageName()).putExtra("aha_package_name", HOST);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else {
                intent.putExtra((String) extras[i], (String) v);
            }
        }
        app.sendBroadcast(intent);
        pumpUntil(() -> false, 50);
    }

    /** Runs the main looper, the services started and the watch's list requests until the condition holds. */
    @SuppressWarnings("unchecked")
    public boolean pumpUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                String name = started.getComponent().getClassName();
                ServiceController<? extends Service> service = services.get(name);
                if (service == null) {
                    try {
                        service = Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create();
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                    services.put(name, service);
                }
                service.get().onStartCommand(started, 0, ++startId);
            }
            List<Intent> shown = shadowOf(app).getBroadcastIntents();
            while (handled < shown.size()) {
                Intent i = shown.get(handled++);
                if (Control.Intents.CONTROL_LIST_COUNT_INTENT.equals(i.getAction())) {
                    for (int p = 0; p < i.getIntExtra(Control.Intents.EXTRA_LIST_COUNT, 0); p++) {
                        send(Control.Intents.CONTROL_LIST_REQUEST_ITEM_INTENT, Control.Intents.EXTRA_LAYOUT_REFERENCE,
                                i.getIntExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, -1),
                                Control.Intents.EXTRA_LIST_ITEM_POSITION, p);
                    }
                }
            }
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return condition.getAsBoolean();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** What the app sent to the host with this action, oldest first. */
    public List<Intent> sent(String action) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction()) && HOST.equals(i.getPackage())) {
                out.add(i);
            }
        }
        return out;
    }

    /** The texts of the layout data bundles of a sent intent. */
    public static List<String> texts(Intent sent) {
        List<String> out = new ArrayList<>();
        Object[] data = (Object[]) sent.getExtras().get(Control.Intents.EXTRA_LAYOUT_DATA);
        for (Object b : data == null ? new Object[0] : data) {
            if (b != null && ((Bundle) b).getString(Control.Intents.EXTRA_TEXT) != null) {
                out.add(((Bundle) b).getString(Control.Intents.EXTRA_TEXT));
            }
        }
        return out;
    }

    /** The messages of the events in the host's provider, oldest first. */
    public List<String> events() {
        List<String> out = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(Notification.Event.URI, new String[] {"message"}, null, null, "_id")) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }
}
