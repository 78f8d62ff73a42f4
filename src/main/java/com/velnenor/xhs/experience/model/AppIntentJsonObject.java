package com.velnenor.xhs.experience.model;

import android.content.Intent;

import java.net.URISyntaxException;

public class AppIntentJsonObject {

	private String intentUri;

	/**
	 * The fingerprint of the app that the intent will address.
	 */
	private String fingerprint;

	/**
	 * Minimum versionNumber of the app that the intent will address.
	 */
	private int minVersion;

	/**
	 * Whether the app is available on Google Play.
	 */
	private boolean availableOnGooglePlay;

	public AppIntentJsonObject(String intentUri, String fingerprint, int minVersion, boolean availableOnGooglePlay) {
		this.intentUri = intentUri;
		this.fingerprint = fingerprint;
		this.minVersion = minVersion;
		this.availableOnGooglePlay = availableOnGooglePlay;
	}

	/**
	 * Returns null and logs the error when intentUri cannot be parsed; callers must check for
	 * null. Flags 0 parse the URI in the default format.
	 */
	public AppIntent toAppIntent() {
		AppIntent appIntent = null;
		try {
			appIntent = new AppIntent(Intent.parseUri(intentUri, 0), fingerprint, minVersion, availableOnGooglePlay);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return appIntent;
	}
}
