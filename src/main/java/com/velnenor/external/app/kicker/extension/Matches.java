/*
 * Holds one match's data (match number, team ids and codes, scores, venue, round, a date as a
 * long, and whether it has ended) in public fields. It can be turned into JSON with Gson, or sent
 * between Android components as a Parcelable. writeToParcel writes the fields and the Parcel
 * constructor reads them back, so both must keep the same order. CREATOR is what Android calls to
 * rebuild an instance from a Parcel.
 */
package com.velnenor.external.app.kicker.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Defines each match data to the live feed events list.
 */
 public class Matches implements Parcelable {
     
    public boolean ended;

    public String number;

    public String homeTeamScore;

    public String awayTeamScore;

    public String local;

    public long date;

    public String homeTeamId;

    public String awayTeamId;
    
    public String homeTeamCode;

    public String awayTeamCode;

    public String roundType ;

    public String roundName;
    
    public Matches(String number, String homeTeamScore,
			String awayTeamScore, String local, long data,
			String homeTeamId, String awayTeamId, String homeTeamCode,
			String awayTeamCode, String roundType, boolean ended, String roundName) {
		super();
		this.number = number;
		this.homeTeamScore = homeTeamScore;
		this.awayTeamScore = awayTeamScore;
		this.local = local;
		// The constructor parameter is named data, but it fills the date field.
		this.date = data;
		this.homeTeamId = homeTeamId;
		this.awayTeamId = awayTeamId;
		this.homeTeamCode = homeTeamCode;
		this.awayTeamCode = awayTeamCode;
		this.roundType = roundType;
		this.ended = ended;
		this.roundName = roundName;
	}


	@Override
	public String toString() {
		return "Matches{" +
				"number='" + number + '\'' +
				", homeTeamScore='" + homeTeamScore + '\'' +
				", awayTeamScore='" + awayTeamScore + '\'' +
				", local='" + local + '\'' +
				", date=" + date +
				", homeTeamId='" + homeTeamId + '\'' +
				", awayTeamId='" + awayTeamId + '\'' +
				", homeTeamCode='" + homeTeamCode + '\'' +
				", awayTeamCode='" + awayTeamCode + '\'' +
				", roundType='" + roundType + '\'' +
				", ended=" + ended +
				", roundName='" + roundName + '\'' +
				'}';
	}

	/**
	   * Convert this class into its JSON equivalent
	   *
	   * @return a String contain the JSON representation
	   */
	  public String toJSON(){
	      // Gson builds a new serializer on each call and reads the public fields by reflection;
	      // by default it skips static fields, so CREATOR is not included in the output.
	      Gson convert = new Gson();
	      return  convert.toJson(this);
	  }

    @Override
  public int describeContents() {
      // Zero means the Parcel carries no special objects such as file descriptors.
      return 0;
  }

    @Override
  public void writeToParcel(Parcel dest, int flags) {
      // The write order here must match the read order in the Parcel constructor.
      dest.writeString(number);
      dest.writeString(homeTeamScore);
      dest.writeString(awayTeamScore);
      dest.writeString(local);
      dest.writeLong(date);
      dest.writeString(homeTeamId);
      dest.writeString(awayTeamId);
      dest.writeString(homeTeamCode);
      dest.writeString(awayTeamCode);
      dest.writeString(roundType);
      // Parcel has no boolean writer here, so true is written as 1 and false as 0.
      dest.writeByte(ended ? (byte) 1 : (byte) 0);
      dest.writeString(roundName);
    }
    
    /**
     * newArray only allocates the array; every slot starts as null.
     */
    public static Parcelable.Creator<Matches> CREATOR = new Parcelable.Creator<Matches>() {
        public Matches createFromParcel(Parcel p) {
           return new Matches(p);
        }
  
        public Matches[] newArray(int size) {
            return new Matches[size];
        }
    };

    /**
     * This constructor reads the fields in exactly the order writeToParcel wrote them. Any
     * mismatch would put strings into the wrong fields or misread the long.
     */
    Matches(Parcel p) {
    	number = p.readString();
		homeTeamScore = p.readString();
		awayTeamScore = p.readString();
		local = p.readString();
		date = p.readLong();
		homeTeamId = p.readString();
		awayTeamId = p.readString() ;
		homeTeamCode = p.readString();
		awayTeamCode = p.readString();
		roundType = p.readString();
		ended = p.readByte() != 0;
		roundName = p.readString();
		}


}
