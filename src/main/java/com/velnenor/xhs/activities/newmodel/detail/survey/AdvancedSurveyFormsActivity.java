/*
 * Hosts a questionnaire in a non-swipeable pager, one page per question, for the experience named
 * by the "extra_experience_id" intent extra. It finishes early if the experience or its
 * questionnaire module is missing. The package-visible answerCache is shared with
 * AdvancedSurveyFragment, which reads it from this activity. The page-change and choose listeners
 * receive this activity, and the choose listener also gets the pager and the keyboard manager.
 * updateIndicator and setSubmitEnabled let those collaborators update the dots and the submit
 * button.
 */
package com.velnenor.xhs.activities.newmodel.detail.survey;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.state.AppState;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Questionnaire;
import com.velnenor.xhs.util.theme.ThemeHelper;
import com.velnenor.xhs.util.ui.ActivityLifecycleRegistry;
import com.velnenor.xhs.widget.ViewIndicator;
import com.velnenor.xhs.widget.viewpager.NonSwipeableViewPager;

public class AdvancedSurveyFormsActivity extends FragmentActivity {

    private ViewIndicator viewIndicator;
    private Button submitButton;
    /**
     * Package-visible so that question fragments can read it from the activity; it stays null if
     * onCreate finishes early.
     */
    AnswerCache answerCache;
    int questionCount;
    String experienceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_survey_form);
        experienceId = getIntent().getStringExtra("extra_experience_id");
        Experience experience = ExperienceRepository.getInstance().getExperience(experienceId);

        if (experience == null) {
            finish();
            return;
        }

        Modules modules = experience.getModule(ModulesType.QUESTIONNAIRE);
        if (modules == null) {
            finish();
            return;
        }

        Questionnaire questionnaire = (Questionnaire) modules;
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        NonSwipeableViewPager pager = (NonSwipeableViewPager) findViewById(R.id.advanced_survey_gallery);
        questionCount = questionnaire.getQuestionList().size();
        SurveyPagerAdapter surveyPagerAdapter = new SurveyPagerAdapter(this, getSupportFragmentManager(), questionnaire.getQuestionList());
        // Created after the adapter is built but before the adapter is set on the pager, which is
        // when pages can first be created.
        answerCache = new AnswerCache();
        pager.setAdapter(surveyPagerAdapter);
        pager.setOnPageChangeListener(new SurveyPageChangeListener(this));

        findViewById(R.id.advance_survey_cancel_button).setOnClickListener(new SurveyCancelListener(this));
        submitButton = (Button) findViewById(R.id.advance_survey_choose_button);

        submitButton.setBackgroundResource(ThemeHelper.getButtonBackground(AppState.getInstance().theme));
        submitButton.setOnClickListener(new SurveyChooseListener(this, pager, manager));

        viewIndicator = (ViewIndicator) findViewById(R.id.advanced_survey_view_indicator_dots);
        // The indicator starts at page 0; with one question or none it is hidden.
        updateIndicator(0, questionCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifecycleRegistry.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityLifecycleRegistry.getInstance().onActivityPaused(this);
    }

    public final void setSubmitEnabled(boolean isSubmitEnabled) {
        submitButton.setEnabled(isSubmitEnabled);
    }

    final void updateIndicator(int pos, int numberOfPages) {
        View view = findViewById(R.id.advanced_survey_view_indicator_dots);
        // When there is at most one page, both the view found by id and viewIndicator are hidden;
        // INVISIBLE keeps their space in the layout.
        view.setVisibility(numberOfPages <= 1 ? View.INVISIBLE : View.VISIBLE);
        viewIndicator.setState(numberOfPages, pos);
        viewIndicator.setVisibility(numberOfPages <= 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
