package com.velnenor.external.app.kicker.extension.widget.countdown;

import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;
import com.sonyericsson.extras.liveware.extension.util.widget.WidgetBundle;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.extension.widget.SonyKickerWidgetUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Counts down days, hours and minutes to a fixed deadline and pushes the figures to a subclass
 * layout.
 */
public abstract class SonyKickerCountdownBaseWidget extends BaseWidget {

    /**
     * Number of days left
     */
    private long mDays = 0;
    /**
     * Number of hours left
     */
    private long mHours = 0;
    /**
     * Number of minutes left
     */
    private long mMinutes = 0;
    /**
     * True until the first refresh has run
     */
    private boolean firstUpdate = true;

    public SonyKickerCountdownBaseWidget(WidgetBundle extension) {
        super(extension);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStartRefresh() {
        //Make sure the countdown is correct
        startCountdown();
        /**
         * Refresh every 10 minutes
         */
        this.scheduleRepeatingRefresh(System.currentTimeMillis(), 600000L, "com.velnenor.external.app.kicker.extension.key");
    }
    
    /**
     * super runs first, then the countdown advances by one step.
     */
    @Override
    public void onScheduledRefresh() {
        //Launched by the scheduled refresh every 10 minutes
        super.onScheduledRefresh();
        // Each refresh steps the countdown ten minutes; the first one only resends the figures from
        // startCountdown.
        refreshCountdown();
    }
    
    
    /**
     * Make sure to remove the scheduledRefresh
     */
    @Override
    public void onStopRefresh() {
        //The widget is no longer visable, make sure to kill it's alarms
        this.cancelScheduledRefresh("com.velnenor.external.app.kicker.extension.key");
    }
    
    /**
     * Start the countdown and update once
     */
    private void startCountdown() {
        // Fields are set on the current calendar; milliseconds keep their current value.
        Calendar deadline = Calendar.getInstance();
        deadline.set(Calendar.YEAR, 2014);
        deadline.set(Calendar.MONTH, Calendar.JUNE);
        deadline.set(Calendar.DAY_OF_MONTH, 12);
        deadline.set(Calendar.HOUR_OF_DAY, 0);
        deadline.set(Calendar.MINUTE, 0);
        deadline.set(Calendar.SECOND, 0);
        
        TimeZone timeZone = TimeZone.getTimeZone(SonyKickerWidgetUtils.BRAZIL_TIMEZONE_ID);
        // The zone is set before getTimeInMillis, so the fields above are read as midnight
        // Brazil/East time.
        deadline.setTimeZone(timeZone);
        
        Calendar c = Calendar.getInstance();     
        
        long timeLeft = deadline.getTimeInMillis() - c.getTimeInMillis();
        // A passed deadline leaves days, hours and minutes as they were.
        if(timeLeft > 0) {
            mDays = timeLeft / SonyKickerWidgetUtils.MILLISECONDS_DAY;
            timeLeft = timeLeft - mDays * SonyKickerWidgetUtils.MILLISECONDS_DAY;
            if(mDays < 0) {
                mDays = 0;
            }
            mHours = timeLeft / SonyKickerWidgetUtils.MILLISECONDS_HOUR;
            timeLeft = timeLeft - mHours * SonyKickerWidgetUtils.MILLISECONDS_HOUR;
            if(mHours < 0) {
                mHours = 0;
            }
            mMinutes = timeLeft / SonyKickerWidgetUtils.MILLISECONDS_MINUTE;
            if(mMinutes < 0) {
                mMinutes = 0;
            }
            // The minutes are rounded up: 1 day 2 h 30 min 15 s left gives 1 day, 2 h, 31 min.
            mMinutes++;
            if(mMinutes >= 60) {
                mMinutes -= 60;
                mHours++;
            }
            if(mHours >= 24) {
                mHours -= 24;
                mDays++;
            }
        }
        
        sendBundleData();
    }
    
    /**
     * Refresh the countdown
     */
    private void refreshCountdown() {
        // The first refresh follows startCountdown directly, so no minute is taken off.
        if(!firstUpdate) {
            mMinutes -= 10;
        }
        firstUpdate = false;
        // Borrows like a clock: a negative minute count wraps by 60 with one hour less, hour -1
        // becomes 23 with one day less.
        if(mMinutes < 0) {
            mMinutes += 60;
            mHours--;
            if(mHours < 0) {
                mHours = 23;
                mDays--;
                // Once days would go negative the countdown stays at zero.
                if(mDays < 0) {
                    mMinutes = 0;
                    mHours = 0;
                    mDays = 0;
                }
            }
        }
        
        sendBundleData();
    }
    
    /**
     * Send bundle data
     */
    private void sendBundleData() {
        // Only the day count is sent as a number; the other bundles carry fixed strings.
        Bundle bundleDays = new Bundle();
        bundleDays.putInt("layout_reference",
                R.id.costanza_widget_countdown_icon_days_number);
        // Keys are passed as they stand, including the space in "text_from extension".
        bundleDays.putString("text_from extension",
                String.valueOf(mDays));

        Bundle bundleOfflineText = new Bundle();
        bundleOfflineText.putInt("layout_reference",
                R.id.widget_offline_value);
        bundleOfflineText.putString("text_from extension",
                mContext.getString(R.string.kicker_widget_offline));
        
        Bundle bundleDaysText = new Bundle();
        bundleDaysText.putInt("layout_reference",
                R.id.costanza_widget_countdown_icon_days_text);
        bundleDaysText.putString("text_from extension",
                mContext.getString(R.string.kicker_sw2_countdown_days));

        updateLayoutValues(new Bundle[] { bundleDays, bundleOfflineText, bundleDaysText });
    }
    
    /**
     * Update the bundle layout values for a widget
     * @param bundles The bundles that should be updated and then sent
     */
    abstract void updateLayoutValues(Bundle[] bundles);
    
    /**
     * Used to check which widget that is initiated (ICON or CLOCK), 
     * use this to check if the scheduled refresh action match the widget
     */
    abstract String getKey();
}
