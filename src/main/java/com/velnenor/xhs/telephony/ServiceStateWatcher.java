/*
 * Service-state listener used after the scheduled lookup found the SIM not yet ready. When the
 * phone reports in service with a ready SIM, it posts its own unregistration. It then reads the
 * network and SIM operator codes into the tracker as the lookup task does, marks the tracker
 * loaded, stops the scheduler and posts the current sync mode.
 */
package com.velnenor.xhs.telephony;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.velnenor.xhs.application.AppFlags;
import com.velnenor.xhs.experience.request.SyncMode;

final class ServiceStateWatcher extends PhoneStateListener {

	final PhoneListenerRegistration registration;

	ServiceStateWatcher(PhoneListenerRegistration registration) {
		this.registration = registration;
	}

	@Override
	public final void onServiceStateChanged(ServiceState serviceState) {
		// Other states, such as out of service, are ignored and leave the listener registered for
		// the next change.
		if (serviceState.getState() == ServiceState.STATE_IN_SERVICE) {
			if (registration.manager != null && registration.manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new PhoneListenerUnregistration(registration.owner, registration.manager, ServiceStateWatcher.this));

				// Try get MNC and MCC based on network's state
				registration.owner.loadNetworkOperator(registration.context);

				// Try to get MNC and MCC from the SIM card
				OperatorCodeTracker owner = registration.owner;
				Context context = registration.context;
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					String simOperator = tm.getSimOperator();
					// At least five characters are needed; the first three are the MCC and the
					// rest the MNC, for example "12345" gives "123" and "45".
					if (simOperator != null && simOperator.length() >= 5) {
						owner.simMcc = simOperator.substring(0, 3);
						owner.simMnc = simOperator.substring(3);
					}

					owner.simOperatorName = tm.getSimOperatorName();
					owner.state = OperatorState.LOADED;
					owner.simInfoLoaded = true;
				}

				new StringBuilder("Using the following MCC: ").append(owner.networkMcc).append(" and mNetworkMNC: ").append(owner.networkMnc);
				registration.owner.shutdownExecutor();
				// we just obtained the sim data, push the current sync mode
				SyncMode mode = SyncMode.PASSIVE;
				if (AppFlags.isInForeground()) {
					mode = SyncMode.ACTIVE;
				}
				mainHandler.post(new ConnectionTypeUpdate(owner, mode));
			}
		}
	}
}
