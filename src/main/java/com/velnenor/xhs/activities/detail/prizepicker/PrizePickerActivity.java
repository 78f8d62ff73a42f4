/*
 * Shows the prizes of one experience's lottery in a gallery, found through ExperienceRepository by
 * the "experience_id" extra. A PrizeAdapter backs the gallery, and separate listener objects
 * handle selection, cancel, choose, previous and next, each built with this activity and, where
 * needed, the gallery or prize list. showPosition keeps the position indicator and the
 * previous/next buttons in step with the current item; onCreate calls it once for the first item.
 */
package com.velnenor.xhs.activities.detail.prizepicker;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Prize;
import com.velnenor.xhs.widget.ViewIndicator;

import java.text.NumberFormat;
import java.util.List;

public class PrizePickerActivity extends BaseLoyaltyLevelActivity {
    PrizeAdapter adapter;
    private ViewIndicator indicatorDots;
    private TextView indicatorText;
    private View previousButton;
    private View nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prizepicker);

        // The repository must hold this experience with a lottery, because each getter result is
        // used directly.
        final String experienceId = getIntent().getStringExtra("experience_id");
        List<Prize> prizes = ExperienceRepository.getInstance()
                                     .getExperience(experienceId)
                                     .getLottery()
                                     .getPrizes();

        adapter = new PrizeAdapter(this, prizes);

        final Gallery gallery = (Gallery)findViewById(R.id.prizepicker_gallery);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(new PrizeSelectedListener(this));

        Button cancelButton = (Button)findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        Button chooseButton = (Button)findViewById(R.id.chooseButton);
        chooseButton.setOnClickListener(new ChooseClickListener(this, gallery, prizes));

        indicatorText = (TextView)findViewById(R.id.view_indicator_text);
        indicatorDots = (ViewIndicator)findViewById(R.id.view_indicator_dots);

        previousButton = findViewById(R.id.previous_button);
        nextButton = findViewById(R.id.next_button);

        previousButton.setOnClickListener(new PreviousClickListener(this, gallery));
        nextButton.setOnClickListener(new NextClickListener(this, gallery));

        // Starts at position 0 to match the gallery's first item before any selection event
        // arrives.
        showPosition(0, adapter.getCount());
    }

    /**
     * Both load callbacks are overridden to do nothing on this screen.
     */
    protected final void onLoadFinished(boolean partial) {}

    protected final void onLoadCancelled(boolean partial) {}

    /**
     * Updates the indicator for a zero-based position. The whole indicator container is hidden for
     * zero or one item, and either the dots or the text are shown, depending on whether all pages
     * fit.
     */
    void showPosition(int position, int count) {
        findViewById(R.id.view_indicator_container)
                .setVisibility((count <= 1) ? View.INVISIBLE : View.VISIBLE);

        TextView numberIndicator = indicatorText;
        NumberFormat nf = NumberFormat.getIntegerInstance(getResources().getConfiguration().locale);
        // Positions are shown one-based in the device locale, e.g. position 2 of 5 gives "3 / 5".
        numberIndicator.setText(nf.format(position + 1) + " / " + nf.format(count));

        indicatorDots.setState(count, position);

        // Dots are shown only when they all fit; otherwise the "n / count" text is shown
        if (indicatorDots.mPageCount <= indicatorDots.mVisibleCount) {
            indicatorDots.setVisibility(View.VISIBLE);
            indicatorText.setVisibility(View.INVISIBLE);
        } else {
            indicatorDots.setVisibility(View.INVISIBLE);
            indicatorText.setVisibility(View.VISIBLE);
        }

        // With a count of 1 both buttons are disabled, because position 0 is both the first and
        // the last.
        previousButton.setEnabled(position != 0);
        nextButton.setEnabled(position != count - 1);
    }
}
