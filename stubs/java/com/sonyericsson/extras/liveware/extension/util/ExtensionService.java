/* Stand-in for com.sonyericsson.extras.liveware.extension.util.ExtensionService (Sony SmartExtension
   Utils, not served): the service an extension extends. It takes the host's broadcasts (forwarded by
   the extension's receiver), registers the extension and its sources in the host provider
   (Registration/Notification URIs), and runs the controls and widgets the host asks for. */
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.aef.notification.Notification;
import com.sonyericsson.extras.liveware.aef.registration.Registration;
import com.sonyericsson.extras.liveware.aef.widget.Widget;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;
import com.sonyericsson.extras.liveware.extension.util.widget.WidgetBundle;

import java.util.HashMap;

/**
 * Base of an extension's service.
 */
public abstract class ExtensionService extends Service {

    private static final String LOG_TAG = "ExtensionService";

    protected final String mExtensionKey;

    /** The running control of each host. */
    private final HashMap<String, ControlExtension> mControls = new HashMap<String, ControlExtension>();

    /** The widgets by instance id. */
    private final HashMap<Integer, BaseWidget> mWidgets = new HashMap<Integer, BaseWidget>();

    public ExtensionService(final String extensionKey) {
        mExtensionKey = extensionKey;
    }

    protected abstract RegistrationInformation getRegistrationInformation();

    /** If true the service stays started while an accessory is connected. */
    protected abstract boolean keepRunningWhenConnected();

    /** The control shown on the given host's accessory. */
    public ControlExtension createControlExtension(final String hostAppPackageName) {
        throw new IllegalArgumentException("No control for: " + hostAppPackageName);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (Registration.Intents.EXTENSION_REGISTER_REQUEST_INTENT.equals(action)) {
                register();
            } else if (action.startsWith("com.sonyericsson.extras.aef.control.")) {
                onControlIntent(intent);
            } else if (action.startsWith("com.sonyericsson.extras.aef.widget.")) {
                onWidgetIntent(intent);
            }
        }
        if (!keepRunningWhenConnected() && mControls.isEmpty() && mWidgets.isEmpty()) {
            stopSelf(startId);
        }
        return START_STICKY;
    }

    /**
     * Writes the extension and its notification sources to the host provider, replacing an earlier
     * registration of this package.
     */
    protected void register() {
        // In this stub, registration runs synchronously on the thread that delivered the start
        // command. The SmartExtension Utils instead register from a background
        // RegisterExtensionTask.
        RegistrationInformation info = getRegistrationInformation();
        String[] self = new String[] {getPackageName()};
        try {
            getContentResolver().delete(Registration.Extension.URI, "packageName = ?", self);
            getContentResolver().insert(Registration.Extension.URI, info.getExtensionRegistrationConfiguration());
            for (ContentValues source : info.getSourceRegistrationConfigurations()) {
                getContentResolver().delete(Notification.Source.URI,
                        "packageName = ? AND extension_specific_id = ?",
                        new String[] {getPackageName(), source.getAsString("extension_specific_id")});
                getContentResolver().insert(Notification.Source.URI, source);
            }
        } catch (IllegalArgumentException e) {
            Log.e(LOG_TAG, "Registration failed, is the host installed?", e);
        } catch (SecurityException e) {
            Log.e(LOG_TAG, "Registration failed, is the host installed?", e);
        }
    }

    private void onControlIntent(final Intent intent) {
        String host = intent.getStringExtra(Control.Intents.EXTRA_AHA_PACKAGE_NAME);
        String action = intent.getAction();
        ControlExtension control = mControls.get(host);
        if (Control.Intents.CONTROL_START_INTENT.equals(action)) {
            if (control == null) {
                control = createControlExtension(host);
                mControls.put(host, control);
            }
            control.onStart();
            return;
        }
        if (control == null) {
            Log.w(LOG_TAG, "No control for " + host + ": " + action);
            return;
        }
        long timeStamp = intent.getLongExtra(Control.Intents.EXTRA_TIMESTAMP, System.currentTimeMillis());
        int layoutReference = intent.getIntExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, -1);
        if (Control.Intents.CONTROL_RESUME_INTENT.equals(action)) {
            control.onResume();
        } else if (Control.Intents.CONTROL_PAUSE_INTENT.equals(action)) {
            control.onPause();
        } else if (Control.Intents.CONTROL_STOP_INTENT.equals(action)) {
            control.onStop();
            control.onDestroy();
            mControls.remove(host);
        } else if (Control.Intents.CONTROL_KEY_EVENT_INTENT.equals(action)) {
            control.onKey(intent.getIntExtra(Control.Intents.EXTRA_KEY_ACTION, 0),
                    intent.getIntExtra(Control.Intents.EXTRA_KEY_CODE, 0), timeStamp);
        } else if (Control.Intents.CONTROL_TOUCH_EVENT_INTENT.equals(action)) {
            control.onTouch(new ControlTouchEvent(intent.getIntExtra(Control.Intents.EXTRA_TOUCH_ACTION, 0),
                    timeStamp, intent.getIntExtra(Control.Intents.EXTRA_X_POS, 0),
                    intent.getIntExtra(Control.Intents.EXTRA_Y_POS, 0)));
        } else if (Control.Intents.CONTROL_SWIPE_EVENT_INTENT.equals(action)) {
            control.onSwipe(intent.getIntExtra(Control.Intents.EXTRA_SWIPE_DIRECTION, 0));
        } else if (Control.Intents.CONTROL_OBJECT_CLICK_EVENT_INTENT.equals(action)) {
            control.onObjectClick(new ControlObjectClickEvent(
                    intent.getIntExtra(Control.Intents.EXTRA_CLICK_TYPE, 0), layoutReference, timeStamp));
        } else if (Control.Intents.CONTROL_LIST_REQUEST_ITEM_INTENT.equals(action)) {
            control.onRequestListItem(layoutReference,
                    intent.getIntExtra(Control.Intents.EXTRA_LIST_ITEM_POSITION, -1));
        } else if (Control.Intents.CONTROL_LIST_ITEM_CLICK_INTENT.equals(action)) {
            control.onListItemClick(listItem(intent, layoutReference),
                    intent.getIntExtra(Control.Intents.EXTRA_CLICK_TYPE, 0),
                    intent.getIntExtra(Control.Intents.EXTRA_LIST_ITEM_LAYOUT_REFERENCE, -1));
        } else if (Control.Intents.CONTROL_LIST_ITEM_SELECTED_INTENT.equals(action)) {
            control.onListItemSelected(listItem(intent, layoutReference));
        } else if (Control.Intents.CONTROL_LIST_REFRESH_REQUEST_INTENT.equals(action)) {
            control.onListRefreshRequest(layoutReference);
        } else if (Control.Intents.CONTROL_MENU_ITEM_SELECTED.equals(action)) {
            control.onMenuItemSelected(intent.getIntExtra(Control.Intents.EXTRA_MENU_ITEM_ID, -1));
        }
    }

    private static ControlListItem listItem(final Intent intent, final int layoutReference) {
        ControlListItem item = new ControlListItem();
        item.layoutReference = layoutReference;
        item.listItemId = intent.getIntExtra(Control.Intents.EXTRA_LIST_ITEM_ID, -1);
        item.listItemPosition = intent.getIntExtra(Control.Intents.EXTRA_LIST_ITEM_POSITION, -1);
        return item;
    }

    private void onWidgetIntent(final Intent intent) {
        String host = intent.getStringExtra(Widget.Intents.EXTRA_AHA_PACKAGE_NAME);
        String key = intent.getStringExtra(Widget.Intents.EXTRA_WIDGET_KEY);
        int instanceId = intent.getIntExtra(Widget.Intents.EXTRA_INSTANCE_ID, 0);
        String action = intent.getAction();
        BaseWidget widget = mWidgets.get(instanceId);
        if (widget == null && Widget.Intents.WIDGET_START_REFRESH_IMAGE_INTENT.equals(action)) {
            widget = createWidget(host, key, instanceId);
            if (widget == null) {
                return;
            }
            mWidgets.put(instanceId, widget);
            widget.onCreate();
        }
        if (widget == null) {
            Log.w(LOG_TAG, "No widget " + instanceId + ": " + action);
            return;
        }
        if (Widget.Intents.WIDGET_START_REFRESH_IMAGE_INTENT.equals(action)) {
            widget.onStartRefresh();
        } else if (Widget.Intents.WIDGET_STOP_REFRESH_IMAGE_INTENT.equals(action)) {
            widget.onStopRefresh();
        } else if (Widget.Intents.WIDGET_SCHEDULED_REFRESH_INTENT.equals(action)) {
            widget.onScheduledRefresh();
        } else if (Widget.Intents.WIDGET_DESTROY_INTENT.equals(action)) {
            widget.onDestroy();
            mWidgets.remove(instanceId);
        }
    }

    /** Builds a widget of a class the extension registered for this host. */
    private BaseWidget createWidget(final String host, final String key, final int instanceId) {
        for (Class<? extends BaseWidget> widgetClass : getRegistrationInformation().getWidgets(this, host)) {
            if (widgetClass.getName().equals(key)) {
                try {
                    return widgetClass.getConstructor(WidgetBundle.class)
                            .newInstance(new WidgetBundle(this, host, instanceId));
                } catch (ReflectiveOperationException e) {
                    Log.e(LOG_TAG, "Failed to create widget " + key, e);
                    return null;
                }
            }
        }
        Log.w(LOG_TAG, "Widget not registered: " + key);
        return null;
    }

    @Override
    public void onDestroy() {
        for (ControlExtension control : mControls.values()) {
            control.onDestroy();
        }
        mControls.clear();
        for (BaseWidget widget : mWidgets.values()) {
            widget.onDestroy();
        }
        mWidgets.clear();
        super.onDestroy();
    }
}
