/*
 * Hosts a survey as a NonSwipeableViewPager of questions, with cancel and next buttons and a dot
 * indicator. onCreate themes the screen from the optional category extra, loads the experience
 * named by the id extra, and ends at once unless the experience's module is a CoreQuestionnaire.
 * The question list, the shared AnswerStore and the next button are then exposed to the pager's
 * fragments through the QuestionnaireFragmentListener methods. A canceled result naming the
 * current question is set up front, so leaving early reports where the user stopped.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.modules.core.AbstractCoreModule;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreQuestionnaire;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.AbstractQuestionnaire;
import com.velnenor.xhs.widget.ViewIndicator;
import com.velnenor.xhs.widget.viewpager.NonSwipeableViewPager;

import java.util.List;

public class QuestionnaireActivity extends FragmentActivity implements QuestionnaireFragmentListener {

    NonSwipeableViewPager viewPager;
    int questionCount;
    AnswerStore answerStore;
    private Button chooseButton;
    private ViewIndicator viewIndicator;
    private List<AbstractQuestionnaire> questionnaires;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Category category = (Category) getIntent().getSerializableExtra("category");
        int themeStyle;
        if (category != null) {
            themeStyle = category.getStyleResId();
        } else {
            themeStyle = Category.LOUNGE.getStyleResId();
        }
        // The theme is applied before setContentView so the inflated layout picks up the
        // category's style; without a category, the LOUNGE style is used.
        setTheme(themeStyle);

        setContentView(R.layout.activity_questionnaire);
        String experienceId = getIntent().getStringExtra("extra_experience_id");
        ExperienceRepository repo = ExperienceRepository.getInstance();
        Experience experience = repo.getExperienceById(experienceId);
        if (experience == null) {
            finish();
            // Returning right after finish skips the view setup below, which needs the
            // experience's module.
            return;
        }
        AbstractCoreModule module = experience.module;

        if (!(module instanceof CoreQuestionnaire)) {
            finish();
            return;
        }

        CoreQuestionnaire questionnaireModule = (CoreQuestionnaire) module;

        viewPager = (NonSwipeableViewPager) findViewById(R.id.questionnaire_view_pager);

        answerStore = new AnswerStore();

        questionnaires = questionnaireModule.getQuestionList();
        questionCount = questionnaires.size();

        QuestionnairePagerAdapter adapter =
                new QuestionnairePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new QuestionnairePageListener(this));

        findViewById(R.id.advance_survey_cancel_button).setOnClickListener(new CloseClickListener(this));

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        chooseButton = (Button) findViewById(R.id.advance_survey_choose_button);
        chooseButton.setOnClickListener(new NextClickListener(this, imm));
        // This call runs after viewPager and questionnaires are set because it reads both; an
        // empty question list makes questionnaires.get throw IndexOutOfBoundsException.
        setCancelResult();

        viewIndicator = (ViewIndicator) findViewById(R.id.advanced_survey_view_indicator_dots);

        updateIndicator(0);
    }

    final void setCancelResult() {
        Intent resultIntent = new Intent();
        // The position is 1-based against the total, so the first of five questions gives "1/5".
        // The values are recomputed from the pager's current item on every call.
        resultIntent.putExtra("surveyCanceledOnQuestionNbr", String.valueOf((viewPager.getCurrentItem() + 1) + "/" +
                questionCount));
        // Add which question in the survey was cancelled.
        AbstractQuestionnaire qq = questionnaires.get(viewPager.getCurrentItem());
        resultIntent.putExtra("surveyCanceledOnQuestionId", qq.getQuestionId());
        setResult(RESULT_CANCELED, resultIntent);
    }

    @Override
    public void onResume() {
        super.onResume();

        BaseActivity.launchStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final void setChooseEnabled(boolean value) {
        chooseButton.setEnabled(value);
    }

    final void updateIndicator(int selected) {
        viewIndicator.setState(questionCount, selected);
        viewIndicator.setVisibility(View.VISIBLE);
        // This second call decides visibility: a single question hides the dots but keeps their
        // space, as INVISIBLE does.
        viewIndicator.setVisibility(questionCount > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final AbstractQuestionnaire getQuestionnaire(int pos) {
        return questionnaires.get(pos);
    }

    @Override
    public final AnswerStore getViewCache() {
        // Returns the one AnswerStore created in onCreate, so every caller shares it.
        return answerStore;
    }

    @Override
    public final void setNextEnabled(boolean enabled) {
        setChooseEnabled(enabled);
    }
}
