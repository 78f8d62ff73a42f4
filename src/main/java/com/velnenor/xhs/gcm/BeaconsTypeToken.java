package com.velnenor.xhs.gcm;

import com.google.gson.reflect.TypeToken;
import com.velnenor.xhs.experiencemodel.model.beacon.RegionList;

import java.util.HashMap;
import java.util.List;

/**
 * Captures HashMap<String, List<RegionList>> for the gcmBeacons preference written by
 * GcmListenerService.
 */
final class BeaconsTypeToken extends TypeToken<HashMap<String, List<RegionList>>> {
	final GcmListenerService service;

	BeaconsTypeToken(GcmListenerService gcmListenerService) {
		this.service = gcmListenerService;
	}
}
