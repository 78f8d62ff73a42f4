/*
 * Holds eight string fields that describe an event in a match: a type, both team ids and scores, a
 * scorer id, a minute and a match id. equals and hashCode compare objects by value across all
 * eight fields. The object crosses component boundaries as an Android parcel, where writeToParcel
 * and the parcel constructor must agree on field order. GcmNotificationCreator is the CREATOR that
 * invokes that constructor.
 */
package com.velnenor.external.app.kicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GcmNotification implements Parcelable {
    public String type;
    public String homeTeamScore;
    public String awayTeamScore;
    public String teamScorerId;
    public String minute;
    public String homeTeamId;
    public String awayTeamId;
    public String matchId;

    /**
     * Android locates this field by the name CREATOR when it recreates a GcmNotification from a
     * parcel.
     */
    public static Parcelable.Creator<GcmNotification> CREATOR = new GcmNotificationCreator();

    /**
     * The arguments come in the same order as the parcel fields, which makes it easier to keep the
     * two in step when fields change.
     */
    public GcmNotification(String type,
                           String homeTeamScore,
                           String awayTeamScore,
                           String teamScorerId, String minute,
                           String homeTeamId,
                           String awayTeamId,
                           String matchId){
        this.type = type;
        this.homeTeamScore = homeTeamScore;
        this.awayTeamScore = awayTeamScore;
        this.teamScorerId = teamScorerId;
        this.minute = minute;
        this.homeTeamId = homeTeamId;
        this.awayTeamId = awayTeamId;
        this.matchId = matchId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public void setAwayTeamScore(String awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public String getTeamScorerId() {
        return teamScorerId;
    }

    public void setTeamScorerId(String teamScorerId) {
        this.teamScorerId = teamScorerId;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(String awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GcmNotification)) return false;

        GcmNotification that = (GcmNotification) o;

        // Each of these fields is compared null-safely: two nulls match, but a null against a
        // value does not.
        if (awayTeamId != null ? !awayTeamId.equals(that.awayTeamId) : that.awayTeamId != null)
            return false;
        if (awayTeamScore != null ? !awayTeamScore.equals(that.awayTeamScore) : that.awayTeamScore != null)
            return false;
        if (homeTeamId != null ? !homeTeamId.equals(that.homeTeamId) : that.homeTeamId != null)
            return false;
        if (homeTeamScore != null ? !homeTeamScore.equals(that.homeTeamScore) : that.homeTeamScore != null)
            return false;
        if (matchId != null ? !matchId.equals(that.matchId) : that.matchId != null) return false;
        if (minute != null ? !minute.equals(that.minute) : that.minute != null) return false;
        if (teamScorerId != null ? !teamScorerId.equals(that.teamScorerId) : that.teamScorerId != null)
            return false;
        // type is compared without a null check, so both objects are expected to have a non-null
        // type.
        if (!type.equals(that.type)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from type, which, as in equals, is assumed non-null. Each other field is then
        // folded in with the multiplier 31, and a null field adds 0. Because equals checks the
        // same eight fields, equal notifications hash alike. For example, if only type is set, the
        // result is type.hashCode() multiplied by 31 seven times.
        int result = type.hashCode();
        result = 31 * result + (homeTeamScore != null ? homeTeamScore.hashCode() : 0);
        result = 31 * result + (awayTeamScore != null ? awayTeamScore.hashCode() : 0);
        result = 31 * result + (teamScorerId != null ? teamScorerId.hashCode() : 0);
        result = 31 * result + (minute != null ? minute.hashCode() : 0);
        result = 31 * result + (homeTeamId != null ? homeTeamId.hashCode() : 0);
        result = 31 * result + (awayTeamId != null ? awayTeamId.hashCode() : 0);
        result = 31 * result + (matchId != null ? matchId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field by name; a null field appears as the text null.
        return "GcmNotification{" +
                "type='" + type + '\'' +
                ", homeTeamScore='" + homeTeamScore + '\'' +
                ", awayTeamScore='" + awayTeamScore + '\'' +
                ", teamScorerId='" + teamScorerId + '\'' +
                ", minute='" + minute + '\'' +
                ", homeTeamId='" + homeTeamId + '\'' +
                ", awayTeamId='" + awayTeamId + '\'' +
                ", matchId='" + matchId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight fields in declaration order; the parcel constructor must read them in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(type);
        out.writeString(homeTeamScore);
        out.writeString(awayTeamScore);
        out.writeString(teamScorerId);
        out.writeString(minute);
        out.writeString(homeTeamId);
        out.writeString(awayTeamId);
        out.writeString(matchId);
    }

    /**
     * Reads the fields back in write order. Swapping two lines would silently move values between
     * fields, such as the home and away scores.
     */
    GcmNotification(Parcel in) {
        type = in.readString();
        homeTeamScore = in.readString();
        awayTeamScore = in.readString();
        teamScorerId = in.readString();
        minute = in.readString();
        homeTeamId = in.readString();
        awayTeamId = in.readString();
        matchId = in.readString();
    }
}
