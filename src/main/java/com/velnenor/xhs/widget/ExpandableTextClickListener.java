/*
 * Forwards every click to ExpandableTextView.toggle for the view this listener was built with,
 * ignoring which view was clicked.
 */
package com.velnenor.xhs.widget;

import android.view.View;

/**
 * Helper class to detect clicks on the ExpandableTextView.
 */
final class ExpandableTextClickListener implements View.OnClickListener {

    final ExpandableTextView mTextView;

    ExpandableTextClickListener(ExpandableTextView textView) {
        mTextView = textView;
    }

    @Override
    public final void onClick(View view) {
        ExpandableTextView.toggle(mTextView);
    }
}
