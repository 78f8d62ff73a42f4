/*
 * Carries one match between the app and the MatchStore table: getData turns the fields into a row
 * keyed by the column names from MatchStore, and fromCursor reads such a row back into an
 * immutable object. The two must stay in step with MatchStore.onCreate, since a column missing
 * from the table makes fromCursor throw. The getters expose the fields the watch screens read.
 */
package com.velnenor.external.app.kicker.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One match as kept in the MatchStore: number, kick-off time, teams, scores and round. Ids and
 * scores are kept as the API sends them, as text.
 */
public class StoredMatch {

    /**
     * Stored in the NUMBER primary key column, so saving another match with the same number
     * replaces the stored row.
     */
    private final int matchNumber;
    private final String matchOrder;
    /**
     * Kick-off in milliseconds; MatchStore orders every list by it and compares it numerically for
     * the day, range and upcoming queries.
     */
    private final long startTime;
    private final String local;
    private final String homeTeamId;
    private final String homeTeamCode;
    private final String homeTeamScore;
    private final String awayTeamId;
    private final String awayTeamCode;
    private final String awayTeamScore;
    private final String roundType;
    private final String roundName;
    /**
     * Kept in an INTEGER column holding 1 or 0.
     */
    private final boolean ended;

    public StoredMatch(int matchNumber, String matchOrder, long startTime, String local,
            String homeTeamId, String homeTeamCode, String homeTeamScore,
            String awayTeamId, String awayTeamCode, String awayTeamScore,
            String roundType, String roundName, boolean ended) {
        this.matchNumber = matchNumber;
        this.matchOrder = matchOrder;
        this.startTime = startTime;
        this.local = local;
        this.homeTeamId = homeTeamId;
        this.homeTeamCode = homeTeamCode;
        this.homeTeamScore = homeTeamScore;
        this.awayTeamId = awayTeamId;
        this.awayTeamCode = awayTeamCode;
        this.awayTeamScore = awayTeamScore;
        this.roundType = roundType;
        this.roundName = roundName;
        this.ended = ended;
    }

    /**
     * Reads the row the cursor stands on, as written by getData.
     */
    static StoredMatch fromCursor(Cursor cursor) {
        // Columns are found by name, so their order in the result does not matter, and a missing
        // column makes getColumnIndexOrThrow throw instead of reading a wrong index. The cursor
        // must already stand on a row, as MatchStore.query ensures with moveToNext.
        return new StoredMatch(cursor.getInt(cursor.getColumnIndexOrThrow(MatchStore.NUMBER)),
                cursor.getString(cursor.getColumnIndexOrThrow(MatchStore.MATCH_ORDER)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MatchStore.START_TIME)),
                cursor.getString(cursor.getColumnIndexOrThrow(MatchStore.LOCAL)),
                cursor.getString(cursor.getColumnIndexOrThrow(MatchStore.HOME_TEAM_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MatchStore.HOME_TEAM_CODE)),
                cursor.getString(cursor.getColumnIndexOrThrow(MatchStore.HOME_TEAM_SCORE)),
                cursor.getString(cursor.getColumnIndexOrThrow(MatchStore.AWAY_TEAM_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MatchStore.AWAY_TEAM_CODE)),
                cursor.getString(cursor.getColumnIndexOrThrow(MatchStore.AWAY_TEAM_SCORE)),
                cursor.getString(cursor.getColumnIndexOrThrow(MatchStore.ROUND_TYPE)),
                cursor.getString(cursor.getColumnIndexOrThrow(MatchStore.ROUND_NAME)),
                cursor.getInt(cursor.getColumnIndexOrThrow(MatchStore.ENDED)) != 0);
    }

    /**
     * This match as a MatchStore row.
     */
    public ContentValues getData() {
        ContentValues values = new ContentValues();
        values.put(MatchStore.NUMBER, matchNumber);
        values.put(MatchStore.MATCH_ORDER, matchOrder);
        values.put(MatchStore.START_TIME, startTime);
        values.put(MatchStore.LOCAL, local);
        values.put(MatchStore.HOME_TEAM_ID, homeTeamId);
        values.put(MatchStore.HOME_TEAM_CODE, homeTeamCode);
        values.put(MatchStore.HOME_TEAM_SCORE, homeTeamScore);
        values.put(MatchStore.AWAY_TEAM_ID, awayTeamId);
        values.put(MatchStore.AWAY_TEAM_CODE, awayTeamCode);
        values.put(MatchStore.AWAY_TEAM_SCORE, awayTeamScore);
        values.put(MatchStore.ROUND_TYPE, roundType);
        values.put(MatchStore.ROUND_NAME, roundName);
        // Written as 1 or 0; fromCursor reads any non-zero value as true, so a saved true comes
        // back as true.
        values.put(MatchStore.ENDED, ended ? 1 : 0);
        return values;
    }

    public int getMatchNumber() {
        return matchNumber;
    }

    /** Kick-off time in milliseconds. */
    public long getStartTime() {
        return startTime;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public String getHomeTeamCode() {
        return homeTeamCode;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public String getAwayTeamCode() {
        return awayTeamCode;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    /** True once the match has ended and its score is final. */
    public boolean hasResult() {
        // The calendar screen shows the scores when this is true and the kick-off time otherwise.
        return ended;
    }
}
