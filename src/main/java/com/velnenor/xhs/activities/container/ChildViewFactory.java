package com.velnenor.xhs.activities.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sonyericsson.xhs.R;

/**
 * Inflates the card of one child experience of a container.
 */
final class ChildViewFactory {

    View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.group_child_card, parent, false);
    }
}
