/*
 * Holds one match's team ids and codes, scores, local string, date, round type and ended flag, and
 * lets Android pass it between components as a Parcel. writeToParcel writes the twelve fields in a
 * fixed sequence and the Parcel constructor reads them back in the same sequence, so the two must
 * be edited together. CREATOR is what the framework uses to rebuild single instances and arrays.
 */
package com.velnenor.external.app.kicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Match implements Parcelable {
    public String number;
    public String matchOrder;
    public int homeTeamScore, awayTeamScore;
    public String local;
    public long date;
    public int homeTeamId, awayTeamId;
    public String homeTeamCode, awayTeamCode;
    public String roundType;
    public boolean ended;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(matchOrder);
        dest.writeInt(homeTeamScore);
        dest.writeInt(awayTeamScore);
        dest.writeString(local);
        dest.writeLong(date);
        dest.writeInt(homeTeamId);
        dest.writeInt(awayTeamId);
        dest.writeString(homeTeamCode);
        dest.writeString(awayTeamCode);
        dest.writeString(roundType);
        // ended is written as byte 1 for true and 0 for false, and the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (ended ? 1 : 0));
    }

    public Match() {
    }

    Match(Parcel in) {
        number = in.readString();
        matchOrder = in.readString();
        homeTeamScore = in.readInt();
        awayTeamScore = in.readInt();
        local = in.readString();
        date = in.readLong();
        homeTeamId = in.readInt();
        awayTeamId = in.readInt();
        homeTeamCode = in.readString();
        awayTeamCode = in.readString();
        roundType = in.readString();
        ended = in.readByte() != 0;
    }

    public static Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel source) {
            return new Match(source);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };
}
