/*
 * Shows a wait screen with a page indicator that advances every half second. onCreateView starts a
 * Timer whose ProgressTimerTask posts ProgressUpdater to the UI thread. That updater reads and
 * advances stateIndex unless paused is set, and onDestroyView cancels the timer.
 */
package com.velnenor.xhs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.widget.ViewIndicator;

import java.util.Timer;

/**
 * A fragment to show while coming back to the app.
 */
public final class WelcomeBackFragment extends Fragment {
    /**
     * Lives on the fragment, not the view, so a recreated view resumes the indicator from the last
     * step instead of from zero.
     */
    int stateIndex = 0;
    /**
     * While this is true the timer keeps firing, but each tick leaves the indicator unchanged.
     */
    boolean paused;
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_back_screen, container, false);

        TextView header = (TextView) view.findViewById(R.id.welcome_back_title_text);
        header.setText(R.string.welcome_screen_header);

        TextView headerText = (TextView) view.findViewById(R.id.welcome_back_info_text);
        headerText.setText(R.string.splash_screen_please_wait_text);

        ViewIndicator indicator = (ViewIndicator) view.findViewById(R.id.welcome_back_progress_indicators);
        indicator.setState(stateIndex);

        // Ticks every 500 ms, starting immediately. Each new view starts another timer, and a
        // timer stops when its view is destroyed.
        timer = new Timer();
        timer.scheduleAtFixedRate(new ProgressTimerTask(this, indicator, timer), 0, 500);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            // Nulling the field lets a later onDestroyView skip the cancel.
            timer = null;
        }
        super.onDestroyView();
    }
}
