/*
 * Gson type token for the gcmBeacons preference, a map from experience id to the list of
 * RegionList built from a message's beacons array.
 */
package com.velnenor.xhs.gcm;

import com.google.gson.reflect.TypeToken;
import com.velnenor.xhs.experiencemodel.model.beacon.RegionList;

import java.util.HashMap;
import java.util.List;

final class BeaconRegionsTypeToken extends TypeToken<HashMap<String, List<RegionList>>> {
	final FCMListenerService service;

	BeaconRegionsTypeToken(FCMListenerService fcmListenerService) {
		this.service = fcmListenerService;
	}
}
