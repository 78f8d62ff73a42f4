/*
 * Holds one friend's prediction and result for a match as nine strings: a name, the match number,
 * each team's country code, bet and score, and an id. writeToParcel writes the nine fields in a
 * fixed order. The parcel constructor, reached through FriendPointCreator, reads them back in that
 * same order, so adding, removing or reordering a field must change both places together. The
 * no-argument constructor leaves every field null, and all fields are package-visible besides
 * having getters and setters.
 */
package com.velnenor.external.app.kicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendPoint implements Parcelable {

    /**
     * Android finds this field by the name CREATOR when it unparcels a FriendPoint; it delegates
     * to FriendPointCreator.
     */
    public static Parcelable.Creator<FriendPoint> CREATOR = new FriendPointCreator();

    String facebookName;
    String matchNumber;

    String teamHomeCountryCode;
    String teamHomeBet;

    String teamAwayCountryCode;
    String teamAwayBet;

    String teamHomeScore;
    String teamAwayScore;

    String facebookID;

    /**
     * Leaves all nine fields null, for callers that fill them through the setters.
     */
    public FriendPoint(){}

    /**
     * Takes the fields in the same order the parcel uses, with the id last. Nothing is validated,
     * so null or empty strings are stored as given.
     */
    public FriendPoint(String facebookName,
                       String matchNumber,
                       String teamHomeCountryCode,
                       String teamHomeBet,
                       String teamAwayCountryCode,
                       String teamAwayBet,
                       String teamHomeScore,
                       String teamAwayScore,
                       String facebookID) {
        this.facebookName = facebookName;
        this.matchNumber = matchNumber;
        this.teamHomeCountryCode = teamHomeCountryCode;
        this.teamHomeBet = teamHomeBet;
        this.teamAwayCountryCode = teamAwayCountryCode;
        this.teamAwayBet = teamAwayBet;
        this.teamHomeScore = teamHomeScore;
        this.teamAwayScore = teamAwayScore;
        this.facebookID = facebookID;
    }

    public String getFacebookName() {
        return facebookName;
    }

    public void setFacebookName(String facebookName) {
        this.facebookName = facebookName;
    }

    public String getMatchNumber() {
        return matchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        this.matchNumber = matchNumber;
    }

    public String getTeamHomeCountryCode() {
        return teamHomeCountryCode;
    }

    public void setTeamHomeCountryCode(String teamHomeCountryCode) {
        this.teamHomeCountryCode = teamHomeCountryCode;
    }

    public String getTeamHomeBet() {
        return teamHomeBet;
    }

    public void setTeamHomeBet(String teamHomeBet) {
        this.teamHomeBet = teamHomeBet;
    }

    public String getTeamAwayCountryCode() {
        return teamAwayCountryCode;
    }

    public void setTeamAwayCountryCode(String teamAwayCountryCode) {
        this.teamAwayCountryCode = teamAwayCountryCode;
    }

    public String getTeamAwayBet() {
        return teamAwayBet;
    }

    public void setTeamAwayBet(String teamAwayBet) {
        this.teamAwayBet = teamAwayBet;
    }

    public String getTeamHomeScore() {
        return teamHomeScore;
    }

    public void setTeamHomeScore(String teamHomeScore) {
        this.teamHomeScore = teamHomeScore;
    }

    public String getTeamAwayScore() {
        return teamAwayScore;
    }

    public void setTeamAwayScore(String teamAwayScore) {
        this.teamAwayScore = teamAwayScore;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so any unset field comes back from the round trip as null.
        dest.writeString(facebookName);
        dest.writeString(matchNumber);
        dest.writeString(teamHomeCountryCode);
        dest.writeString(teamHomeBet);
        dest.writeString(teamAwayCountryCode);
        dest.writeString(teamAwayBet);
        dest.writeString(teamHomeScore);
        dest.writeString(teamAwayScore);
        dest.writeString(facebookID);
    }

    /**
     * Reads in exactly the order of writeToParcel. A mismatch would shift every later value into
     * the wrong field; for example, a score could land in the id.
     */
    FriendPoint(Parcel dest) {
        facebookName = dest.readString();
        matchNumber = dest.readString();
        teamHomeCountryCode = dest.readString();
        teamHomeBet = dest.readString();
        teamAwayCountryCode = dest.readString();
        teamAwayBet = dest.readString();
        teamHomeScore = dest.readString();
        teamAwayScore = dest.readString();
        facebookID = dest.readString();
    }
}
