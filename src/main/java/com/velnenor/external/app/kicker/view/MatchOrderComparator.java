package com.velnenor.external.app.kicker.view;

import com.velnenor.external.app.kicker.model.Match;

import java.util.Comparator;

/**
 * Orders match cards by kick-off time, and matches at the same time by their match order.
 */
public class MatchOrderComparator implements Comparator<Match> {

    private final PlayingTodayPagerAdapter adapter;

    public MatchOrderComparator(PlayingTodayPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Match first, Match second) {
        if (first.date != second.date) {
            return first.date < second.date ? -1 : 1;
        }
        return Integer.valueOf(first.matchOrder).compareTo(Integer.valueOf(second.matchOrder));
    }
}
