/*
 * Groups teams under a name, built through static factories and a chaining addTeam. equals and
 * hashCode use the name alone, so two tables with the same name are equal whatever teams they
 * hold.
 */
package com.velnenor.external.app.kicker.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Table {

	public Table() {
	}

	public String name;
	public List<Team> teams;

	private Table(String name, Team team) {
		this.name = name;
		this.teams = new ArrayList<Team>();
		this.teams.add(team);
	}

	private Table(String name) {
		this.name = name;
	}

	public static Table newTable(String name, Team t1) {
		return new Table(name, t1);
	}

	public static Table newTable(String name) {
		return new Table(name);
	}

	/**
	 * Creates the list on first use, since the no-argument and name-only constructors leave teams
	 * null; returns this so calls can chain.
	 */
	public Table addTeam(Team t1) {
		if (this.teams == null)
			this.teams = new ArrayList<Team>();
		this.teams.add(t1);
		return this;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Team> getTeams() {
		return teams;
	}

	public void setTeams(List<Team> teams) {
		this.teams = teams;
	}

	/**
	 * Matches by name and throws a RuntimeException naming the table when nothing matches; teams
	 * must be non-null before either lookup.
	 */
	public Team getTeam(String teamName) {
		for (Team t1 : this.teams) {
			if (t1.getName().equals(teamName))
				return t1;
		}
		throw new RuntimeException(String.format("Team not found in table %s",
				this.name));
	}

	/**
	 * Matches on getId, not name, and returns null rather than throwing when no team has that id.
	 */
	public Team getTeamIfExists(String teamId) {
		for (Team t1 : this.teams) {
			if (t1.getId().equals(teamId))
				return t1;
		}
		return null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Table other = (Table) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	public String toJSON() {
		return new Gson().toJson(this);
	}

}
