/*
 * Pairs one team with a list of matches, rendered as JSON by Gson.
 */
package com.velnenor.external.app.kicker.model;

import com.google.gson.Gson;

import java.util.List;

public class PreviousMatches {

	public Team team;
	public List<Match> matches;

	public String toJSON(){
		return new Gson().toJson(this);
	}

}
