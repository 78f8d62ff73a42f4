package com.velnenor.xhs.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Class which obtains the Mobile Network Code (MNC) and Mobile Country Code (MCC) from the
 * network operator and the SIM operator. Data is lazily updated and cached.
 * <p/>
 * Data is obtained via a background worker and the getters block until the worker has run once.
 * See {@link OperatorCodeTracker#waitForSimData()}.
 */
public class OperatorCodeTracker {

	static final String TAG = "com.velnenor.xhs.g.b.a";

	String networkMcc;

	String networkMnc;

	String simMcc;

	String simMnc;

	String simOperatorName;

	/**
	 * Starts PENDING; becomes LOADED after a successful SIM read, or FAILED when no SIM is found
	 * or the timeout fires first.
	 */
	int state;

	/**
	 * True only after SIM data was read; getInstance rebuilds the tracker while this is false and
	 * the SIM reports ready.
	 */
	boolean simInfoLoaded;

	final Object waitLock;

	private final Object schedulerLock;

	private ScheduledExecutorService executor;

	/**
	 * Guarded by waitLock; getters block until this becomes true.
	 */
	boolean simDataTaskHasExecuted;

	private final Runnable timeoutTask;

	private static OperatorCodeTracker instance;

	private OperatorCodeTracker(Context context) {
		state = OperatorState.PENDING;
		waitLock = new Object();
		schedulerLock = new Object();
		simDataTaskHasExecuted = false;
		timeoutTask = new OperatorTimeoutTask(this);

		loadNetworkOperator(context);
		synchronized (schedulerLock) {
			if (state == OperatorState.PENDING) {
				executor = Executors.newSingleThreadScheduledExecutor();
				// Lookups run at 0, 5, 10 ... 55 s, about 12 attempts, before the 60 s timeout.
				// The single thread never runs a lookup and the timeout at the same time.
				executor.scheduleAtFixedRate(new OperatorLookupTask(this, context), 0, 5, TimeUnit.SECONDS);
				executor.schedule(timeoutTask, 60, TimeUnit.SECONDS);
			} else {
				// there should be no waiting any more, we already have
				// a valid state
				synchronized (waitLock) {
					simDataTaskHasExecuted = true;
					waitLock.notifyAll();
				}
			}
		}

	}

	/**
	 * Obtain the shared instance of this class.
	 *
	 * @param context Application context
	 * @return Shared instance of this class
	 */
	public static OperatorCodeTracker getInstance(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// Reload if the SIM became ready after the SIM data was looked up without success
		if (instance != null && !instance.simInfoLoaded && tm != null && tm.getSimState() == 5) {
			// Dropping the instance makes the next step build a new tracker that runs a new
			// lookup.
			instance = null;
		}

		if (instance == null) {
			instance = new OperatorCodeTracker(context);
		}
		return instance;
	}

	final void loadNetworkOperator(Context context) {
		// Try get MNC and MCC based on network's state
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			String networkOperator = telephonyManager.getNetworkOperator();
			// Operator string is the 3-digit MCC followed by the 2- or 3-digit MNC, e.g. "310260"
			// gives "310" and "260". Shorter strings leave the fields unchanged.
			if (networkOperator != null && networkOperator.length() >= 5) {
				networkMcc = networkOperator.substring(0, 3);
				networkMnc = networkOperator.substring(3);
			}
		}
	}

	/**
	 * Called from lookups, the watcher and the timeout. After shutdown, periodic lookups stop, but
	 * a pending one-shot delayed task still runs by default.
	 */
	final void shutdownExecutor() {
		synchronized (schedulerLock) {
			executor.shutdown();
		}
	}

	final int getState() {
		synchronized (waitLock) {
			return state;
		}
	}

	/**
	 * Blocks until the SIM data task has run once. Must be called while holding waitLock.
	 */
	private void waitForSimData() {
		// Waits only once: returns after the first notify or an interrupt, so fields may still be
		// null.
		if (!simDataTaskHasExecuted) {
			try {
				waitLock.wait();
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			}
			new StringBuilder("done waiting, mSimDataTaskHasExecuted:").append(simDataTaskHasExecuted);
		}
	}

	/**
	 * Returns the MCC from network operator.
	 *
	 * @return MCC from network side if it is available, {@code null} otherwise.
	 */
	final String getNetworkMcc() {
		// wait() releases waitLock, letting the lookup task take it and notify; the getter then
		// reads under the same lock.
		synchronized (waitLock) {
			waitForSimData();
			new StringBuilder("returning mNetworkMCC:").append(networkMcc);
			return networkMcc;
		}
	}

	/**
	 * Returns the MCC from sim operator.
	 *
	 * @return MCC from sim card if it is available, {@code null} otherwise.
	 */
	final String getSimMcc() {
		synchronized (waitLock) {
			waitForSimData();
			new StringBuilder("returning mSimMCC:").append(simMcc);
			return simMcc;
		}
	}

	/**
	 * Returns the MNC from network operator.
	 *
	 * @return MNC from network side if it is available, {@code null} otherwise.
	 */
	final String getNetworkMnc() {
		synchronized (waitLock) {
			waitForSimData();
			new StringBuilder("returning mNetworkMNC:").append(networkMnc);
			return networkMnc;
		}
	}

	/**
	 * Returns the MNC from sim operator.
	 *
	 * @return MNC from sim card if it is available, {@code null} otherwise.
	 */
	final String getSimMnc() {
		synchronized (waitLock) {
			waitForSimData();
			new StringBuilder("returning mSimMNC:").append(simMnc);
			return simMnc;
		}
	}

	/**
	 * Returns the operator name from SIM if it is available.
	 *
	 * @return operator name from SIM if it is available, {@code null} otherwise.
	 */
	final String getSimOperatorName() {
		synchronized (waitLock) {
			waitForSimData();
			return simOperatorName;
		}
	}

}
