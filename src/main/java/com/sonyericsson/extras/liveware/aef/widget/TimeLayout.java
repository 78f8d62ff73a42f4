/*
 * A horizontal LinearLayout that reads its gravity and spacing from the TimeLayout styleable
 * attributes and rejects any child that is not a TimeView. An XML layout that puts another view
 * type inside it fails to inflate. Gravity set through setGravity is also kept in a field before
 * LinearLayout applies it.
 */
package com.sonyericsson.extras.liveware.aef.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sonyericsson.extras.liveware.R;

/**
 * Horizontal layout that only accepts TimeView objects as children.
 */
public class TimeLayout extends LinearLayout {

    private int gravityValue;
    private int spacing;
    
    /**
     * Create a new TimeLayout object.
     * @param context The context.
     * @param attrs The attributes.
     */
    public TimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        
        // The TypedArray is recycled in the finally block, so it is released even if reading an
        // attribute throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TimeLayout, 0, 0);
        try {
            // Index 0 holds the gravity, with 0 as the default. It goes through the overridden
            // setGravity, so gravityValue records it too.
            setGravity(typedArray.getInt(0, 0));
            spacing = typedArray.getInt(1, 0);
        } finally {
            typedArray.recycle();
        }
    }
    
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // This is the two-argument overload that layout inflation uses to attach children.
        if (!(child instanceof TimeView)) {
            throw new InflateException("Only TimeViews are allowed as children in TimeLayout.");
        }

        super.addView(child, params);
    }
    
    @Override
    public void setGravity(int gravity) {
        // The value is stored before the superclass applies it.
        gravityValue = gravity;
        super.setGravity(gravity);
    }
}
