/*
 * Runs the extension service on the host side: it supplies registration data through
 * SonyKickerRegistrationInformation and builds a ControlManagerSmartWatch2 for each host app that
 * asks for a control. onCreate creates one group map and one CircularArrayList, and every control
 * built afterwards gets those same instances, so all controls share that state. onCreate also
 * schedules alarms for today's matches and reschedules pending ones. The static mSelectedControl
 * decides which control class each new manager is given.
 */
package com.velnenor.external.app.kicker.extension;

import android.os.Handler;

import com.sonyericsson.extras.liveware.extension.util.ExtensionService;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.registration.DeviceInfoHelper;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

import java.util.HashMap;

/**
 * Extension service, registers the extension on SmartWatch 2 and creates its controls.
 */
public class SonyKickerExtensionService extends ExtensionService {

    public static final String EXTENSION_KEY = "com.velnenor.external.app.kicker.extension.key";

    public static final String LOG_TAG = "SonyKickerControlExtension";

    /**
     * This value is the same literal that RunnableConsumer.addData passes to
     * NotificationUtil.getSourceId.
     */
    public static final String EXTENSION_SPECIFIC_ID = "EXTENSION_SPECIFIC_ID_SAMPLE_NOTIFICATION";
    public static final String MATCHES_LIVE_FEEDS_SPECIFIC_ID = "MATCHES_LIVE_FEEDS_SPECIFIC_ID";
    public static final String NEWS_FEED_SPECIFIC_ID = "NEWS_FEED_SPECIFIC_ID";
    public static final String SOCIAL_NOTIFICATIONS_SPECIFIC_ID = "SOCIAL_NOTIFICATIONS_SPECIFIC_ID";
    public static final String PREDICTIONS_SPECIFIC_ID = "PREDICTIONS_SPECIFIC_ID";

    /**
     * Because this is static, it is shared by every service instance, and createControlExtension
     * reads its current value each time it builds a manager.
     */
    public static Class<?> mSelectedControl = ControlManagerSmartWatch2.MAIN_SCREEN_CONTROL_EXTENSION; 
    
    private RunnableConsumer mConsumer;

    /**
     * Both this map and mList are null until onCreate runs; after that, every control receives the
     * same instances.
     */
    private HashMap<String, Group> mGroups;
    private CircularArrayList	mList;
    
    public SonyKickerExtensionService() {
	super(EXTENSION_KEY);
	mConsumer = new RunnableConsumer(this);

    }

    @Override
    public void onCreate() {

	super.onCreate();
	mGroups = new HashMap<String, Group>();
	mList = new CircularArrayList();
	// Set alarms for today's matches
	SonyKickerExtensionUtils.setAlarmsForTodaysMatches();
	// Check pending messages for existing alarm and reschedule
	SonyKickerExtensionUtils.reScheduleAlarms();
	
	
    }

    @Override
    protected RegistrationInformation getRegistrationInformation() {

	return new SonyKickerRegistrationInformation(this);
    }

    @Override
    protected boolean keepRunningWhenConnected() {

	return true;
    }

    @Override
    public ControlExtension createControlExtension(
									String hostAppPackageName) {
	// Hosts without the SmartWatch 2 API and screen are rejected with an exception instead of
	// getting a control.
	if (!DeviceInfoHelper.isSmartWatch2ApiAndScreenDetected(this, hostAppPackageName) ) {
	    throw new IllegalArgumentException("No control for: " + hostAppPackageName);
	}
	// A Handler made with no arguments is tied to the Looper of the thread running this call.
	return new ControlManagerSmartWatch2(this, hostAppPackageName, new Handler(), mSelectedControl, mGroups, mList);
	
    }

    @Override
    public void onDestroy() {

	super.onDestroy();
    }
 
}
