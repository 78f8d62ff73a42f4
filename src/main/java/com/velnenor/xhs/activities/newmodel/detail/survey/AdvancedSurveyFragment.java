/*
 * Renders one question of the questionnaire for the survey pager. newInstance stores the
 * experience id and position. onCreate looks up the question at that position and takes the
 * AnswerCache from the hosting AdvancedSurveyFormsActivity. onCreateView reuses the handler cached
 * for that position, or creates one for the question's type. It then inflates a text input for a
 * free-text question, or one row with a button per choice otherwise, and sets the question text
 * and instructions from the handler. Because handlers live in the activity's cache, a recreated
 * page gets back the same handler object.
 */
package com.velnenor.xhs.activities.newmodel.detail.survey;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Choice;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Question;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.QuestionType;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Questionnaire;

/**
 * Fragment for one question in the survey
 */
public class AdvancedSurveyFragment extends Fragment {
    /**
     * position and answerCache are set in onCreate; answerCache is read again in onCreateView, as
     * the activity may not have assigned it yet in onCreate. answerCache stays null when the experience or
     * its questionnaire is missing.
     */
    int position;
    AnswerCache answerCache;

    /**
     * Stays null when the experience or its questionnaire is missing.
     */
    private Question question;

    /**
     * Creates a new instance of {@link AdvancedSurveyFragment}.
     *
     */
    public static AdvancedSurveyFragment newInstance(int position, String experienceId) {
        AdvancedSurveyFragment fragment = new AdvancedSurveyFragment();
        Bundle args = new Bundle();
        args.putString("experience_id", experienceId);
        args.putInt("survey_position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String experienceId = getArguments().getString("experience_id");
        Experience experience = ExperienceRepository.getInstance().getExperience(experienceId);

        position = getArguments().getInt("survey_position");
        if (experience != null) {
            Modules modules = experience.getModule(ModulesType.QUESTIONNAIRE);
            if (modules != null) {
                // The position indexes the question list directly, so it must lie between 0 and
                // the list size minus 1.
                question = ((Questionnaire) modules).getQuestionList().get(position);
                answerCache = ((AdvancedSurveyFormsActivity) getActivity()).answerCache;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the cached handler for this position, or create one for the question type
        int position = this.position;
        if (this.question != null) {
            this.answerCache = ((AdvancedSurveyFormsActivity) getActivity()).answerCache;
        }
        AnswerCache answerCache = this.answerCache;
        Question question = this.question;
        FragmentActivity activity = getActivity();

        QuestionHandler answerHandler = null;
        // answerHandlers is keyed by page position; a cached handler is reused as it is, and its
        // type is not checked again.
        if (answerCache.answerHandlers.get(position) != null) {
            answerHandler = answerCache.answerHandlers.get(position);
        } else {
            // Each QuestionType gets its own handler class with different constructor arguments;
            // only the yes/no, single-choice and rating handlers receive the answer cache.
            QuestionType type = question.getQuestionType();
            if (type == QuestionType.YES_NO) {
                answerHandler = new YesNoHandler(answerCache, question, activity, question, activity);
            } else if (type == QuestionType.SINGLE_CHOICE) {
                answerHandler = new SingleChoiceHandler(answerCache, question, activity, activity);
            } else if (type == QuestionType.MULTIPLE_CHOICES) {
                answerHandler = new MultipleChoiceHandler(question, activity);
            } else if (type == QuestionType.RANKING) {
                answerHandler = new RankingHandler(question, activity);
            } else if (type == QuestionType.RATING) {
                answerHandler = new RatingHandler(answerCache, question, activity, activity);
            } else if (type == QuestionType.FREE_TEXT) {
                answerHandler = new FreeTextHandler(question, activity);
            }

            // Caching under this position sends later onCreateView calls for the same page to the
            // reuse branch above.
            answerCache.answerHandlers.put(position, answerHandler);
        }

        // Then inflate the activity_advanced_survey_layout
        LayoutInflater inflaterV = LayoutInflater.from(getActivity());
        View questionView = inflaterV.inflate(R.layout.activity_advanced_survey_layout, container, false);
        final LinearLayout answerContainer = (LinearLayout) questionView.findViewById(R.id.advanced_survey_answers);

        // A free-text question gets one input layout tagged with the handler's first answer, so
        // its handler must supply at least one answer.
        if (question.getQuestionType() == QuestionType.FREE_TEXT) {

            LinearLayout answerView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.activity_advanced_survey_edit_text, null);
            answerView.setTag(answerHandler.getAnswers().get(0));
            answerHandler.bindView(answerView);
            answerContainer.addView(answerView);

        } else {
            // One row per answer; each answer must be a Choice, since it is cast to read its text,
            // and its button is tagged with the answer before the handler binds it.
            for (int i = 0; i < answerHandler.getAnswers().size(); i++) {
                LinearLayout answerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.activity_advanced_survey_answer_view, answerContainer, false);
                TextView answer = (TextView) answerView.findViewById(R.id.advanced_survey_answer);
                answer.setText(((Choice) answerHandler.getAnswers().get(i)).getChoiceText());
                Button button = ((Button) answerView.findViewById(R.id.advanced_survey_check_button));
                button.setTag(answerHandler.getAnswers().get(i));
                answerHandler.bindButton(button);
                // A click anywhere on the row goes to AnswerClickListener, together with this
                // fragment and the page position.
                answerView.setOnClickListener(new AnswerClickListener(this, position));
                answerContainer.addView(answerView);
            }
        }

        TextView questionslabel = (TextView) questionView.findViewById(R.id.advanced_survey_question);
        // The question text and instructions come from the handler rather than from the question
        // object.
        questionslabel.setText(answerHandler.questionText);

        TextView instruction = (TextView) questionView.findViewById(R.id.advanced_survey_instructions);
        instruction.setText(answerHandler.getInstructions());

        return questionView;
    }
}
