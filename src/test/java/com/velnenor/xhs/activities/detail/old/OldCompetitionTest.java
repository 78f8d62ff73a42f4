/*
 * Covers the competition screen of the older detail model, reached through OldDetail from the
 * entrance list instead of through DetailIntentFactory. It checks the screen's title and body
 * text, then answers the question dialog by choosing the second alternative and ticking the terms
 * box. It waits for the status line to show the submitted message, then checks the body the server
 * received at the trivia event's path.
 */
package com.velnenor.xhs.activities.detail.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.DetailSteps;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.CompetitionActivity;
import com.velnenor.xhs.activities.detail.action.Taking;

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
public class OldCompetitionTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void competitionShowsTheExperienceSubmitsTheChosenAnswerAndSaysSo() throws Exception {
        Taking.signIn();
        Host host = new Host().screenshotsTo(new File("target/screens-old-detail"));
        Taking.startMain(host);
        // The older API takes part by experience id, so its id (old-experiences.json) is one the stand-in knows as an event.
        Activity detail = OldDetail.open(host, "Old quiz");
        assertTrue(detail instanceof CompetitionActivity);
        assertEquals("Old quiz", ((TextView) detail.findViewById(R.id.card_title_main)).getText().toString());
        assertEquals("Old quiz, the details.", ((TextView) detail.findViewById(R.id.ui_activity_detail_content)).getText().toString());

        detail.findViewById(R.id.ui_action_button).performClick();
        host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(DetailSteps.find(question.getWindow().getDecorView(), "Sky colour?") != null);
        // The second alternative is chosen by view id, and the server then records score "1".
        question.findViewById(R.id.ui_competition_dialog_question_alternative2).performClick();
        // The terms checkbox sits in the question dialog itself and is ticked before the positive
        // button.
        question.findViewById(R.id.ui_competition_dialog_termsconditions_checkbox).performClick();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The status view and its expected text are read once before the wait, so the lambda
        // compares against fixed objects.
        TextView status = detail.findViewById(R.id.ui_card_experience_status_dropdown_text);
        String done = detail.getString(R.string.contest_successfully_submitted);
        // The wait allows up to 10 s for the post and the status update.
        host.pumpUntil(() -> done.equals(status.getText().toString()), 10000);
        host.screenshotNow();
        assertEquals(done, status.getText().toString());
        JSONObject posted = new JSONObject(backend.server.posted("/events/EVT-TRIVIA-1/participants").get(0));
        assertEquals("user-1001", posted.getString("userId"));
        assertEquals("1", posted.getString("score"));
    }
}
