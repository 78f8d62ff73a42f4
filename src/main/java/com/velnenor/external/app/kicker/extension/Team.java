package com.velnenor.external.app.kicker.extension;

/**
 * This is a plain holder of one team's standings. The setters accept any value and nothing ties
 * the fields together: matches played is not checked against wins, draws and loses, and points are
 * stored as given. Until set, the name is null and the counts are 0.
 */
public class Team {
    
    /** The team name */
    private String mTeamName;
    
    /** The number of played matches */
    private int mMatchesPlayed;
    
    /** The number of wins  */
    private int mWins;
    
    /** The number of loses  */
    private int mLoses;
    
    /** The number of draws */
    private int mDraws;
    
    /** The number of points  */
    private int mPoints;
    
    /** The number of goals for  */
    private int mGoalsFor;
    
    /** The number of goals against  */
    private int mGoalsAgainst;

    /**
     * Get the team name
     * @return mTeamName The team name
     */
    public String getTeamName() {
        return mTeamName;
    }

    /**
     * Set the team name
     * @param teamName The team name
     */
    public void setTeamName(String teamName) {
        this.mTeamName = teamName;
    }

    /**
     * Get the number of matches
     * @return mMatchesPlayed The number of matches
     */
    public int getMatchesPlayed() {
        return mMatchesPlayed;
    }

    /**
     * Set the number of matches
     * @param matchesPlayed The number of matches
     */
    public void setMatchesPlayed(int matchesPlayed) {
        this.mMatchesPlayed = matchesPlayed;
    }

    /**
     * Get the number of wins
     * @return mWins The number of wins
     */
    public int getWins() {
        return mWins;
    }

    /**
     * Set the number of wins
     * @param wins The number of wins
     */
    public void setWins(int wins) {
        mWins = wins;
    }

    /**
     * Get the number of loses
     * @return mLoses The number of loses
     */
    public int getLoses() {
        return mLoses;
    }

    /**
     * Set the number of loses
     * @param loses The number of loses
     */
    public void setLoses(int loses) {
        this.mLoses = loses;
    }

    /**
     * Get the number of draws
     * @return mDraws The number of draws
     */
    public int getDraws() {
        return mDraws;
    }

    /**
     * Set the number of draws
     * @param draws The number of draws
     */
    public void setDraws(int draws) {
        mDraws = draws;
    }

    /**
     * Get the number of points
     * @return mPoints The number of points
     */
    public int getPoints() {
        return mPoints;
    }

    /**
     * Set the number of points
     * @param points The number of points
     */
    public void setPoints(int points) {
        // Stored as given, not computed from wins and draws.
        mPoints = points;
    }

    /**
     * Get the number of goals for
     * @return mGoalsFor The number of goals for
     */
    public int getGoalsFor() {
        return mGoalsFor;
    }

    /**
     * Set the number of goals for
     * @param goalsFor The number of goals for
     */
    public void setGoalsFor(int goalsFor) {
        this.mGoalsFor = goalsFor;
    }

    /**
     * Get the number of goals against
     * @return mGoalsAgainst The number of goals against
     */
    public int getGoalsAgainst() {
        return mGoalsAgainst;
    }

    /**
     * Set the number of goals against
     * @param goalsAgainst The number of goals against
     */
    public void setGoalsAgainst(int goalsAgainst) {
        // Goal difference is not kept; callers derive it from goals for and goals against.
        this.mGoalsAgainst = goalsAgainst;
    }
    
}
