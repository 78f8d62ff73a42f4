/* Stand-in for the Estimote Android SDK (com.estimote:sdk, not served): called members only. */
package com.estimote.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the regions it is told to monitor and range, and the scan periods. There is no beacon
 * scanning service here: connect reports ready at once, and sightings reach the listeners
 * through reportEntered, reportExited and reportDiscovered.
 */
public class BeaconManager {

    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    public interface MonitoringListener {
        void onEnteredRegion(Region region, List<Beacon> beacons);

        void onExitedRegion(Region region);
    }

    public interface RangingListener {
        void onBeaconsDiscovered(Region region, List<Beacon> beacons);
    }

    private final Context context;
    private final List<Region> monitoredRegions = new ArrayList<>();
    private final List<Region> rangedRegions = new ArrayList<>();
    private MonitoringListener monitoringListener;
    private RangingListener rangingListener;
    private boolean connected;
    private long backgroundScanPeriodMillis;
    private long backgroundWaitTimeMillis;
    private long foregroundScanPeriodMillis;
    private long foregroundWaitTimeMillis;

    public BeaconManager(Context context) {
        this.context = context;
    }

    public boolean hasBluetooth() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * The callback runs on the calling thread before connect returns; the real SDK binds its
     * beacon service and calls back once the service is bound.
     */
    public void connect(ServiceReadyCallback callback) {
        connected = true;
        callback.onServiceReady();
    }

    /** Stops every monitored and ranged region. */
    public void disconnect() {
        monitoredRegions.clear();
        rangedRegions.clear();
        connected = false;
    }

    public void setMonitoringListener(MonitoringListener listener) {
        monitoringListener = listener;
    }

    public void setRangingListener(RangingListener listener) {
        rangingListener = listener;
    }

    /**
     * Both scan-period setters only store their values and nothing here reads them, whereas the
     * real SDK applies them to its scanning.
     */
    public void setBackgroundScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
        backgroundScanPeriodMillis = scanPeriodMillis;
        backgroundWaitTimeMillis = waitTimeMillis;
    }

    public void setForegroundScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
        foregroundScanPeriodMillis = scanPeriodMillis;
        foregroundWaitTimeMillis = waitTimeMillis;
    }

    public void startMonitoring(Region region) throws RemoteException {
        checkConnected();
        if (!monitoredRegions.contains(region)) {
            monitoredRegions.add(region);
        }
    }

    public void stopMonitoring(Region region) throws RemoteException {
        checkConnected();
        monitoredRegions.remove(region);
    }

    public void startRanging(Region region) throws RemoteException {
        checkConnected();
        if (!rangedRegions.contains(region)) {
            rangedRegions.add(region);
        }
    }

    public void stopRanging(Region region) throws RemoteException {
        checkConnected();
        rangedRegions.remove(region);
    }

    /** The regions being monitored. */
    public List<Region> getMonitoredRegions() {
        return new ArrayList<>(monitoredRegions);
    }

    /** The regions being ranged. */
    public List<Region> getRangedRegions() {
        return new ArrayList<>(rangedRegions);
    }

    /** A monitored region was entered, with the beacons seen in it. */
    public void reportEntered(Region region, List<Beacon> beacons) {
        if (monitoringListener != null && monitoredRegions.contains(region)) {
            monitoringListener.onEnteredRegion(region, beacons);
        }
    }

    /** A monitored region was left. */
    public void reportExited(Region region) {
        if (monitoringListener != null && monitoredRegions.contains(region)) {
            monitoringListener.onExitedRegion(region);
        }
    }

    /** Beacons were seen in a ranged region. */
    public void reportDiscovered(Region region, List<Beacon> beacons) {
        if (rangingListener != null && rangedRegions.contains(region)) {
            rangingListener.onBeaconsDiscovered(region, beacons);
        }
    }

    private void checkConnected() throws RemoteException {
        if (!connected) {
            throw new RemoteException("not connected to the beacon service");
        }
    }
}
