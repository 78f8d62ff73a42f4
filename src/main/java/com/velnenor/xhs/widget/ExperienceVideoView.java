/*
 * VideoView that keeps a public paused flag in step with its start and pause calls. It also
 * notifies an optional listener on each start.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ExperienceVideoView extends VideoView {

    ExpandableAction startedListener;

    public boolean paused = false;

    public ExperienceVideoView(Context context) {
        super(context);
    }

    public ExperienceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExperienceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void setOnVideoStartedListener(ExpandableAction listener) {
        startedListener = listener;
    }

    @Override
    public void start() {
        super.start();
        paused = false;
        // The listener runs after super.start and the flag reset, on every start call, including a
        // resume after a pause.
        if (startedListener != null) {
            startedListener.onTrigger();
        }
    }

    @Override
    public void pause() {
        super.pause();
        paused = true;
    }
}
