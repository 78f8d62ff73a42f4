package com.velnenor.external.app.kicker.view;

/**
 * Which ranking position a RankingAdapter row shows.
 */
public enum RankingType {
    WORLD,
    COUNTRY
}
