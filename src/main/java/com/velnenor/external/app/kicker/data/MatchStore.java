package com.velnenor.external.app.kicker.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The matches of the tournament, kept in a database so the watch, the alarms and the push
 * handler can read them. Saving a match number again replaces its row. Lists come ordered by
 * kick-off time.
 */
public class MatchStore extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "kicker_matches.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "matches";

    static final String NUMBER = "number";
    static final String MATCH_ORDER = "match_order";
    static final String START_TIME = "start_time";
    static final String LOCAL = "local";
    static final String HOME_TEAM_ID = "home_team_id";
    static final String HOME_TEAM_CODE = "home_team_code";
    static final String HOME_TEAM_SCORE = "home_team_score";
    static final String AWAY_TEAM_ID = "away_team_id";
    static final String AWAY_TEAM_CODE = "away_team_code";
    static final String AWAY_TEAM_SCORE = "away_team_score";
    static final String ROUND_TYPE = "round_type";
    static final String ROUND_NAME = "round_name";
    static final String ENDED = "ended";

    MatchStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + NUMBER + " INTEGER PRIMARY KEY, "
                + MATCH_ORDER + " TEXT, " + START_TIME + " INTEGER, " + LOCAL + " TEXT, "
                + HOME_TEAM_ID + " TEXT, " + HOME_TEAM_CODE + " TEXT, " + HOME_TEAM_SCORE + " TEXT, "
                + AWAY_TEAM_ID + " TEXT, " + AWAY_TEAM_CODE + " TEXT, " + AWAY_TEAM_SCORE + " TEXT, "
                + ROUND_TYPE + " TEXT, " + ROUND_NAME + " TEXT, " + ENDED + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Saves one match row, as made by StoredMatch.getData.
     */
    public void save(ContentValues match) {
        getWritableDatabase().insertWithOnConflict(TABLE, null, match, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<StoredMatch> getMatchesForNumber(String number) {
        return query(NUMBER + " = ?", new String[] {number}, null);
    }

    /**
     * Matches kicking off from "from" (included) to "to" (excluded), in milliseconds.
     */
    public List<StoredMatch> getMatchesBetween(long from, long to) {
        return query(START_TIME + " >= ? AND " + START_TIME + " < ?",
                new String[] {Long.toString(from), Long.toString(to)}, null);
    }

    /**
     * Matches on the calendar day of the given time in milliseconds.
     */
    public List<StoredMatch> getMatchesForDay(String timeMillis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(Long.parseLong(timeMillis));
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        return getMatchesBetween(start, day.getTimeInMillis());
    }

    /**
     * The next three matches kicking off from the given time in milliseconds.
     */
    public List<StoredMatch> getUpcomingMatches(String timeMillis) {
        return query(START_TIME + " >= ?", new String[] {timeMillis}, "3");
    }

    /**
     * Matches of one round, e.g. "Quarter-finals".
     */
    public List<StoredMatch> getMatchesForPhase(String roundName) {
        return query(ROUND_NAME + " = ?", new String[] {roundName}, null);
    }

    private List<StoredMatch> query(String selection, String[] selectionArgs, String limit) {
        List<StoredMatch> matches = new ArrayList<StoredMatch>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, selectionArgs, null, null,
                START_TIME, limit);
        try {
            while (cursor.moveToNext()) {
                matches.add(StoredMatch.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return matches;
    }
}
