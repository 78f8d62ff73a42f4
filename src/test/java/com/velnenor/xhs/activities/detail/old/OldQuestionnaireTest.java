/*
 * Drives an older survey experience from sign-in to the posted entry: the survey detail opens a
 * forms screen, a free-text form and a multiple-choice form are filled, and the terms dialog is
 * accepted back on the detail. Each step waits on host.pumpUntil for the next activity or text
 * before acting, because screens and texts appear only as the host pumps. At the end the test
 * reads what the Backend rule's server recorded.
 */
package com.velnenor.xhs.activities.detail.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.DetailSteps;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.AdvancedSurveyActivity;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.activities.detail.survey.AdvancedSurveyFormsActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class OldQuestionnaireTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void questionnaireFormsTakeTheAnswerAndTheEntryIsSentWithIt() throws Exception {
        Taking.signIn();
        Host host = new Host().screenshotsTo(new File("target/screens-old-questionnaire"));
        Taking.startMain(host);
        Activity survey = OldDetail.open(host, "Old survey");
        assertTrue(survey instanceof AdvancedSurveyActivity);
        // The forms activity can be on top before its first question is drawn, so the wait needs
        // both the activity and the question text.
        survey.findViewById(R.id.ui_action_button).performClick();
        host.pumpUntil(() -> host.top() instanceof AdvancedSurveyFormsActivity
                && DetailSteps.find(host.top().getWindow().getDecorView(), "Your favourite band?") != null, 5000);
        Activity forms = host.top();
        ((EditText) forms.findViewById(R.id.advanced_survey_edit_text)).setText("The Beatles");
        host.screenshotNow();
        // With text entered, Next moves from the free-text form to the multiple-choice form, whose
        // hint is checked next.
        forms.findViewById(R.id.advance_survey_choose_button).performClick();
        // A multiple choice form that asks for no number takes any, at least one.
        assertTrue(host.pumpUntil(() -> DetailSteps.find(forms.getWindow().getDecorView(), "Select at least 1") != null, 5000));
        // Two answers are ticked, which satisfies "at least 1".
        DetailSteps.tap(forms, "At home");
        DetailSteps.tap(forms, "On the go");
        forms.findViewById(R.id.advance_survey_choose_button).performClick();
        // The last Next closes the forms and returns to the survey, which shows the terms dialog,
        // so the wait needs both.
        host.pumpUntil(() -> host.top() == survey && ShadowAlertDialog.getLatestAlertDialog() != null, 5000);

        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(DetailSteps.find(terms.getWindow().getDecorView(), "Survey terms.") != null);
        // The entry is posted only after the terms are accepted, hence the longer wait for the
        // first recorded post.
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pumpUntil(() -> !backend.server.posted("/events/EVT-SURVEY-1/participants").isEmpty(), 10000);
        // The post body is JSON whose "data" field is itself a string, so only the presence of
        // each answer is checked.
        JSONObject posted = new JSONObject(backend.server.posted("/events/EVT-SURVEY-1/participants").get(0));
        assertTrue(posted.getString("data").contains("The Beatles"));
        assertTrue(posted.getString("data").contains("A3"));
    }
}
