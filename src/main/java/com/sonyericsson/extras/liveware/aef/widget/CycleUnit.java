package com.sonyericsson.extras.liveware.aef.widget;

/**
 * The time or date unit a TimeView shows. The attribute cycleUnit of TimeView holds the ordinal, so
 * the order here is the order of the attribute's enum values.
 */
public enum CycleUnit {
    AmPm,
    Hours,
    HoursDigit1,
    HoursDigit2,
    HoursFine,
    Minutes,
    MinutesDigit1,
    MinutesDigit2,
    Seconds,
    SecondsDigit1,
    SecondsDigit2,
    DaysOfWeek,
    DaysOfMonth,
    DaysOfYear,
    Months,
    MonthsDigit1,
    MonthsDigit2,
    YearsDigit1,
    YearsDigit2,
    YearsDigit3,
    YearsDigit4
}
