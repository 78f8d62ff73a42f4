/*
 * Records a user's bet on one match alongside the actual result and scoring outcome, with JSON
 * output through Gson and Parcel transport between Android components. Scores, points and hit
 * flags are kept as strings, while the two dates are longs. writeToParcel and the Parcel
 * constructor must walk the nineteen fields in the same order, and isValid checks only that both
 * team codes are present.
 */
package com.velnenor.external.app.kicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Prediction implements Parcelable {

	public String actualAwayTeamScore;
	public String actualHomeTeamScore;
	public String awayTeamCode;
	public String homeTeamCode;
	public String betAwayTeamScore;
	public String betHomeTeamScore;
	public long creationDate;
	public long matchDate;
	public String matchKey;
	public String matchNumber;
	public String matchOrder;
	public String userId;
	public String facebookId;
    public String earnedPoints;

	public String hitMatch;
	public String hitExactScore;
    public String tableName;
    public String userNickname;
    public boolean processed;

	/**
	 * Default Gson settings skip null fields and static fields, so unset strings and CREATOR do
	 * not appear in the output.
	 */
	public String toJSON(){
		return new Gson().toJson(this);
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actualAwayTeamScore);
        dest.writeString(this.actualHomeTeamScore);
        dest.writeString(this.awayTeamCode);
        dest.writeString(this.homeTeamCode);
        dest.writeString(this.betAwayTeamScore);
        dest.writeString(this.betHomeTeamScore);
        dest.writeLong(this.creationDate);
        dest.writeLong(this.matchDate);
        dest.writeString(this.matchKey);
        dest.writeString(this.matchNumber);
        dest.writeString(this.matchOrder);
        dest.writeString(this.userId);
        dest.writeString(this.facebookId);
        dest.writeString(this.earnedPoints);
        dest.writeString(this.hitMatch);
        dest.writeString(this.hitExactScore);
        dest.writeString(this.tableName);
        dest.writeString(this.userNickname);
        // processed is sent as byte 1 or 0 and restored as true for any nonzero byte.
        dest.writeByte(processed ? (byte) 1 : (byte) 0);
    }

    public Prediction() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; any mismatch would shift every later field
     * into the wrong slot.
     */
    Prediction(Parcel in) {
        this.actualAwayTeamScore = in.readString();
        this.actualHomeTeamScore = in.readString();
        this.awayTeamCode = in.readString();
        this.homeTeamCode = in.readString();
        this.betAwayTeamScore = in.readString();
        this.betHomeTeamScore = in.readString();
        this.creationDate = in.readLong();
        this.matchDate = in.readLong();
        this.matchKey = in.readString();
        this.matchNumber = in.readString();
        this.matchOrder = in.readString();
        this.userId = in.readString();
        this.facebookId = in.readString();
        this.earnedPoints = in.readString();
        this.hitMatch = in.readString();
        this.hitExactScore = in.readString();
        this.tableName = in.readString();
        this.userNickname = in.readString();
        this.processed = in.readByte() != 0;
    }

    /**
     * Returns true only when both team codes are non-null and non-empty; for example, homeTeamCode
     * "" with awayTeamCode set yields false. Scores and dates are not checked.
     */
    public boolean isValid() {
        return this.homeTeamCode != null && !this.homeTeamCode.isEmpty() &&
                this.awayTeamCode != null && !this.awayTeamCode.isEmpty();
    }

    public static Creator<Prediction> CREATOR = new Creator<Prediction>() {
        @Override
        public Prediction createFromParcel(Parcel source) {
            return new Prediction(source);
        }

        @Override
        public Prediction[] newArray(int size) {
            return new Prediction[size];
        }
    };
}
