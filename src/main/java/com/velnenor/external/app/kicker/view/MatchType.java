package com.velnenor.external.app.kicker.view;

/**
 * Section a match detail screen is opened from. MatchesDetailActivity receives the ordinal in the
 * intent flags, so the order of the constants matters.
 */
public enum MatchType {
    NEXT_MATCH,
    ACTIVE_MATCH,
    PLAYED_MATCH
}
