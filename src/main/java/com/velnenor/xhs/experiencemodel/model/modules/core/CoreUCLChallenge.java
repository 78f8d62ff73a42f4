/*
 * Represents a challenge interaction item and pulls typed children out of its module tree once, in
 * the constructor. Prizes and the participant come from the direct children. The user score, the
 * leaderboard and the challenge rounds come from the children of direct StagedEvent children.
 * Results are cached in fields, so later changes to the module list are not reflected by the
 * getters. This type never carries a voucher.
 */
package com.velnenor.xhs.experiencemodel.model.modules.core;

import com.velnenor.xhs.experiencemodel.model.modules.ChallengeRound;
import com.velnenor.xhs.experiencemodel.model.modules.Leaderboard;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.Participant;
import com.velnenor.xhs.experiencemodel.model.modules.Prize;
import com.velnenor.xhs.experiencemodel.model.modules.UserScore;
import com.velnenor.xhs.experiencemodel.model.modules.offer.GenericVoucher;
import com.velnenor.xhs.experiencemodel.model.modules.participation.StagedEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreUCLChallenge extends InteractionItem {

    private List<Prize> mPrizes;
    private Participant mParticipant;
    private UserScore mUserScore;
    private Leaderboard mLeaderBoard;
    private List<ChallengeRound> mChallengeRounds;

    /**
     * Each lookup runs after super(...) and reads getModulesList(), so the fields are derived from
     * the list handed to the superclass.
     */
    private CoreUCLChallenge(ModulesType type, List<Modules> modulesList, JSONObject jsonObject) throws JSONException {
        super(type, modulesList, jsonObject);
        mPrizes = collectPrizes();
        mParticipant = findParticipant();
        mUserScore = findUserScore();
        mLeaderBoard = findLeaderBoard();
        mChallengeRounds = collectChallengeRounds();
    }

    /**
     * Always null for this item type, so callers of getVoucher must handle a missing voucher.
     */
    @Override
    public GenericVoucher getVoucher() {
        return null;
    }

    public static CoreUCLChallenge createCoreFromJson(ModulesType type, List<Modules> modulesList, JSONObject jsonObject) throws JSONException {

        return new CoreUCLChallenge(type, modulesList, jsonObject);
    }

    public List<Prize> getPrizes() {
        return mPrizes;
    }

    public UserScore getUserScore() {
        return mUserScore;
    }

    public Leaderboard getLeaderboard() {
        return mLeaderBoard;
    }

    public Participant getParticipant() { return mParticipant; }

    public List<ChallengeRound> getChallengeRounds() {
        return mChallengeRounds;
    }

    /**
     * A challenge with no Participant child counts as not having accepted the terms.
     */
    public boolean hasAcceptedTermsAndConditions() {
        return mParticipant != null && mParticipant.hasAcceptedTermsAndConditions();
    }

    /**
     * Never throws on an empty tree, because collectChallengeRounds always returns a list. For
     * example, one StagedEvent holding three nested StagedEvents gives 3.
     */
    public int getNumberOfChallengesInChallenge() {
        return getChallengeRounds().size();
    }

    /**
     * Keeps every direct Prize child in list order and returns an empty list when there are none.
     */
    private List<Prize> collectPrizes() {
        List<Prize> prizeList = new ArrayList<>();

        for (Modules item : getModulesList()) {
            if (item instanceof Prize) {
                prizeList.add((Prize) item);
            }
        }
        return prizeList;
    }

    /**
     * The first Participant among the direct children wins and any later ones are ignored; returns
     * null when none is present.
     */
    private Participant findParticipant() {
        for (Modules item : getModulesList()) {
            if (item instanceof Participant) {
                return (Participant) item;
            }
        }
        return null;
    }

    /**
     * Searches exactly two levels, direct StagedEvent children and then their children, and
     * returns the first UserScore in list order. A UserScore placed directly under this item is
     * not found.
     */
    private UserScore findUserScore() {
        for (Modules module : getModulesList()) {
            if (module instanceof StagedEvent) {
                for (Modules stagedEvent : module.getModulesList()) {
                    if (stagedEvent instanceof UserScore) {
                        return (UserScore) stagedEvent;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the same two-level search as findUserScore, so only a Leaderboard nested inside a
     * StagedEvent child is returned, or null.
     */
    private Leaderboard findLeaderBoard() {
        for (Modules module : getModulesList()) {
            if (module instanceof StagedEvent) {
                for (Modules stagedEvent : module.getModulesList()) {
                    if (stagedEvent instanceof Leaderboard) {
                        return (Leaderboard) stagedEvent;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only the nested StagedEvents become rounds, not the outer one. For example, an outer
     * StagedEvent with children [UserScore, StagedEvent A, StagedEvent B] yields rounds for A then
     * B.
     */
    private List<ChallengeRound> collectChallengeRounds() {
        List<ChallengeRound> rounds = new ArrayList<>();

        for (Modules module : getModulesList()) {
            if (module instanceof StagedEvent) {
                for (Modules stagedEvent : module.getModulesList()) {
                    if (stagedEvent instanceof StagedEvent) {
                        rounds.add(ChallengeRound.createGameRoundFromStagedEvent((StagedEvent) stagedEvent));
                    }
                }
            }
        }
        return rounds;
    }
}
