/*
 * Pages through match cards for a "playing today" carousel. The constructor chooses the matches to
 * show: today's matches that have not started, else every match on the nearest later day, else the
 * single most recent past match. It sorts the choice with MatchOrderComparator and builds a Volley
 * ImageLoader over one static bitmap cache. instantiateItem inflates one card per position with
 * image, flags, team codes and date, and disables the card when both team codes are missing.
 * Clicks go to MatchClickListener, which gets the adapter, the enabled flag, the card and its
 * position.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.Match;
import com.velnenor.external.app.kicker.util.BitmapLruCache;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PlayingTodayPagerAdapter extends PagerAdapter {

    private String TAG = PlayingTodayPagerAdapter.class.getSimpleName();

    private ImageLoader imageLoader;

    private List<Match> matches;

    /**
     * Static, so every adapter instance reuses the same cached bitmaps; the first constructor
     * creates it and later ones keep it.
     */
    private static BitmapLruCache imageCache;

    AdapterView.OnItemClickListener itemClickListener;

    public PlayingTodayPagerAdapter(List<Match> groupedMatches, RequestQueue requestQueue) {
        //We'll load today's matches
        List<Match> todaysMatches = new ArrayList<Match>();
        // now is read once so the day check and the not-yet-started check use the same instant.
        long now = System.currentTimeMillis();
        long today = startOfDay(now);
        for (Match m : groupedMatches) {
            //We don't want match for this day that's already over — match date must be later than current time
            if ((today == startOfDay(m.date)) && (now < m.date)) {
                todaysMatches.add(m);
            }
        }

        //If nothing is found — load the upcoming matches
        if (todaysMatches.size() == 0) {
            todaysMatches = getUpcomingMatches(groupedMatches);

            //If nothing is upcoming — find the latest ones
            if (todaysMatches.size() == 0) {
                todaysMatches = getLatestMatches(groupedMatches);
            }
        }

        // Sorting runs after the fallback choice, so it orders whichever of the three lists was
        // picked.
        Collections.sort(todaysMatches, new MatchOrderComparator(this));

        matches = todaysMatches;

        if (imageCache == null) {
            imageCache = new BitmapLruCache();
        }
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    /**
     * Finds the earliest calendar day after today that has a match and returns all matches on that
     * day, or an empty list if none fall after today. Example: matches on days D+2, D+1, D+1 in
     * that order. The D+2 match is added, then cleared when the first D+1 match lowers
     * nearestMatch, and both D+1 matches are kept.
     */
    private static List<Match> getUpcomingMatches(List<Match> allMatches) {
        List<Match> upcomingMatches = new ArrayList<Match>();
        long timeNow = System.currentTimeMillis();
        long today = startOfDay(timeNow);
        long nearestMatch = Long.MAX_VALUE;
        for (Match match : allMatches) {
            long matchDate = startOfDay(match.date);
            if (matchDate > today) {
                if (matchDate < nearestMatch) {
                    upcomingMatches.clear();
                    nearestMatch = matchDate;
                }
                // After the update above matchDate is at least nearestMatch, so this passes only
                // for the same day; a match on a later day is skipped.
                if (matchDate < nearestMatch + DateUtils.DAY_IN_MILLIS) {
                    upcomingMatches.add(match);
                }
            }
        }
        return upcomingMatches;
    }

    /**
     * Returns at most one match: the past match with the latest start time. Ties in time go to the
     * higher matchOrder. Example: two past matches at the same time with orders 2 and 5 leave only
     * the one with order 5, whichever comes first.
     */
    private static List<Match> getLatestMatches(List<Match> allMatches) {
        List<Match> latestMatches = new ArrayList<Match>();
        long timeNow = System.currentTimeMillis();
        // Starting at 0 means the first past match with a positive timestamp always replaces it.
        long latestDate = 0;
        int matchOrder = 0;
        for (Match match : allMatches) {
            if (match.date < timeNow) {
                if ((match.date > latestDate)
                        || (match.date == latestDate && Integer.valueOf(match.matchOrder) > matchOrder)) {
                    latestMatches.clear();
                    latestDate = match.date;
                    latestMatches.add(match);
                    matchOrder = Integer.valueOf(match.matchOrder);
                }
            }
        }
        return latestMatches;
    }

    /**
     * Returns null only when matches is null; a position outside the list throws from List.get.
     */
    public final Match getMatch(int position) {
        if (matches != null) {
            return matches.get(position);
        }
        return null;
    }

    /**
     * Truncates a millisecond time to local midnight of the same day in the default time zone, so
     * two times give equal results exactly when they fall on the same local date.
     */
    private static long startOfDay(long time) {
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public int getCount() {
        return matches.size();
    }

    /**
     * Each page's key object is the root view that instantiateItem returns, so identity comparison
     * is enough.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {

        Context context = container.getContext();
        final Match match = matches.get(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view is added to the pager by hand further down.
        View layout = inflater.inflate(R.layout.kicker_playing_today_card, null);
        final View playingToday = layout.findViewById(R.id.view_playing_today);

        final NetworkImageView networkImageView = (NetworkImageView) layout
                .findViewById(R.id.niv_next_match_img);
        networkImageView.setDefaultImageResId(R.drawable.kicker_next_match_placeholder);
        networkImageView.setErrorImageResId(R.drawable.kicker_next_match_placeholder);
        // The placeholder shows until the image loads and also replaces it if loading fails.
        networkImageView.setImageUrl(UiUtils.getMatchImageUrl(match.number), imageLoader);

        ImageView countryOne = (ImageView) layout.findViewById(R.id.iv_country_one);
        TextView teamsNameOne = (TextView) layout.findViewById(R.id.tv_country_one_name);
        UiUtils.applyTextStyle(teamsNameOne, TextStyle.CONDENSED);
        int firstFlag = UiUtils.getFlagResId(match.homeTeamCode);
        // A result of 0 means no flag resource for the code, so a fixed flag drawable is shown as
        // placeholder.
        if (firstFlag != 0) {
            countryOne.setImageBitmap(UiUtils.decodeBitmap(SonyXperiaCefApplication.getAppContext().getResources(),
                    firstFlag));
        } else {
            // As placeholder
            countryOne.setImageBitmap(UiUtils.decodeBitmap(SonyXperiaCefApplication.getAppContext().getResources(),
                    R.drawable.kicker_flag_bra));
        }

        if (match.homeTeamCode != null && !match.homeTeamCode.isEmpty()) {
            teamsNameOne.setText(match.homeTeamCode);
        } else {
            // Three underscores show when the code is null or empty; the away team below follows
            // the same rule.
            teamsNameOne.setText("___");
        }

        ImageView countryTwo = (ImageView) layout.findViewById(R.id.iv_country_two);
        TextView teamsNameTwo = (TextView) layout.findViewById(R.id.tv_country_two_name);
        UiUtils.applyTextStyle(teamsNameTwo, TextStyle.CONDENSED);
        int secondFlag = UiUtils.getFlagResId(match.awayTeamCode);
        countryTwo.setImageBitmap(UiUtils.decodeBitmap(SonyXperiaCefApplication.getAppContext().getResources(),
                secondFlag != 0 ? secondFlag : R.drawable.kicker_flag_bra));

        if (match.awayTeamCode != null && !match.awayTeamCode.isEmpty()) {
            teamsNameTwo.setText(match.awayTeamCode);
        } else {
            teamsNameTwo.setText("___");
        }

        TextView calendar = (TextView) layout.findViewById(R.id.tv_calendar);
        calendar.setText(UiUtils.formatDate(match.date));

        // Disabled only when both codes are null or both are empty strings. A mix still counts as
        // enabled: home "" with away "" gives false, but home null with away "" gives true.
        boolean enabled = !((match.homeTeamCode == null && match.awayTeamCode == null)
                || (match.homeTeamCode != null && match.awayTeamCode != null
                        && match.homeTeamCode.isEmpty() && match.awayTeamCode.isEmpty()));
        if (enabled)
        {
            playingToday.setBackgroundResource(R.drawable.kicker_item_selector_transparent);
        }
        else
        {
            // A half-transparent white background marks the disabled card in place of the
            // selector.
            playingToday.setBackgroundColor(Color.argb(128, 255, 255, 255));
        }

        playingToday.setEnabled(enabled);
        // The listener receives the enabled flag as well, alongside the card view and its pager
        // position.
        playingToday.setOnClickListener(new MatchClickListener(this, enabled, layout, position));

        ((ViewPager) container).addView(layout);

        TextView vs = (TextView) layout.findViewById(R.id.tv_vs);
        calendar = (TextView) layout.findViewById(R.id.tv_calendar);

        UiUtils.applyTextStyle(vs, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(calendar, TextStyle.CONDENSED);

        return layout;
    };

    /**
     * Removes the view that instantiateItem returned for this position.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
