/*
 * Periodic lookup that the tracker's single-thread scheduler runs every five seconds from
 * creation. Each run holds the tracker's waitLock, so blocked getters wait until it finishes, and
 * then branches on SIM state. A ready SIM fills the network and SIM codes, marks the tracker
 * loaded and stops the scheduler. An absent SIM marks it failed and stops the scheduler. Any other
 * state hands off to a service-state listener registered on the main thread.
 */
package com.velnenor.xhs.telephony;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.velnenor.xhs.application.AppFlags;
import com.velnenor.xhs.experience.request.SyncMode;

final class OperatorLookupTask implements Runnable {

	final OperatorCodeTracker owner;

	private final Context context;

	OperatorLookupTask(OperatorCodeTracker owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void run() {
		String s = OperatorCodeTracker.TAG;

		synchronized (owner.waitLock) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int simState = tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
			if (simState == TelephonyManager.SIM_STATE_READY) {
				// Try get MNC and MCC based on network's state
				owner.loadNetworkOperator(context);

				// Try to get MNC and MCC from the SIM card
				TelephonyManager sim = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (sim != null) {
					String simOperator = sim.getSimOperator();
					// An operator string such as "12345" splits into MCC "123" and MNC "45";
					// shorter strings leave earlier codes untouched.
					if (simOperator != null && simOperator.length() >= 5) {
						owner.simMcc = simOperator.substring(0, 3);
						owner.simMnc = simOperator.substring(3);
					}

					owner.simOperatorName = sim.getSimOperatorName();
					owner.state = OperatorState.LOADED;
					owner.simInfoLoaded = true;
				}

				new StringBuilder("Using the following MCC: ").append(owner.networkMcc).append(" and mNetworkMNC: ").append(owner.networkMnc);
				owner.shutdownExecutor();
				// we just obtained the sim data, push the current sync mode
				SyncMode mode = SyncMode.PASSIVE;
				if (AppFlags.isInForeground()) {
					mode = SyncMode.ACTIVE;
				}
				new Handler(Looper.getMainLooper()).post(new ConnectionTypeUpdate(owner, mode));
			} else if (simState == TelephonyManager.SIM_STATE_ABSENT) {
				s = OperatorCodeTracker.TAG;
				// No SIM card: give up the lookup
				owner.state = OperatorState.FAILED;
				owner.shutdownExecutor();
			} else {
				s = OperatorCodeTracker.TAG;
				new StringBuilder("Could not get MCC and MNC from phone. Sim state=").append(simState).append(". Will try again later");

				// The scheduler is not shut down here, so this task runs again after five seconds
				// until the SIM settles or the 60-second timeout stops it.
				new Handler(Looper.getMainLooper()).post(new PhoneListenerRegistration(owner, tm, context));

			}
			s = OperatorCodeTracker.TAG;
			// Every branch sets this under waitLock before notifyAll, so woken getters and later
			// callers see it and do not wait again.
			owner.simDataTaskHasExecuted = true;

			owner.waitLock.notifyAll();

		}
	}
}
