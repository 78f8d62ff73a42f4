package com.velnenor.external.app.kicker.extension.widget;

/**
 * Shared sizes, time units and keys for the countdown widgets.
 */
public class SonyKickerWidgetUtils {
    
    /**
     * The width of the icon type of the countdown widget
     */
    public static final int WIDTH_ICON = 215;
    /**
     * The height of the icon type of the countdown widget
     */
    public static final int HEIGHT_ICON = 68;
    /**
     * Milliseconds of 1 minute
     */
    public static final int MILLISECONDS_MINUTE = 60000;
    /**
     * Milliseconds of 1 hour
     */
    public static final int MILLISECONDS_HOUR = 3600000;
    /**
     * Milliseconds of 1 day
     */
    public static final int MILLISECONDS_DAY = 86400000;
    /**
     * Brazil timezone string
     */
    public final static String BRAZIL_TIMEZONE_ID = "Brazil/East";
    /**
     * The height of a single line text
     */
    public static final int HEIGHT_SINGLE_LINE = 34;
    /**
     * The width of clock type countdown widget
     */
    public static final int WIDTH_CLOCK = 215;
    /**
     * The height of clock type coundown widget
     */
    public static final int HEIGHT_CLOCK = 170;
    /**
     * Values returned by getKey to tell the clock and icon widgets apart.
     */
    public static final String KEY_CLOCK = "CLOCK";
    public static final String KEY_ICON = "ICON";

    
}
