/*
 * Runs once, 60 seconds after the tracker starts: a lookup still pending becomes failed, and the
 * scheduler is shut down.
 */
package com.velnenor.xhs.telephony;

final class OperatorTimeoutTask implements Runnable {

	final OperatorCodeTracker owner;

	OperatorTimeoutTask(OperatorCodeTracker owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.getState() == OperatorState.PENDING) {
			owner.state = OperatorState.FAILED;
		}
		owner.shutdownExecutor();
	}
}
