/*
 * Supplies welcome slide pages to the circular pager. It reports the slide count as the real item
 * count, and it builds each page by inflating the slide layout and filling its background, title
 * and info text from that slide's resource ids.
 */
package com.velnenor.xhs.activities.welcome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.widget.viewpager.CircularPagerAdapter;

/**
 * The pager adapter for the welcome screen.
 */
public class WelcomeScreenPagerAdapter extends CircularPagerAdapter {
    /**
     * The slides to be shown in the view pager.
     */
    private WelcomeScreenSlide[] slides;

    /**
     * @param slides The slides to be shown in the view pager.
     */
    public WelcomeScreenPagerAdapter(WelcomeScreenSlide[] slides) {
        this.slides = slides;
    }

    @Override
    public final int getRealCount() {
        return slides.length;
    }

    @Override
    public final View createItemView(ViewGroup parent, int realPosition) {

        LayoutInflater layoutInflater =
                (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.welcome_screen_slide, parent, false);
        // realPosition indexes the slides array directly, so it must lie between 0 and
        // slides.length - 1.
        WelcomeScreenSlide slide = slides[realPosition];

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.welcome_screen_slide);
        layout.setBackground(parent.getResources().getDrawable(slide.backgroundRes));

        TextView titleText = (TextView) view.findViewById(R.id.welcome_screen_slide_title_text);
        titleText.setText(
                parent.getResources().getString(slide.titleRes));

        TextView infoText = (TextView) view.findViewById(R.id.welcome_screen_slide_info_text);
        infoText.setText(parent.getResources().getString(slide.infoRes));

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by identity, so the object kept for each page must be the page view
        // itself.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every page as changed, so a data-set change makes the
        // pager destroy and rebuild all pages instead of keeping them.
        return POSITION_NONE;
    }
}
