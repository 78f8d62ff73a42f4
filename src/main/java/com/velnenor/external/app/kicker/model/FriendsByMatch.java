/*
 * Pairs a match number with a list of user ids and serializes both public fields to JSON with
 * Gson. The no-argument constructor starts with an empty list; the other constructor keeps the
 * caller's list as is.
 */
package com.velnenor.external.app.kicker.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FriendsByMatch {

	public FriendsByMatch() {
		facebookIds = new ArrayList<Long>();
	}

	public FriendsByMatch(String matchNumber, List<Long> facebookIds) {
		this.matchNumber = matchNumber;
		this.facebookIds = facebookIds;
	}

	public String matchNumber;
	public List<Long> facebookIds;

	public String toJSON() {
		Gson gson = new Gson();
		
		String offset = gson.toJson(this);
		return offset;
	}
}
