/*
 * Answers the new-model fan survey through its screen and checks the result it hands back. A
 * category list screen runs first, and the wait ends once the repository holds nm-fan-survey. Only
 * then is the survey started, with just that experience id. The test picks a choice, submits,
 * types a free answer and submits again. It then reads the finishing activity's result code and
 * JSON extra.
 */
package com.velnenor.xhs.activities.newmodel.detail.survey;

import static com.velnenor.xhs.activities.detail.DetailSteps.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.newmodel.category.CategoryListActivity;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.Category;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The new-model survey screen (its start is its manifest declaration). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AdvancedSurveyFormsActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsTheStandInsQuestionsOneByOneAndReturnsTheAnswers() {
        Host host = new Host().screenshotsTo(new File("target/screens/newmodel-survey"));
        host.startMain(() -> true);
        // A list screen of the new model loads its experiences.
        host.start(new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("category", Category.NEWS));
        assertTrue(host.pumpUntil(() -> ExperienceRepository.getInstance().getExperience("nm-fan-survey") != null, 15000));

        // The started activity is kept, so later lookups use the survey itself rather than
        // whatever is on top.
        Activity survey = host.start(new Intent(RuntimeEnvironment.getApplication(), AdvancedSurveyFormsActivity.class)
                .putExtra("extra_experience_id", "nm-fan-survey"));
        // The result is ignored; the next line's assertion checks that the first question is
        // shown.
        host.pumpUntil(() -> find(survey.getWindow().getDecorView(), "Away team") != null, 3000);
        assertTrue(find(survey.getWindow().getDecorView(), "Who wins the final?") != null);
        View submit = survey.findViewById(R.id.advance_survey_choose_button);
        ((View) find(survey.getWindow().getDecorView(), "Away team").getParent()).performClick();
        // The submit button must be enabled once a choice row has been clicked.
        assertTrue(submit.isEnabled());
        submit.performClick();

        // The first submit moves on to the free-text question.
        host.pumpUntil(() -> find(survey.getWindow().getDecorView(), "Why?") != null, 3000);
        host.screenshotNow();
        ((EditText) survey.findViewById(R.id.advanced_survey_edit_text)).setText("Better defence");
        submit.performClick();

        // The second submit is on the last question, so the screen finishes.
        assertTrue(survey.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(survey).getResultCode());
        // One object per question in asked order: the picked choice's id for the first, the typed
        // text for the second.
        assertEquals("[{\"id\":\"q-team\",\"answers\":[\"c-away\"]},{\"id\":\"q-why\",\"answers\":[\"Better defence\"]}]",
                shadowOf(survey).getResultIntent().getStringExtra("surveyResults"));
    }
}
