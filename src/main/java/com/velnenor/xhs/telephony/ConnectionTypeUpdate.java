/*
 * Runs on the main looper once SIM operator data has loaded, and pushes the chosen sync mode to
 * the shared push subscription manager.
 */
package com.velnenor.xhs.telephony;

import com.velnenor.xhs.experience.request.PushSubscriptionManager;
import com.velnenor.xhs.experience.request.SyncMode;

final class ConnectionTypeUpdate implements Runnable {

	final OperatorCodeTracker owner;

	final SyncMode mode;

	ConnectionTypeUpdate(OperatorCodeTracker owner, SyncMode mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public final void run() {
		PushSubscriptionManager.getInstance().update(mode);
	}
}
