/*
 * Holds the teams of one tournament group, filled from a JSON array of team records, and orders
 * them into a standings table with sortTeams. parseJson appends to the same list that addTeam
 * uses, and getTeam and getTeamCount read it. The group name is not set through the constructor;
 * the first accepted record that carries a name in its currentGroup object sets it.
 */
package com.velnenor.external.app.kicker.extension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Group {
    private String mGroupName;
    private List<Team> mGroupTeams = new ArrayList<>();
    public static final String TEAMS = "teams";

    private static final String COUNTRY_CODE = "countryCode";
    private static final String MATCH_PLAYED = "matchPlayed";
    private static final String WON ="won";
    private static final String LOST = "lost";
    private static final String DRAW = "draw";
    private static final String POINTS = "points";
    private static final String GOALS_FOR = "goalsFor";
    private static final String GOALS_AGAINST = "goalsAgainst";
    private static final String CURRENT_GROUP = "currentGroup";
    private static final String GROUP_NAME = "name";

    public Group() {

    }

    public void addTeam(Team team){
        mGroupTeams.add(team);
    }

    public String getGroupName() {
        return mGroupName;
    }

    public Team getTeam(int index){
        return mGroupTeams.get(index);
    }

    public int getTeamCount(){
        return mGroupTeams.size();
    }

    /**
     * Appends each valid record as a new Team and returns the live internal list, not a copy.
     * Calling it twice with the same array therefore adds every team twice. If a record fails to
     * parse, its stack trace is printed and the loop goes on with the next record.
     */
    public List<Team> parseJson(JSONArray jArray) {

        for (int i = 0; i < jArray.length(); i++) {

            Team team = new Team();

            try {
                JSONObject jObject = jArray.getJSONObject(i);

                // Records that lack any of these seven keys are skipped without a message.
                // goalsFor and goalsAgainst are not part of this check, so if either is missing,
                // getInt throws, the catch prints it and the team is not added.
                if (!jObject.isNull(COUNTRY_CODE) && !jObject.isNull(MATCH_PLAYED) && !jObject.isNull(DRAW) &&
                        !jObject.isNull(LOST) && !jObject.isNull(WON) && !jObject.isNull(POINTS) && !jObject.isNull(CURRENT_GROUP)) {
                    team.setTeamName(jObject.getString(COUNTRY_CODE));
                    team.setMatchesPlayed(jObject.getInt(MATCH_PLAYED));
                    team.setWins(jObject.getInt(WON));
                    team.setLoses(jObject.getInt(LOST));
                    team.setDraws(jObject.getInt(DRAW));
                    team.setPoints(jObject.getInt(POINTS));
                    team.setGoalsFor(jObject.getInt(GOALS_FOR));
                    team.setGoalsAgainst(jObject.getInt(GOALS_AGAINST));

                    JSONObject currentGroup = jObject.getJSONObject(CURRENT_GROUP);

                    // The name is taken from the first accepted record that has one; later records
                    // never overwrite it.
                    if (getGroupName() == null && !currentGroup.isNull(GROUP_NAME)) {
                        mGroupName = currentGroup.getString(GROUP_NAME);
                    }

                    mGroupTeams.add(team);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mGroupTeams;
    }

    public void sortTeams(){
        // Sorts by points, highest first, then by goal difference, then by goals scored. Example:
        // A and B both have 6 points and a goal difference of +2, A has scored 3 and B has scored
        // 5, so B ranks first. A full tie returns 0, and Collections.sort is stable, so tied teams
        // keep their insertion order.
        Collections.sort(mGroupTeams, new Comparator<Team>() {
            @Override
            public int compare(Team lhs, Team rhs) {
                if(lhs.getPoints() > rhs.getPoints()){
                    return -1;
                }else if(lhs.getPoints() < rhs.getPoints()){
                    return 1;
                }else if(lhs.getPoints() == rhs.getPoints()){
                    if((lhs.getGoalsFor() - lhs.getGoalsAgainst()) > (rhs.getGoalsFor() - rhs.getGoalsAgainst())){
                        return -1;
                    }else if((lhs.getGoalsFor() - lhs.getGoalsAgainst()) < (rhs.getGoalsFor() - rhs.getGoalsAgainst())){
                        return 1;
                    }else if((lhs.getGoalsFor() - lhs.getGoalsAgainst()) == (rhs.getGoalsFor() - rhs.getGoalsAgainst())){
                        if(lhs.getGoalsFor() > rhs.getGoalsFor()){
                            return -1;
                        }else if(lhs.getGoalsFor() < rhs.getGoalsFor()){
                            return 1;
                        }
                    }
                }
                return 0;
            }
        });
    }

}
