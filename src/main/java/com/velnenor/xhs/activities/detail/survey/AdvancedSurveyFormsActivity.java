/*
 * Hosts one page per form of an experience's advanced survey in a non-swipeable pager, found by
 * the "extra_experience_id" extra. Every page shares one SurveyAnswerStore, which
 * AdvancedSurveyFragment reads from this activity. The choose listener gets the pager and the
 * input method manager, and page changes reach a SurveyPageChangeListener. When the repository
 * lacks the experience, the activity opens StartMenu with the item URL and an internalReloading
 * extra, then finishes with RESULT_CANCELED.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.user.UserSession;
import com.velnenor.xhs.util.loyalty.AccountViewHelper;
import com.velnenor.xhs.widget.viewpager.NonSwipeableViewPager;
import com.velnenor.xhs.widget.ViewIndicator;

public class AdvancedSurveyFormsActivity extends FragmentActivity {
    String experienceId;

    /**
     * Number of survey forms; used as the page count for the indicator.
     */
    int formCount;

    /**
     * Shared by every survey page; stays null when the experience was missing.
     */
    SurveyAnswerStore answerStore;

    private ViewIndicator indicatorDots;

    private PagerAdapter pagerAdapter;

    /**
     * Found only when the experience exists, so it is null on the missing-experience path.
     */
    private Button chooseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_survey_form);

        experienceId = getIntent().getStringExtra("extra_experience_id");
        final Experience experience = ExperienceRepository.getInstance().getExperience(experienceId);

        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        // Looked up before the experience check but used only when the experience exists.
        NonSwipeableViewPager gallery = (NonSwipeableViewPager)findViewById(R.id.advanced_survey_gallery);

        if (experience == null) {
            // The URL is the items URL with the id appended; CLEAR_TOP clears the activities above
            // an existing StartMenu in the task so it receives this intent.
            Uri experienceUri = Uri.parse(ServerUrls.getItemsUrl() + experienceId);
            Intent intent = new Intent(this, StartMenu.class);
            intent.setData(experienceUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("internalReloading", true);
            startActivity(intent);
            setResult(RESULT_CANCELED);
            finish();
        } else {
            AdvancedSurveyModule advancedSurveyModule = experience.getAdvancedSurvey();
            formCount = advancedSurveyModule.getAdvancedSurveyForm().size();
            pagerAdapter = new SurveyPagerAdapter(this,
                    getSupportFragmentManager(), advancedSurveyModule.getAdvancedSurveyForm());

            // Must exist before setAdapter below, because pages created by the pager read it from
            // this activity.
            answerStore = new SurveyAnswerStore();

            gallery.setAdapter(pagerAdapter);
            gallery.setOnPageChangeListener(new SurveyPageChangeListener(this));

            View cancelButton = findViewById(R.id.advance_survey_cancel_button);
            cancelButton.setOnClickListener(new CancelClickListener(this));

            chooseButton = (Button)findViewById(R.id.advance_survey_choose_button);
            // The button background follows the user's loyalty level.
            chooseButton.setBackgroundResource(
                    AccountViewHelper.getButtonBackground(UserSession.getInstance().loyaltyLevel));
            chooseButton.setOnClickListener(new ChooseClickListener(this, gallery, imm));

            indicatorDots = (ViewIndicator)findViewById(R.id.advanced_survey_view_indicator_dots);
            updateIndicator(0, formCount);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AppFlags follows every activity's lifecycle, this one included.
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AppFlags follows every activity's lifecycle, this one included.
    }

    /**
     * Valid only after onCreate found the experience, because chooseButton is set only on that
     * path.
     */
    public final void setChooseEnabled(boolean isEnable) {
        chooseButton.setEnabled(isEnable);
    }

    /**
     * Shows the dots with count and position when there are at least two forms, and hides them for
     * zero or one, e.g. a one-form survey shows no dots.
     */
    final void updateIndicator(int position, int count) {
        findViewById(R.id.advanced_survey_view_indicator_dots)
                .setVisibility(
                        (count <= 1) ? View.INVISIBLE : View.VISIBLE);

        indicatorDots.setState(count, position);
        indicatorDots.setVisibility((count <= 1) ? View.INVISIBLE : View.VISIBLE);
    }
}
