package com.velnenor.xhs.gcm;

import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

/**
 * Sends one GcmListenerService result to the internal log, under the same event as
 * FCMListenerService. The pairs are key, value, key, value...; an odd last key is dropped.
 */
final class PostResultRunnable implements Runnable {
	final GcmListenerService service;
	private final String[] pairs;

	PostResultRunnable(GcmListenerService gcmListenerService, String... pairs) {
		this.service = gcmListenerService;
		this.pairs = pairs;
	}

	@Override
	public final void run() {
		LogData.Builder builder = new LogData.Builder();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			builder.with(pairs[i], pairs[i + 1]);
		}
		InternalLogger.send("xl::gcm::received", builder.build());
	}
}
