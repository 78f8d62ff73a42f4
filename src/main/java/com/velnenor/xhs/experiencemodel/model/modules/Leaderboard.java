/*
 * A leaderboard module parsed from JSON. It keeps at most the first three board entries as country
 * and score pairs, plus the participant count, and it reports results as pending until the top
 * entry has a real score.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leaderboard extends Modules {

    private static final String JSON_PROPERTY_COUNTRY = "country";
    private static final String JSON_PROPERTY_NUM_PARTICIPANTS = "numberOfParticipants";
    private static final String JSON_ARRAY_BOARD = "board";
    private static final String JSON_PROPERTY_SCORE = "score";

    private List<Board> mBoardList;
    private int mNumberOfParticipants;

    public Leaderboard(ModulesType type, List<Modules> subModulesList, List<Board> boardList, int numberOfParticipants) {
        super(type, subModulesList);
        mBoardList = boardList;
        mNumberOfParticipants = numberOfParticipants;
    }

    static Leaderboard createLeaderboardFromJson(ModulesType type, List<Modules> subModulesList, JSONObject json) throws JSONException {

        List<Board> boardList = new ArrayList<>();

        // getJSONArray here and getInt below throw JSONException when board or
        // numberOfParticipants is missing, so both are required, while the fields inside each
        // entry are optional.
        JSONArray jsonArray = json.getJSONArray(JSON_ARRAY_BOARD);

        // Only the top three entries are read.

        final int topThree = 3;
        // Stops at three entries or at the end of the array, so a board of five gives three
        // entries and a board of two gives two.
        for (int i = 0; i < jsonArray.length() && i < topThree; i++) {
            JSONObject leaderBoardJSon = jsonArray.getJSONObject(i);
            String country = leaderBoardJSon.optString(JSON_PROPERTY_COUNTRY, "??");
            // A missing score defaults to -1, the same value as Board.SCORE_UNAVAILABLE, so
            // isWaitingForResults treats that entry as pending.
            int score = leaderBoardJSon.optInt(JSON_PROPERTY_SCORE, -1);

            Board board = new Board(country, score);
            boardList.add(board);
        }

        int numOfParticipants = json.getInt(JSON_PROPERTY_NUM_PARTICIPANTS);

        return new Leaderboard(type, subModulesList, boardList, numOfParticipants);
    }


    public List<Board> getBoardList() {
        return mBoardList;
    }

    public int getNumberOfParticipants() {
        return mNumberOfParticipants;
    }

    public boolean isWaitingForResults() {
        // True for a null or empty list, or when the first entry's score equals SCORE_UNAVAILABLE,
        // and only the first entry is checked.
        return mBoardList == null || mBoardList.isEmpty() || mBoardList.get(0).score == Board.SCORE_UNAVAILABLE;
    }

    public static class Board {

        public static final int SCORE_UNAVAILABLE = -1;
        private static final String COUNTRY_UNAVAILABLE = "??";

        public String country;

        public int score;

        Board(String country, int score) {
            this.country = country;
            this.score = score;
        }
    }
}
