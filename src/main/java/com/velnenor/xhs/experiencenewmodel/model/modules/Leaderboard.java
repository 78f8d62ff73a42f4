/*
 * Leaderboard module parsed from JSON, keeping at most the first three entries of the board array
 * as country and score pairs, plus the total participant count. An entry that lacks a field gets a
 * placeholder value instead of failing, while the board array and the participant count are both
 * required.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leaderboard extends Modules {
    private static final String JSON_PROPERTY_COUNTRY = "country";
    private static final String JSON_PROPERTY_SCORE = "score";
    private static final String JSON_PROPERTY_NUM_PARTICIPANTS = "numberOfParticipants";
    private static final String JSON_ARRAY_BOARD = "board";

    private List<Board> mBoardList;
    private int mNumberOfParticipants;

    public Leaderboard(ModulesType modulesType, List<Modules> modulesList, String modulesId, List<Board> boardList, int numberOfParticipants) {
        super(modulesType, modulesList, modulesId);
        mBoardList = boardList;
        mNumberOfParticipants = numberOfParticipants;
    }

    public static Leaderboard createLeaderboardFromJson(ModulesType modulesType,
                                                       List<Modules> modulesList,
                                                       String modulesId,
                                                       JSONObject jsonModules) throws JSONException {
        List<Board> boardList = new ArrayList<>();
        JSONArray jsonBoard = jsonModules.getJSONArray(JSON_ARRAY_BOARD);
        for (int i = 0; i < jsonBoard.length(); i++) {
            /**
             * The scoreboard is limited to the top 3 scores
             */
            if (i < 3) {
                JSONObject board = jsonBoard.getJSONObject(i);
                // A missing country becomes COUNTRY_UNAVAILABLE and a missing score becomes
                // SCORE_UNAVAILABLE, so one incomplete entry does not abort the whole leaderboard.
                String country = board.optString(JSON_PROPERTY_COUNTRY, Board.COUNTRY_UNAVAILABLE);
                int score = board.optInt(JSON_PROPERTY_SCORE, Board.SCORE_UNAVAILABLE);
                boardList.add(new Board(country, score));

            } else {
                // Entries past the third are never read, so a five-entry array yields three boards
                // and an empty array yields an empty list.
                break;
            }
        }
        // getInt throws JSONException when the count is absent or not numeric; the count is
        // independent of how many board entries were kept.
        int numberOfParticipants = jsonModules.getInt(JSON_PROPERTY_NUM_PARTICIPANTS);
        return new Leaderboard(modulesType, modulesList, modulesId, boardList, numberOfParticipants);
    }

    public List<Board> getBoardList() {
        return mBoardList;
    }

    public int getNumberOfParticipants() {
        return mNumberOfParticipants;
    }

    /**
     * Plain holder with public mutable fields; a score of SCORE_UNAVAILABLE (-1) tells a missing
     * score apart from a real score of 0.
     */
    public static class Board {
        public static final int SCORE_UNAVAILABLE = -1;
        public static final String COUNTRY_UNAVAILABLE = "??";
        public String country;
        public int score;

        public Board(String country, int score) {
            this.country = country;
            this.score = score;
        }
    }
}
