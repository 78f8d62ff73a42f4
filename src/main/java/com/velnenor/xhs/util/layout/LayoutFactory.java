package com.velnenor.xhs.util.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The inflater factory of the new-model screens. An inflater takes one factory, so this one stands
 * in for AppCompat's own: views are created through the activity's AppCompat delegate, which gives
 * them the AppCompat look.
 */
public final class LayoutFactory implements LayoutInflater.Factory {
    private final AppCompatActivity activity;

    public LayoutFactory(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return activity.getDelegate().createView(null, name, context, attrs);
    }
}
