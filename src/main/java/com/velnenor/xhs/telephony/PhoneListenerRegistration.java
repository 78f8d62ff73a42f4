/*
 * Posted to the main looper when the SIM is neither ready nor absent. It subscribes a
 * service-state watcher to the given TelephonyManager, and that watcher finishes the lookup once
 * service arrives.
 */
package com.velnenor.xhs.telephony;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class PhoneListenerRegistration implements Runnable {

	final OperatorCodeTracker owner;

	final TelephonyManager manager;

	final Context context;

	PhoneListenerRegistration(OperatorCodeTracker owner, TelephonyManager manager, Context context) {
		this.owner = owner;
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void run() {
		manager.listen(new ServiceStateWatcher(this), PhoneStateListener.LISTEN_SERVICE_STATE);
	}
}
