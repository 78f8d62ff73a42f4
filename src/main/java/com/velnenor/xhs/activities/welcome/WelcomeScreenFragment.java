/*
 * Shows a welcome carousel of six fixed slides, each a background image with a header and info
 * text, in an auto-scrolling circular view pager with a dotted indicator tracking the current
 * page. The host context must implement OnWelcomeScreenListener. It is captured in onAttach,
 * dropped in onDetach, and called when the get-started button is pressed. updateIndicator turns a
 * pager position into a dot position, and the page-change listener is built with this fragment.
 */
package com.velnenor.xhs.activities.welcome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.widget.DottedProgress;
import com.velnenor.xhs.widget.viewpager.CircularAutoScrollViewPager;

public class WelcomeScreenFragment extends Fragment implements View.OnClickListener {

    /**
     * The View Pager which contains the welcome screen slides.
     */
    private CircularAutoScrollViewPager viewPager;
    /**
     * The slides(images and text) that are shown in the view pager.
     */
    private WelcomeScreenSlide[] slides;
    /**
     * The custom made page indication for the welcome screen.
     */
    private DottedProgress indicator;
    /**
     * The listener that sends messages to the host activity.
     */
    private OnWelcomeScreenListener listener;

    public static WelcomeScreenFragment newInstance() {
        return new WelcomeScreenFragment();
    }

    public WelcomeScreenFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome_screen, container, false);
        viewPager = (CircularAutoScrollViewPager) view.findViewById(R.id.view_pager);
        Button getStarted = (Button) view.findViewById(R.id.btn_get_started);

        // The array length sets both the dot count and the adapter's real page count, so adding a
        // slide means growing the array and filling the new index.
        slides = new WelcomeScreenSlide[6];
        slides[0] = new WelcomeScreenSlide(R.drawable.welcome_screen_entertainment_1, R.string.welcome_screen_header_1, R.string.welcome_screen_info_1);
        slides[1] = new WelcomeScreenSlide(R.drawable.welcome_screen_appsgames_2, R.string.welcome_screen_header_2, R.string.welcome_screen_info_2);
        slides[2] = new WelcomeScreenSlide(R.drawable.welcome_screen_movies_3, R.string.welcome_screen_header_3, R.string.welcome_screen_info_3);
        slides[3] = new WelcomeScreenSlide(R.drawable.welcome_screen_music_4, R.string.welcome_screen_header_4, R.string.welcome_screen_info_4);
        slides[4] = new WelcomeScreenSlide(R.drawable.welcome_screen_sports_5, R.string.welcome_screen_header_5, R.string.welcome_screen_info_5);
        slides[5] = new WelcomeScreenSlide(R.drawable.welcome_screen_morexperia_6, R.string.welcome_screen_header_6, R.string.welcome_screen_info_6);

        indicator = (DottedProgress) view.findViewById(R.id.horizontalIndicator);
        indicator.setNumberOfDots(slides.length);
        // This runs after slides and the dot count are set, because updateIndicator reads
        // slides.length and the indicator needs its dots before a position is chosen.
        updateIndicator(0);

        WelcomeScreenPagerAdapter adapter = new WelcomeScreenPagerAdapter(slides);

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new WelcomeScreenPageChangeListener(this));

        viewPager.setCurrentItem(0);
        // Auto-scroll starts with an interval of 5000 and is stopped again in onDetach.
        viewPager.startAutoScroll(5000L);

        getStarted.setOnClickListener(this);

        return view;
    }

    /**
     * Redirects the event to update the page indication.
     *
     * @param position The position of the page in the view pager.
     */
    final void updateIndicator(int position) {
        int numberOfSlides = slides.length;

        // Folds the two edge positions back into range: with six slides, -1 becomes 5 and any
        // position of 6 or more becomes 0, while other values pass through unchanged.
        if (position == -1) {
            position = numberOfSlides - 1;
        } else if (position >= numberOfSlides) {
            position = 0;
        }

        indicator.setDotPosition(position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException when the host does not implement the listener, so listener is
        // set from attach until detach.
        if (context instanceof OnWelcomeScreenListener) {
            listener = (OnWelcomeScreenListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWelcomeScreenListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        viewPager.stopAutoScroll();
    }

    @Override
    public void onClick(View view) {
        // Disabling the button first means later taps on this view do nothing, so the host gets
        // one callback, and the null check covers a click arriving after detach.
        view.setEnabled(false);
        if (listener != null) {
            listener.onGetStartedClicked();
        }
    }

}
