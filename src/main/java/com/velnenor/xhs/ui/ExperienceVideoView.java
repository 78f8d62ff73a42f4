/*
 * A VideoView that remembers whether it was last paused or started. On every start it tells the
 * attached VideoActivity to clear its finished flag, so starting playback again resets that
 * activity state.
 */
package com.velnenor.xhs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.velnenor.xhs.activities.VideoActivity;

public class ExperienceVideoView extends VideoView {

    /**
     * Optional, and set through setActivity. While it is null, start plays without calling back.
     */
    VideoActivity activity;
    private boolean paused = false;

    public ExperienceVideoView(Context context) {
        super(context);
    }

    public ExperienceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExperienceVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setActivity(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        super.start();
        this.paused = false;
        if (this.activity != null) {
            this.activity.clearFinishedFlag();
        }
    }

    @Override
    public void pause() {
        super.pause();
        this.paused = true;
    }

    public final boolean isPaused() {
        return this.paused;
    }
}
