/*
 * Tracks beacon regions through the Estimote BeaconManager and turns proximity events into
 * triggered experiences or stored push notifications. startBeaconTracking registers a repository
 * change listener plus monitoring and ranging listeners, then connects; when the service is ready,
 * startMonitoringRegions monitors every region of the tracked experiences and of the region lists
 * stored in shared preferences under "gcmBeacons", and sets the scan periods from the most intense
 * lists. Enter, exit and ranging callbacks look up the matching experiences in mExperiences, check
 * proximity and the triggered state in BeaconStorage, and call triggerExperience or
 * getNotificationFromStorageAndTriggerIt. Each repository change replaces mExperiences after
 * stopping the old regions, and stopBeaconTracking stops regions before disconnecting.
 */
package com.velnenor.xhs.experiencemodel.model.beacon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;
import com.estimote.sdk.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceFilter;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;
import com.velnenor.xhs.experiencemodel.model.NotificationSettings;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.date.DateUtils;
import com.velnenor.xhs.util.notification.NotificationScheduler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main class for handling iBeacon regions. It starts to monitor iBeacon regions for
 * experiences as soon as they are available through {@link ExperienceRepository}.
 * Then it keeps track of magic iBeacon id occurrences and triggers an experience according to
 * the experience settings of iBeacon regions.
 *
 * It contains its own list of experiences to rebuild.
 */
public class BeaconHandler {

    /**
     * Context given at construction and used to reach BeaconStorage; because the singleton keeps
     * the first context it receives, later getInstance calls with another context still use this
     * one.
     */
    Context mContext;
    /**
     * Created lazily by getInstance, and replaced or cleared by initializeForTest.
     */
    private static BeaconHandler instance;

    /**
     * Most intense monitoring list seen by monitor since startMonitoringRegions last reset it; its
     * scan period and wait time become the background scan period.
     */
    private RegionList regionListWithMostIntenseMonitoring;
    /**
     * Most intense ranging list seen in the same pass; its values become the foreground scan
     * period.
     */
    private RegionList regionListWithMostIntenseRanging;

    /**
     * Kept so stopBeaconTracking removes the same listener instance that was added; it stays unset
     * if startBeaconTracking returns early.
     */
    private ExperiencesChangeListener mOnExperiencesChangedListener;
    /**
     * Package-visible so tests can inject a manager through initializeForTest; every monitoring,
     * ranging and scan-period call goes through it.
     */
    BeaconManager beaconManager;

    ExperienceFilter mUntriggeredExperiencesWithRangeListsFilter = new ExperienceFilter() {
        @Override
        public boolean include(Experience experience) {
            // The && chain short-circuits, so the BeaconStorage lookup and the date check only run
            // for experiences that have region lists.
            return experience.settings.getRegionLists() != null
                    && !BeaconStorage.getInstance(mContext).isTriggered(experience.id)
                    && !isUnpublished(experience);
        }

        private boolean isUnpublished(Experience experience) {
            Date endDate = experience.settings.getPublishEndDate();
            // The comparison is <=, so an end time equal to the current time already counts as
            // unpublished; e.g. end 1000 ms and now 1000 ms excludes the experience.
            return endDate.getTime() <= new Date().getTime();
        }
    };
    /**
     * Experiences currently tracked; read by every listener and by the stop methods, and replaced
     * as a whole by handleExperienceUpdate.
     */
    private List<Experience> mExperiences = new ArrayList<Experience>();

    /**
     * Builds its own BeaconManager from the given context; reached only through getInstance.
     */
    private BeaconHandler(Context context) {
        mContext = context;
        beaconManager = new BeaconManager(context);
    }

    /**
     * Test constructor that injects a BeaconManager; it throws unless the application reports a
     * unit test run, and initializeForTest catches that exception.
     */
    private BeaconHandler(Context context, BeaconManager beaconManager) throws Exception {
        context.getApplicationContext();
        if (!SonyXperiaCefApplication.isInUnitTest()) {
            throw new Exception("Dont use this constructor if not in unit test!");
        }
        mContext = context;
        this.beaconManager = beaconManager;
    }

    /**
     * Not synchronized, unlike initializeForTest; the context matters only on the first call.
     */
    public static BeaconHandler getInstance(Context context) {
        if (instance == null) {
            instance = new BeaconHandler(context);
        }
        return instance;
    }

    /**
     * Returns without registering anything when the device can't track beacons or the app setting
     * turns tracking off.
     */
    public void startBeaconTracking() {
        if (!deviceSupportsBeaconTracking()
                || !SettingsManager.getInstance().appSettings.beaconTrackingEnabled) {
            return;
        }

        mOnExperiencesChangedListener = createOnExperiencesChangedListener();
        ExperienceRepository.getInstance().addChangeListener(mOnExperiencesChangedListener);
        // Both beacon listeners are set before connect, so they are in place when the
        // service-ready callback starts monitoring.
        beaconManager.setMonitoringListener(createMonitoringListener());
        beaconManager.setRangingListener(createRangingListener());
        BeaconManager.ServiceReadyCallback serviceReadyCallback = new BeaconManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady() {
                // Uses whatever mExperiences holds when the service becomes ready, plus the stored
                // GCM region lists.
                startMonitoringRegions();
            }
        };
        // Bind to the beacon service so that monitoring starts once it is ready
        beaconManager.connect(serviceReadyCallback);
    }

    public void stopBeaconTracking() {
        // Runs while still connected and only covers the regions of the tracked experiences;
        // regions that come only from stored GCM lists are left to disconnect.
        stopAllMonitoringAndRanging();
        ExperienceRepository.getInstance().removeChangeListener(mOnExperiencesChangedListener);
        // disconnect stops every ranged and monitored region and unbinds the beacon service.
        beaconManager.disconnect();
    }

    /**
     * Needs API level 18 or higher and Bluetooth hardware; whether Bluetooth is switched on does
     * not change the result.
     */
    public boolean deviceSupportsBeaconTracking() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        boolean supported = false;
        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && beaconManager.hasBluetooth()) {
            beaconManager.isBluetoothEnabled();
            supported = true;
        }
        return supported;
    }

    final void handleExperienceUpdate(List<Experience> experiences) {
        new StringBuilder()
                .append("handleExperienceUpdate() number of experiences with regions to track: ")
                .append(experiences.size());

        // Must run before mExperiences is replaced, because it only finds regions through that
        // list; swapping first would leave the old regions monitored and ranged.
        stopAllMonitoringAndRanging();
        mExperiences = experiences;
        // Also recomputes both scan intensities from scratch for the new set; BeaconStorage then
        // prunes its triggered entries.
        startMonitoringRegions();
        BeaconStorage.getInstance(mContext).removeObsoleteTriggeredExperiences();
    }

    private void stopAllMonitoringAndRanging() {
        // Stops both monitoring and ranging on each region of each tracked experience, whether or
        // not ranging was ever started there.
        for (Experience experience : mExperiences) {
            stopMonitoring(experience);
            stopRanging(experience);
        }
    }

    private BeaconManager.MonitoringListener createMonitoringListener() {
        return new BeaconManager.MonitoringListener() {
            @Override
            public void onEnteredRegion(Region region, List<Beacon> list) {
                new StringBuilder().append("Entered region: ").append(region);
                for (Beacon beacon : list) {
                    new StringBuilder()
                            .append("beacon ").append(beacon.getName())
                            .append(" proximity=").append(Utils.computeProximity(beacon))
                            .append(" accuracy=").append(Utils.computeAccuracy(beacon))
                            .append(" beacon:").append(beacon);
                }

                // An experience appears once per region list holding this region, so it may be
                // handled more than once; each pass rechecks isTriggered before triggering.
                List<Experience> applicableExperiences = findExperiencesForRegion(region);
                for (Experience experience : applicableExperiences) {
                    for (RegionList regionList : experience.settings.getRegionLists()) {
                        // Only an ENTER list makes the experience eligible here, but the proximity
                        // test below uses all of the experience's region lists, not just this one.
                        if (regionList.getTrigger() == RegionList.Trigger.ENTER) {
                            if (isAnyBeaconNearEnough(
                                    experience.settings.getRegionLists(), list)) {
                                new StringBuilder()
                                        .append("monitoring: near enough to trigger experience ")
                                        .append(experience.id)
                                        .append(" ")
                                        .append(region);

                                if (!BeaconStorage.getInstance(mContext)
                                        .isTriggered(experience.id)) {
                                    triggerExperience(experience, false);
                                }
                                // Leaves the region-list loop after the first ENTER list that
                                // finds a beacon near enough, whether or not the experience was
                                // actually triggered.
                                break;
                            } else {
                                new StringBuilder()
                                        .append("monitoring: not near enough to trigger ")
                                        .append("experience ").append(experience.id)
                                        .append(", start ranging! ").append(region);

                                // When no beacon is close enough, ranging on the entered region
                                // lets onBeaconsDiscovered retry the proximity test; this can run
                                // once per ENTER list.
                                startRanging(region);
                            }
                        }
                    }
                }

                // Do the same thing for any potential registered Push notifications
                HashMap<String, List<RegionList>> gcmRegionLists = getGCMStoredRegionLists();
                // Stored entries are keyed by notification id; each one that has an ENTER list
                // fires on enter if a beacon is near enough and it is not yet triggered, otherwise
                // ranging starts.
                if (gcmRegionLists != null) {
                    for (Map.Entry<String, List<RegionList>> entry
                            : gcmRegionLists.entrySet()) {
                        if (doesAnyRegionContainTrigger(entry.getValue(),
                                RegionList.Trigger.ENTER)) {
                            if (isAnyBeaconNearEnough(entry.getValue(), list)) {
                                if (!BeaconStorage.getInstance(mContext)
                                        .isTriggered(entry.getKey())) {
                                    getNotificationFromStorageAndTriggerIt(entry.getKey());
                                }
                            } else {
                                startRanging(region);
                            }
                        }
                    }
                }
            }

            @Override
            public void onExitedRegion(Region region) {
                new StringBuilder().append("exited region: ").append(region);

                List<Experience> applicableExperiences = findExperiencesForRegion(region);
                for (Experience experience : applicableExperiences) {
                    for (RegionList regionList : experience.settings.getRegionLists()) {
                        // Exit needs no proximity check: the first EXIT list triggers the
                        // experience and the break skips the remaining lists.
                        if (regionList.getTrigger() == RegionList.Trigger.EXIT) {
                            new StringBuilder()
                                    .append("exited region, triggering experience ")
                                    .append(experience.id)
                                    .append(" ")
                                    .append(region);

                            if (!BeaconStorage.getInstance(mContext)
                                    .isTriggered(experience.id)) {
                                triggerExperience(experience, false);
                            }
                            break;
                        }
                    }
                }

                // Do the same thing for any potential registered Push notifications
                HashMap<String, List<RegionList>> gcmRegionLists = getGCMStoredRegionLists();
                if (gcmRegionLists != null) {
                    for (Map.Entry<String, List<RegionList>> entry
                            : gcmRegionLists.entrySet()) {
                        // Stored entries with an EXIT list fire on exit without an isTriggered
                        // check; firing removes the entry from storage.
                        if (doesAnyRegionContainTrigger(entry.getValue(),
                                RegionList.Trigger.EXIT)) {
                            getNotificationFromStorageAndTriggerIt(entry.getKey());
                        }
                    }
                }

                try {
                    // Ranging that was started when the region was entered ends when it is left.
                    beaconManager.stopRanging(region);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private BeaconManager.RangingListener createRangingListener() {
        return new BeaconManager.RangingListener() {
            @Override
            public void onBeaconsDiscovered(Region region, List<Beacon> list) {
                // Ranging reports arrive repeatedly, so each round retries the proximity test; no
                // trigger type is checked, any experience whose lists hold this region is tested.
                List<Experience> applicableExperiences = findExperiencesForRegion(region);
                for (Experience experience : applicableExperiences) {
                    if (isAnyBeaconNearEnough(experience.settings.getRegionLists(), list)) {
                        new StringBuilder()
                                .append("ranging: near enough to trigger experience ")
                                .append(experience.id)
                                .append(" ")
                                .append(region);
                        if (!BeaconStorage.getInstance(mContext).isTriggered(experience.id)) {
                            // Passing true also stops ranging on all of the experience's regions
                            // once it has triggered.
                            triggerExperience(experience, true);
                        }
                    } else {
                        new StringBuilder()
                                .append("ranging: not near enough to trigger experience ")
                                .append(experience.id)
                                .append(", keep ranging! ")
                                .append(region);
                    }
                }

                // Do the same thing for any potential registered Push notifications
                HashMap<String, List<RegionList>> gcmRegionLists = getGCMStoredRegionLists();
                if (gcmRegionLists != null) {
                    for (Map.Entry<String, List<RegionList>> entry
                            : gcmRegionLists.entrySet()) {
                        // For stored entries only proximity and the triggered state decide;
                        // neither trigger type nor the ranged region is checked.
                        if (isAnyBeaconNearEnough(entry.getValue(), list)) {
                            if (!BeaconStorage.getInstance(mContext)
                                    .isTriggered(entry.getKey())) {
                                getNotificationFromStorageAndTriggerIt(entry.getKey());
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Tries to start monitoring for iBeacon regions and sets the monitoring and ranging
     * intensity to the most intense one requested.
     * This must be called when beacon services is ready.
     */
    final void startMonitoringRegions() {
        // Reset so the intensities reflect only the lists monitored in this pass, since monitor
        // compares against these fields.
        regionListWithMostIntenseMonitoring = null;
        regionListWithMostIntenseRanging = null;

        for (Experience experience : mExperiences) {
            monitor(experience.settings.getRegionLists());
        }

        // Start monitoring for any potential entered GCM stored data
        HashMap<String, List<RegionList>> gcmRegionLists = getGCMStoredRegionLists();
        if (gcmRegionLists != null) {
            for (Map.Entry<String, List<RegionList>> entry : gcmRegionLists.entrySet()) {
                monitor(entry.getValue());
            }
        }

        // Skipped when no list was monitored, which leaves the previous BeaconManager scan periods
        // in place.
        if (regionListWithMostIntenseMonitoring != null) {
            new StringBuilder()
                    .append("Setting monitoring intensity to scanPeriod=")
                    .append(regionListWithMostIntenseMonitoring.getMonitoringScanPeriod())
                    .append(" waitTime=")
                    .append(regionListWithMostIntenseMonitoring.getMonitoringWaitTime());

            long scanPeriod = regionListWithMostIntenseMonitoring.getMonitoringScanPeriod();
            long waitTime = regionListWithMostIntenseMonitoring.getMonitoringWaitTime();
            // Monitoring intensity sets the background scan period, ranging intensity sets the
            // foreground one.
            beaconManager.setBackgroundScanPeriod(scanPeriod, waitTime);
        }

        if (regionListWithMostIntenseRanging != null) {
            new StringBuilder()
                    .append("Setting ranging intensity to scanPeriod=")
                    .append(regionListWithMostIntenseRanging.getRangingScanPeriod())
                    .append(" waitTime=")
                    .append(regionListWithMostIntenseRanging.getRangingWaitTime());

            long scanPeriod = regionListWithMostIntenseRanging.getRangingScanPeriod();
            long waitTime = regionListWithMostIntenseRanging.getRangingWaitTime();
            beaconManager.setForegroundScanPeriod(scanPeriod, waitTime);
        }
    }

    /**
     * Checks whether any of the given {@link RegionList}s has the given trigger.
     *
     * @param trigger Indicates which {@link RegionList.Trigger} you are looking for.
     * @return boolean whether the trigger is found for any {@link RegionList}
     */
    final boolean doesAnyRegionContainTrigger(List<RegionList> regionLists,
                                              RegionList.Trigger trigger) {
        boolean trigerFound = false;
        // Scans every list without stopping early; an empty list of region lists gives false.
        for (RegionList regionList : regionLists) {
            if (regionList.getTrigger() == trigger) {
                trigerFound = true;
            }
        }
        return trigerFound;
    }

    /**
     * Tries to fetch {@link RegionList}s if any available in the local storage.
     *
     * @return A {@link HashMap} that holds a unique {@link String} that identifies the
     * {@link com.velnenor.xhs.experiencemodel.model.ScheduledNotification} and
     * a {@link List} of {@link RegionList}s to act upon to trigger the
     * {@link com.velnenor.xhs.experiencemodel.model.ScheduledNotification} if equal or below
     * defined proximity.
     */
    final HashMap<String, List<RegionList>> getGCMStoredRegionLists() {
        // Returns null when the call throws JsonSyntaxException, and callers skip the GCM pass in that case. The
        // prefs file and the "gcmBeacons" key must match deleteBeaconGCMDataFromStorage.
        HashMap<String, List<RegionList>> regionLists = null;
        try {
            Gson gson = DateUtils.createDateTimeAdapter();
            SharedPreferences prefs = SonyXperiaCefApplication.getAppContext()
                    .getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
            Type type = new TypeToken<HashMap<String, List<RegionList>>>() {
            }.getType();
            // Gson returns null for a null string, so a missing preference also yields null, and
            // callers skip the stored pass.
            regionLists = gson.fromJson(prefs.getString("gcmBeacons", null), type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return regionLists;
    }

    /**
     * Start monitoring for all {@link Region}'s {@link RegionList}s.
     *
     * @param regionLists The {@link RegionList}s to act upon.
     */
    private void monitor(List<RegionList> regionLists) {

        for (RegionList regionList : regionLists) {
            // The first list seen becomes the starting point; a later list replaces it only when
            // isMonitoringMoreIntenseThan returns true, and ranging works the same way.
            if (regionListWithMostIntenseMonitoring == null
                    || regionList.isMonitoringMoreIntenseThan(
                    regionListWithMostIntenseMonitoring)) {
                regionListWithMostIntenseMonitoring = regionList;
            }
            if (regionListWithMostIntenseRanging == null
                    || regionList.isRangingMoreIntenseThan(regionListWithMostIntenseRanging)) {
                regionListWithMostIntenseRanging = regionList;
            }

            // The intensity fields are updated for the list before any of its regions start
            // monitoring.
            for (Region region : regionList.get()) {
                try {
                    new StringBuilder().append("Start monitoring for region: ").append(region);
                    // One failed region does not stop the rest.
                    beaconManager.startMonitoring(region);
                } catch (RemoteException e) {
                    new StringBuilder()
                            .append("Could not start monitoring for region: ")
                            .append(region.getIdentifier());
                }
            }
        }
    }

    private void stopMonitoring(Experience experience) {
        new StringBuilder().append("Stopping monitoring for experience ").append(experience.id);
        // Stops every region of every list of the experience; a RemoteException is printed and the
        // loop moves on to the next region.
        for (RegionList regionList : experience.settings.getRegionLists()) {
            for (Region region : regionList.get()) {
                try {
                    beaconManager.stopMonitoring(region);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final void startRanging(Region region) {
        try {
            // Failures are printed and swallowed, so callers can't tell whether ranging started.
            beaconManager.startRanging(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void stopRanging(Experience experience) {
        new StringBuilder().append("Stopping ranging for experience ").append(experience.id);
        for (RegionList regionList : experience.settings.getRegionLists()) {
            for (Region region : regionList.get()) {
                try {
                    beaconManager.stopRanging(region);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tries to fetch {@link ScheduledNotification} if any available in the local storage and where
     * to filter the found {@link ScheduledNotification} by given {@link String} id.
     *
     * @param notificationId Unique {@link String} to fetch the matching
     * {@link ScheduledNotification} for.
     */
    final void getNotificationFromStorageAndTriggerIt(String notificationId) {
        Gson gson = DateUtils.createDateTimeAdapter();
        Type type = new TypeToken<HashMap<String, ScheduledNotification>>() {
        }.getType();
        // Reads the whole stored notification map on every call; when nothing is stored it becomes
        // an empty map, so an unknown id does nothing.
        HashMap<String, ScheduledNotification> notifications = gson
                .fromJson(SonyXperiaCefApplication.getAppContext()
                        .getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE)
                        .getString("gcmBeaconNotifications",
                                null), type);
        if (notifications == null) {
            notifications = new HashMap<String, ScheduledNotification>();
        }

        // Fetch the correct data and act upon it. Meaning, deleting it of course.
        if (notifications.keySet().contains(notificationId)) {
            // Deleting after triggering removes both the notification and its region list, so the
            // entry can't fire again and startMonitoringRegions no longer monitors it.
            triggerNotification(notifications.get(notificationId));
            deleteBeaconGCMDataFromStorage(notificationId);
        }
    }

    /**
     * Tries to delete :
     * 1. The GCM data related to the given notificationId.
     * 2. The single {@link ScheduledNotification} related to the given notificationId.
     * Both in shared preferences.
     *
     * @param notificationId Unique {@link String} to fetch the matching notification id for.
     */
    private void deleteBeaconGCMDataFromStorage(String notificationId) {
        Gson gson = DateUtils.createDateTimeAdapter();
        Type typeScheduledNotifications = new TypeToken<HashMap<String, ScheduledNotification>>() {
        }.getType();
        Type typeHashMapString = new TypeToken<HashMap<String, List<RegionList>>>() {
        }.getType();
        SharedPreferences prefs = SonyXperiaCefApplication.getAppContext()
                .getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);

        // Both maps are read in full; a missing map starts empty and is written back as an empty
        // JSON object.
        HashMap<String, ScheduledNotification> notifications = gson
                .fromJson(prefs
                                .getString("gcmBeaconNotifications",
                                        null),
                        typeScheduledNotifications);
        if (notifications == null) {
            notifications = new HashMap<String, ScheduledNotification>();
        }
        HashMap<String, List<RegionList>> regions = gson.fromJson(
                prefs.getString("gcmBeacons", null), typeHashMapString);
        if (regions == null) {
            regions = new HashMap<String, List<RegionList>>();
        }

        // Fetch the correct data and act upon it. Meaning, deleting it of course.
        notifications.keySet().remove(notificationId);
        // Removing through keySet drops the matching mapping; an id absent from either map leaves
        // that map unchanged.
        regions.keySet().remove(notificationId);
        // Two separate apply calls commit asynchronously; the prefs file and key names must match
        // those read by getGCMStoredRegionLists and getNotificationFromStorageAndTriggerIt.
        prefs.edit()
                .putString(
                        "gcmBeaconNotifications",
                        gson.toJson(notifications, typeScheduledNotifications))
                .apply();
        prefs.edit()
                .putString("gcmBeacons",
                        gson.toJson(regions, typeHashMapString))
                .apply();
    }

    private void triggerNotification(ScheduledNotification notification) {
        BeaconStorage storage = BeaconStorage.getInstance(mContext);
        // Stores the hashed id as a string in the same BeaconStorage used for experience ids; the
        // isTriggered checks on stored entries use the map key, so they match only when the key
        // equals this string.
        storage.addTriggeredExperience(String.valueOf(notification
                .getHashedNotificationId()));

        // The notification is marked as triggered either way, but it is scheduled and tracked only
        // if NotificationScheduler has not recorded it as seen.
        if (!NotificationScheduler.getInstance().isNotificationSeen(
                notification.getHashedNotificationId())) {
            NotificationScheduler.getInstance()
                    .scheduleNotifications(Arrays.asList(notification));
            XLTrackersManager
                    .getTracker()
                    .trackSendEvent("Xperialounge_global_201206",
                            "ibeacon", notification.getHashedNotificationId() + "_triggered",
                            (long) 1);
        }
    }

    /**
     * endRanging is false from the monitoring callbacks and true from the ranging callback.
     */
    final void triggerExperience(Experience experience, boolean endRanging) {
        BeaconStorage storage = BeaconStorage.getInstance(mContext);
        // Recording the trigger first makes later callbacks for the same experience skip it
        // through isTriggered.
        storage.addTriggeredExperience(experience.id);

        // Stops monitoring only this experience's regions; mExperiences itself is not changed
        // here.
        stopMonitoring(experience);

        if (endRanging) {
            stopRanging(experience);
        }

        ExperienceRepository.getInstance().rebuildVisible();

        // Passes the experience id for both id arguments, HIGH priority, the current time, the
        // publish end date, and the module's title, short description and image URL.
        NotificationScheduler.getInstance().scheduleNotifications(Arrays.asList(
                new ScheduledNotification(experience.id,
                        NotificationSettings.Priority.HIGH, experience.id,
                        new Date(),
                        experience.settings.getPublishEndDate(),
                        experience.module.getTitle(), experience.module.getShortDescription(),
                        experience.getExperienceRefId(), experience.module.getImageUrl())));
        // Sends one analytics event with value 1 for each trigger, labelled with the experience id
        // followed by "_triggered".
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                "ibeacon", experience.id + "_triggered", (long) 1);
    }

    final List<Experience> findExperiencesForRegion(Region region) {
        List<Experience> experiences = new ArrayList<Experience>();
        for (Experience exp : mExperiences) {
            for (RegionList list : exp.settings.getRegionLists()) {
                // Adds the experience once per list that contains the region, so duplicates are
                // possible; e.g. two lists that both hold the region put the same experience in
                // the result twice.
                if (list.contains(region)) {
                    experiences.add(exp);
                }
            }
        }
        return experiences;
    }

    /**
     * Returns true as soon as any beacon is at or inside any list's configured proximity, using
     * enum order: a configured value at ordinal 2 against a measured one at ordinal 1 gives
     * compareTo 1, so true, while a measured ordinal 3 gives -1.
     */
    final boolean isAnyBeaconNearEnough(List<RegionList> regionLists, List<Beacon> list) {
        for (Beacon beacon : list) {
            Utils.Proximity actualProximity = Utils.computeProximity(beacon);

            for (RegionList regionList : regionLists) {
                // Lists without a configured proximity never match, and an empty beacon list gives
                // false.
                if (regionList.getProximity() != null
                        && (regionList.getProximity()).compareTo(actualProximity) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private ExperiencesChangeListener createOnExperiencesChangedListener() {
        return new ExperiencesChangeListener() {
            @Override
            public void onExperiencesChanged() {
                // Every repository change recomputes the whole tracked set and restarts all
                // monitoring through handleExperienceUpdate.
                List<Experience> experiences = ExperienceRepository.getInstance().filterExperiences(
                        mUntriggeredExperiencesWithRangeListsFilter, true);
                handleExperienceUpdate(experiences);
            }
        };
    }

    /**
     * A null context clears the singleton so that the next getInstance builds a fresh one;
     * otherwise the test constructor replaces it, and if that throws, the exception is printed and
     * the previous instance is returned.
     */
    public static synchronized BeaconHandler initializeForTest(Context applicationContext,
            BeaconManager beaconManager2) {
        if (applicationContext == null) {
            instance = null;
        } else {
            try {
                instance = new BeaconHandler(applicationContext, beaconManager2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
}
