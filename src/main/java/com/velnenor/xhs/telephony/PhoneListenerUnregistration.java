/*
 * Posted to the main looper by the service-state watcher after it has loaded operator data.
 * Passing LISTEN_NONE for that same listener stops its service-state callbacks.
 */
package com.velnenor.xhs.telephony;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class PhoneListenerUnregistration implements Runnable {

	final OperatorCodeTracker owner;

	final TelephonyManager manager;

	final PhoneStateListener listener;

	PhoneListenerUnregistration(OperatorCodeTracker owner, TelephonyManager manager, PhoneStateListener listener) {
		this.owner = owner;
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void run() {
		manager.listen(listener, PhoneStateListener.LISTEN_NONE);
	}
}
