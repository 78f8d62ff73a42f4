/*
 * Builds a challenge module from an already-parsed tree of child modules. The JSON factory reads
 * one required terms string, and the constructor then walks the children to cache matchdays,
 * prizes, participant, user score, leaderboard and rounds in fields. Prizes and the participant
 * are taken from direct children. Everything else is searched one level deeper, inside StagedEvent
 * children, and each StagedEvent nested in one of those becomes a ChallengeRound. All lookups run
 * once in the constructor, so the fields reflect the child list as it was at construction.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import com.velnenor.xhs.experiencenewmodel.model.modules.participation.StagedEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Challenge extends Modules implements ActionButton {
    private static final String JSON_PROPERTY_TERMS_AND_CONDITIONS = "legalTermsConditions";
    private String mTermsAndConditions;
    private List<Matchday> mMatchDays;
    private List<Prize> mPrizes;
    private Participant mParticipant;
    private UserScore mUserScore;
    private Leaderboard mLeaderBoard;
    private List<ChallengeRound> mChallengeRounds;
    private ChallengeVersion mChallengeVersion;

    private Challenge(ModulesType modulesType, List<Modules> modulesList, String modulesId, String termsAndConditions) {
        super(modulesType, modulesList, modulesId);
        mTermsAndConditions = termsAndConditions;
        // The helpers iterate getModulesList(), so they depend on the children passed to super;
        // each collect method returns a fresh list, never null, even when nothing matches.
        mMatchDays = collectMatchDays();
        mPrizes = collectPrizes();
        mParticipant = findParticipant();
        mUserScore = findUserScore();
        mLeaderBoard = findLeaderBoard();
        mChallengeRounds = collectChallengeRounds();
        // The module type's supported version number picks the enum, e.g. 2 gives VERSION_2 and 3
        // gives UNSUPPORTED.
        mChallengeVersion = ChallengeVersion.getChallengeVersionFromInt(modulesType.getSupportedVersion());
    }

    public static Challenge createChallengeFromJson(ModulesType modulesType,
                                                          List<Modules> modulesList,
                                                          String modulesId,
                                                          JSONObject jsonModules) throws JSONException {
        // getString throws JSONException when the terms key is absent, so no Challenge is built
        // without terms.
        String termsAndConditions = jsonModules.getString(JSON_PROPERTY_TERMS_AND_CONDITIONS);
        return new Challenge(modulesType, modulesList, modulesId, termsAndConditions);
    }

    public String getTermsAndConditions() {
        return mTermsAndConditions;
    }

    public List<Matchday> getMatchdays() {
        return mMatchDays;
    }

    public List<Prize> getPrizes() { return mPrizes; }

    public UserScore getUserScore() {
        return mUserScore;
    }

    public Leaderboard getLeaderboard() {
        return mLeaderBoard;
    }

    public Participant getParticipant() { return mParticipant; }

    public List<ChallengeRound> getChallengeRounds() { return mChallengeRounds; }

    public ChallengeVersion getChallengeVersion() {
        return mChallengeVersion;
    }

    /**
     * With no Participant child, mParticipant is null and this returns false instead of throwing.
     */
    public boolean hasAcceptedTermsAndConditions() { return mParticipant != null && mParticipant.hasAcceptedTermsAndConditions(); }

    public int getNumberOfChallengesInChallenge() {
        // Matchdays take priority and rounds are only the fallback: 3 matchdays and 5 rounds gives
        // 3, 0 matchdays and 4 rounds gives 4, and both empty gives 0.
        return getMatchdays().size() > 0 ? getMatchdays().size() : getChallengeRounds().size();
    }

    /**
     * Only Matchday modules that are children of a StagedEvent child are collected, in list order;
     * a Matchday placed directly under the challenge is not picked up.
     */
    private List<Matchday> collectMatchDays() {
        List<Matchday> matchdays = new ArrayList<>();
        for (Modules stagedEventGroupModule : getModulesList()) {
            if (stagedEventGroupModule instanceof StagedEvent) {
                for (Modules stagedEventGroupModules : stagedEventGroupModule.getModulesList()) {
                    if (stagedEventGroupModules instanceof Matchday) {
                        matchdays.add((Matchday) stagedEventGroupModules);
                    }
                }
            }
        }
        return matchdays;
    }

    /**
     * Unlike matchdays, prizes are looked for only among direct children, not inside StagedEvent
     * groups.
     */
    private List<Prize> collectPrizes() {
        List<Prize> prizes = new ArrayList<>();
        for (Modules stagedEventGroupModules : getModulesList()) {
            if (stagedEventGroupModules instanceof Prize) {
                prizes.add((Prize) stagedEventGroupModules);
            }
        }
        return prizes;
    }

    /**
     * Returns the first Participant among direct children, or null when there is none.
     */
    private Participant findParticipant() {
        for (Modules stagedEventGroupModules : getModulesList()) {
            if (stagedEventGroupModules instanceof Participant) {
                return (Participant) stagedEventGroupModules;
            }
        }
        return null;
    }

    /**
     * Returns the first UserScore found inside any StagedEvent child, scanning groups in order;
     * later ones are ignored and null means none exists.
     */
    private UserScore findUserScore() {
        for (Modules stagedEventGroupModule : getModulesList()) {
            if (stagedEventGroupModule instanceof StagedEvent) {
                for (Modules stagedEventGroupModules : stagedEventGroupModule.getModulesList()) {
                    if (stagedEventGroupModules instanceof UserScore) {
                        return (UserScore) stagedEventGroupModules;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same two-level search as findUserScore, returning the first Leaderboard or null.
     */
    private Leaderboard findLeaderBoard() {
        for (Modules stagedEventGroupModule : getModulesList()) {
            if (stagedEventGroupModule instanceof StagedEvent) {
                for (Modules stagedEventGroupModules : stagedEventGroupModule.getModulesList()) {
                    if (stagedEventGroupModules instanceof Leaderboard) {
                        return (Leaderboard) stagedEventGroupModules;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Rounds come from StagedEvents nested inside StagedEvent children, one round per nested event
     * in list order; a top-level StagedEvent acts only as a group and is never turned into a round
     * itself.
     */
    private List<ChallengeRound> collectChallengeRounds() {
        List<ChallengeRound> challengeRounds = new ArrayList<>();
        for (Modules stagedEventGroupModule : getModulesList()) {
            if (stagedEventGroupModule instanceof StagedEvent) {
                for (Modules stagedEventGroupModules : stagedEventGroupModule.getModulesList()) {
                    if (stagedEventGroupModules instanceof StagedEvent) {
                        challengeRounds.add(ChallengeRound.createGameRoundFromStagedEvent((StagedEvent) stagedEventGroupModules));
                    }
                }
            }
        }
        return challengeRounds;
    }

    public enum ChallengeVersion {
        UNSUPPORTED,
        VERSION_1,
        VERSION_2;

        /**
         * Only 1 and 2 are recognised; any other value, including 0 or negatives, maps to
         * UNSUPPORTED.
         */
        public static ChallengeVersion getChallengeVersionFromInt(int version) {
            switch (version) {
                case 1:
                    return VERSION_1;
                case 2:
                    return VERSION_2;
                default:
                    return UNSUPPORTED;
            }
        }
    }
}
