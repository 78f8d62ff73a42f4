/*
 * Holds a user's profile and ranking figures: id, guid set, country and countryCode, facebookId,
 * prediction and hit counts, points, ranking positions, nickname and gcmRegistrationId. Plain
 * getters and setters expose each of the fourteen fields, addGuid grows the guid set, and toJSON
 * renders the object as indented JSON through Gson.
 */
package com.velnenor.external.app.kicker.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.util.HashSet;
import java.util.Set;

public class User {

	@Expose
	String id;

	/**
	 * Starts as an empty HashSet so addGuid works on a fresh User; adding a guid already present
	 * leaves the set unchanged.
	 */
	@Expose
	Set<String> guids = new HashSet<String>();

	@Expose
	String countryCode;

	@Expose
	String facebookId;

	/**
	 * The counters and positions are boxed Integers, so an unset value stays null rather than 0,
	 * and auto-unboxing it would throw NullPointerException.
	 */
	@Expose
	Integer predictonsDone;

	@Expose
	Integer pointsEarned;

	@Expose
	Integer hitMatchesResults;

	@Expose
	Integer hitExactMatchesScores;

	@Expose
	Integer hidePosition;

	@Expose
	Integer worldRankingPosition;

	@Expose
	Integer countryRankingPosition;

	@Expose
	String nickname;

	@Expose
	String gcmRegistrationId;

	@Expose
	Country country;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Set<String> getGuids() {
		return guids;
	}

	/**
	 * Replaces the set by reference; passing null makes a later addGuid throw
	 * NullPointerException.
	 */
	public void setGuids(Set<String> guids) {
		this.guids = guids;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public Integer getPredictonsDone() {
		return predictonsDone;
	}

	public void setPredictonsDone(Integer predictonsDone) {
		this.predictonsDone = predictonsDone;
	}

	public Integer getPointsEarned() {
		return pointsEarned;
	}

	public void setPointsEarned(Integer pointsEarned) {
		this.pointsEarned = pointsEarned;
	}

	public Integer getHitMatchesResults() {
		return hitMatchesResults;
	}

	public void setHitMatchesResults(Integer hitMatchesResults) {
		this.hitMatchesResults = hitMatchesResults;
	}

	public Integer getHitExactMatchesScores() {
		return hitExactMatchesScores;
	}

	public void setHitExactMatchesScores(Integer hitExactMatchesScores) {
		this.hitExactMatchesScores = hitExactMatchesScores;
	}

	public Integer getHidePosition() {
		return hidePosition;
	}

	public void setHidePosition(Integer hidePosition) {
		this.hidePosition = hidePosition;
	}

	public Integer getWorldRankingPosition() {
		return worldRankingPosition;
	}

	public void setWorldRankingPosition(Integer worldRankingPosition) {
		this.worldRankingPosition = worldRankingPosition;
	}

	public Integer getCountryRankingPosition() {
		return countryRankingPosition;
	}

	public void setCountryRankingPosition(Integer countryRankingPosition) {
		this.countryRankingPosition = countryRankingPosition;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void addGuid(String guid) {
		guids.add(guid);
	}

	public String getGcmRegistrationId() {
		return gcmRegistrationId;
	}

	public void setGcmRegistrationId(String gcmRegistrationId) {
		this.gcmRegistrationId = gcmRegistrationId;
	}

	/**
	 * Builds a fresh pretty-printing Gson per call. Default Gson skips null fields, so unset
	 * counters and ids are left out of the output, and the guids set becomes a JSON array.
	 */
	public String toJSON() {
		Gson gsonBuilder = new GsonBuilder().setPrettyPrinting().create();
		return gsonBuilder.toJson(this);
	}

}
