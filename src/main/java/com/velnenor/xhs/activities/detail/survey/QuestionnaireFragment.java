/*
 * Shows one page of the questionnaire pager. onAttach requires the host to implement
 * QuestionnaireFragmentListener, and onCreate relies on that. onCreate reads the page position
 * from the arguments and fetches the question and the shared AnswerStore from the host. It then
 * reuses the answer holder cached for that position, or builds one that matches the question type
 * and caches it, so a recreated page keeps the same holder and its answers. onCreateView lets the
 * holder draw the answer views, and validity changes from the holder are forwarded to the host to
 * enable or disable Next.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.AbstractQuestionnaire;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.ChoiceQuestionnaire;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.LimitedDateInputQuestionnaire;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.LimitedIntInputQuestionnaire;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.MultipleChoiceQuestionnaire;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.QuestionType;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.RankingChoiceQuestionnaire;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.TextBoxLimitedIntInput;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.YesNoQuestionnaire;

public final class QuestionnaireFragment extends Fragment implements ValidityListener {
    /**
     * Holder for this page's answers. It stays package-visible because the page listener reads it
     * to ask whether the page is answered.
     */
    BaseQuestionHolder presenter;
    private QuestionnaireFragmentListener listener;
    private AbstractQuestionnaire questionnaire;
    private AnswerStore answerStore;

    /**
     * The position goes into the arguments bundle rather than a field, because the framework keeps
     * arguments when it recreates a fragment.
     */
    public static QuestionnaireFragment newInstance(int adapterPosition) {
        QuestionnaireFragment questionnaireFragment = new QuestionnaireFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("questionnaire_position", adapterPosition);
        questionnaireFragment.setArguments(bundle);
        return questionnaireFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        BaseQuestionHolder presenter;
        BaseQuestionHolder baseQuestionHolder;
        super.onCreate(savedInstanceState);
        int i = getArguments().getInt("questionnaire_position");
        // listener is set in onAttach, which the fragment lifecycle runs before onCreate, so it is
        // not null here.
        this.questionnaire = this.listener.getQuestionnaire(i);
        this.answerStore = this.listener.getViewCache();
        AnswerStore answerStore2 = this.answerStore;
        FragmentActivity activity = getActivity();
        AbstractQuestionnaire question = this.questionnaire;
        // Holders are cached by page position in the AnswerStore, which outlives this fragment. A
        // page rebuilt by the pager therefore keeps earlier input.
        BaseQuestionHolder baseQuestionHolder2 = answerStore2.holders.get(i);
        if (baseQuestionHolder2 == null) {
            QuestionType questionType = question.getQuestionType();
            BaseQuestionHolder baseQuestionHolder3 = null;
            // Each question type is paired with a holder class, and the cast relies on the
            // questionnaire object matching its declared type. RATING and NUMBER, for example,
            // skip the Context argument.
            if (questionType == QuestionType.YES_NO) {
                baseQuestionHolder = new YesNoQuestionHolder(activity, (YesNoQuestionnaire) question, this);
            } else if (questionType == QuestionType.SINGLE_CHOICE) {
                baseQuestionHolder = new SingleChoiceQuestion(activity, (ChoiceQuestionnaire) question, this);
            } else if (questionType == QuestionType.MULTIPLE_CHOICES) {
                baseQuestionHolder = new MultipleChoiceHolder(activity, (MultipleChoiceQuestionnaire) question, this);
            } else if (questionType == QuestionType.RANKING) {
                baseQuestionHolder = new RankingQuestion(activity, (RankingChoiceQuestionnaire) question, this);
            } else if (questionType == QuestionType.RATING) {
                baseQuestionHolder = new RatingQuestion((ChoiceQuestionnaire) question, this);
            } else if (questionType == QuestionType.NUMBER) {
                baseQuestionHolder = new LimitedIntInputHolder((LimitedIntInputQuestionnaire) question, this);
            } else if (questionType == QuestionType.TEXT_BOX) {
                baseQuestionHolder = new TextBoxQuestion((TextBoxLimitedIntInput) question, this);
            } else if (questionType == QuestionType.YEAR) {
                baseQuestionHolder = new YearQuestion((LimitedIntInputQuestionnaire) question, this);
            } else if (questionType == QuestionType.DATE) {
                baseQuestionHolder = new DateInputHolder((LimitedDateInputQuestionnaire) question, this);
            } else if (questionType == QuestionType.DATE_TIME) {
                baseQuestionHolder = new DateTimeInputHolder((LimitedDateInputQuestionnaire) question, this);
            } else {
                baseQuestionHolder = baseQuestionHolder3;
            }
            // The new holder is cached before it is used, so the next fragment for this position
            // takes the reuse branch.
            answerStore2.holders.put(i, baseQuestionHolder);
            presenter = baseQuestionHolder;
        } else {
            presenter = baseQuestionHolder2;
        }
        this.presenter = presenter;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof QuestionnaireFragmentListener)) {
            throw new RuntimeException(context.toString() + " must implement QuestionnaireFragmentListener");
        }
        this.listener = (QuestionnaireFragmentListener) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the page view to its container itself.
        View inflate = inflater.inflate(R.layout.fragment_questionnaire_layout, container, false);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.advanced_survey_answers);
        // The holder fills the answers container with its own widgets; this needs the holder that
        // onCreate picked.
        this.presenter.renderChoices(linearLayout, getActivity(), inflater);
        ((TextView) inflate.findViewById(R.id.advanced_survey_question)).setText(this.questionnaire.getQuestion());
        ((TextView) inflate.findViewById(R.id.advanced_survey_instructions)).setText(this.presenter.getDescription(getActivity()));
        return inflate;
    }

    @Override
    public final void onValidityChanged(boolean z) {
        this.listener.setNextEnabled(z);
    }
}
