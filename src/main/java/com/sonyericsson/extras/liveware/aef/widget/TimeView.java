/*
 * A TextView that shows one unit of a time or date, set up from the TimeView styleable attributes:
 * an optional fixed text size, a CycleUnit, a date format and a font name. The CycleUnit fixes how
 * many values the unit cycles through (itemCount). When there is more than one value and the
 * background is not a LevelListDrawable, the constructor builds labels from a resource list, from
 * formatted calendar dates or as zero-padded numbers, and shows the first one. Unless a fixed size
 * was given, onMeasure shrinks the text until it fits the available width.
 */
package com.sonyericsson.extras.liveware.aef.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.LevelListDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.sonyericsson.extras.liveware.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Displays one unit of a time or date, either as labels or as zero-padded digits.
 * Font and date format can be defined via XML.
 */
public class TimeView extends TextView {

    /**
     * A static field, so one loader is shared by every TimeView.
     */
    private static FontLoader fontLoader = new FontLoader();

    private String fontName;
    
    /** The format string used for date conversion. */
    private String dateFormat;
    
    /** The labels to use in case of cycles. null otherwise. */
    private CharSequence[] entries;
    
    private CycleUnit cycleUnit;

    private final Paint measurePaint;

    /**
     * -1 means no fixed size was given, and only then does onMeasure fit the text to the width.
     */
    private int fixedTextSize = -1;
    
    /**
     * Create a new TimeView.
     * @param context The context.
     * @param attrs The attribute set.
     */
    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TimeView, 0, 0);
        try {
            // A fixed text size is only used when the attribute is given as a dimension.
            TypedValue value = new TypedValue();
            // getValue returns false when the attribute is absent, which leaves fixedTextSize at
            // -1.
            if (typedArray.getValue(0, value)
                    && value.type == TypedValue.TYPE_DIMENSION) {

                fixedTextSize = typedArray.getDimensionPixelSize(0, -1);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, fixedTextSize);
            }

            // Index 2 is an ordinal into CycleUnit, so the default 0 selects the first constant.
            // This must run before itemCount() is called below.
            cycleUnit = CycleUnit.values()[typedArray.getInt(2, 0)];
            dateFormat = typedArray.getString(3);
            fontName = typedArray.getString(4);

            // Without a LevelListDrawable background, the cycle is shown as text labels.
            if (itemCount() > 1 && !(getBackground() instanceof LevelListDrawable)) {
                int entriesId = typedArray.getResourceId(1, 0);
                if (entriesId != 0) {
                    // The resource is read as an int array of resource ids, and each id is then
                    // resolved to its text.
                    int[] entries2 = getResources().getIntArray(entriesId);
                    entries = textsFromResources(entries2);
                } else {
                    switch (cycleUnit) {
                    case DaysOfWeek:
                        entries = dayOfWeekLabels();
                        break;
                    case DaysOfMonth:
                        entries = dayOfMonthLabels();
                        break;
                    case Months:
                        entries = monthLabels();
                        break;
                    default:
                        entries = zeroPaddedLabels(itemCount());
                    }
                }
                // entries stays null when the cycle has one item or a LevelListDrawable background
                // is used.
                if (entries != null && entries.length > 0) {
                    setText(entries[0]);
                }
            }
        } finally {
            typedArray.recycle();
        }
        
        if (fontName != null) {
            // The font name was already read above, so the TypedArray can be recycled first.
            try {
                setTypeface(fontLoader.load(context, fontName));
            } catch (RuntimeException e) {
                // Custom fonts cannot be loaded in the layout editor.
                if (this.isInEditMode()) {
                    // Outside edit mode the failure is swallowed, and the view keeps its default
                    // typeface.
                    System.out.println("Custom fonts are not visible in the layout editor.");
                }
            }
        }
        // The copy is made after the typeface is set, so trial sizes are measured with the custom
        // font and never change the view's own paint.
        measurePaint = new TextPaint(getPaint());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedTextSize == -1) {
            int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
            int cellHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Sizes are tried from the cell height down, one pixel at a time. For example, with
            // height 40, width 100 and padding 10, the first size whose text measures under 90 px
            // wins. If none fits, the text size stays as it was.
            for (int i = cellHeight; i > 0; --i) {
                measurePaint.setTextSize(i);
                if (measurePaint.measureText(getText().toString())
                        < availableWidth - (getPaddingLeft() + getPaddingRight())) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, i);
                    break;
                }
            }
        }
        // This runs after the size is chosen, so TextView measures with the new size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    
    private CharSequence[] textsFromResources(int[] resourceIds) {
        CharSequence[] newTexts = new CharSequence[resourceIds.length];
        for (int i = 0; i < resourceIds.length; ++i) {
            newTexts[i] = getResources().getText(resourceIds[i]);
        }
        return newTexts;
    }
    
    /**
     * Labels start on 5 January 1970, a Monday, so index 0 is Monday. The default format "EEE"
     * gives short day names in the default locale.
     */
    private CharSequence[] dayOfWeekLabels() {
        String format = dateFormat == null ? "EEE" : dateFormat;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        CharSequence[] labels = new CharSequence[itemCount()];
        
        Date date = new Date(0);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        
        for (int i = 0; i < labels.length; ++i) {
            cal.set(1970, 0, 5 + i);
            labels[i] = sdf.format(cal.getTime());
        }
    	return labels;
    }
    
    private CharSequence[] monthLabels() {
    	String format = dateFormat == null ? "MMM" : dateFormat;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        CharSequence[] labels = new CharSequence[itemCount()];

        Date date = new Date(0);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);

        for (int i = 0; i < labels.length; ++i) {
            // Day 0 of month i+1 rolls back to the last day of month i. For example, i = 0 gives
            // 31 January, so the labels run from January to December.
            cal.set(1970, i + 1, 0);
            labels[i] = sdf.format(cal.getTime());
        }

    	return labels;
    }

    private CharSequence[] dayOfMonthLabels() {
    	String format = dateFormat == null ? "d" : dateFormat;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        CharSequence[] labels = new CharSequence[itemCount()];

        Date date = new Date(0);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        
        for (int i = 0; i < labels.length; ++i) {
            // Month 0 is January, so the labels are days 1 to 31.
            cal.set(1970, 0, 1 + i);
            labels[i] = sdf.format(cal.getTime());
        }
    
    	return labels;
    }

    private static CharSequence[] zeroPaddedLabels(int count) {
        CharSequence[] newEntries = new CharSequence[count];
        String paddingChar = "0";
        // The padding width equals the number of digits in count - 1. For example, count 60 gives
        // "00" and count 366 gives "000".
        if (count < 11) {
            paddingChar = "0";
        } else if (count < 101) {
            paddingChar = "00";
        } else if (count < 1001) {
            paddingChar = "000";
        } else {
            paddingChar = "0000";
        }

        for (int i = 0; i < newEntries.length; ++i) {
            String s = String.valueOf(i);
            // As many zeros are dropped as the number has digits. With "00", 7 becomes "07" and 42
            // becomes "42".
            newEntries[i] = paddingChar.substring(s.length()) + s;
        }
        return newEntries;
    }

    /**
     * Digit units count the values a single digit can take. For example, SecondsDigit2 covers 0-5,
     * so it returns 6. Any unit not listed returns 1, which makes the constructor skip building
     * labels.
     */
    private int itemCount() {
        switch (cycleUnit) {
        case Seconds:
        case Minutes:
        case HoursFine:
            return 60;
        case SecondsDigit2:
	    return 6;
	case MinutesDigit2:
	    return 6;
        case Hours:
            return 24;
        case HoursDigit2:
            return 3;
        case DaysOfWeek:
            return 7;
        case DaysOfMonth:
            return 31;
        case DaysOfYear:
            return 366;
        case Months:
        case MonthsDigit2:
            return 12;
        case AmPm:
            return 2; // 0 to 1
        case SecondsDigit1:
        case MinutesDigit1:
        case HoursDigit1:
        case MonthsDigit1:
        case YearsDigit1:
        case YearsDigit2:
        case YearsDigit3:
        case YearsDigit4:
            return 10;
        }
        return 1;
    }
}
