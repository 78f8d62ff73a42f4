package com.velnenor.xhs.activities.detail.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.DetailSteps;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.widget.ViewIndicator;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class QuestionnaireTest {
    @Rule
    public Backend backend = new Backend();

    private Host host;

    @Test
    public void signedInUserAnswersEveryQuestionTypeAndTheAnswersAreSubmitted() throws Exception {
        Taking.signIn();
        host = new Host().screenshotsTo(new File("target/screens-survey"));
        Taking.startMain(host);
        DetailActivity detail = Taking.open(host, "survey-all");
        Taking.takePart(detail);
        assertTrue(host.pumpUntil(() -> host.top() instanceof QuestionnaireActivity, 3000));

        // Close half-way: back on the detail screen, nothing sent, the survey can be started again.
        choose("Large");
        next(1);
        tap(host.top().findViewById(R.id.advance_survey_cancel_button));
        assertTrue(host.pumpUntil(() -> host.top() == detail, 3000));
        assertTrue(backend.server.posted("/events/EVT-SURVEY-1/participants").isEmpty());
        assertEquals(null, Taking.status(detail));
        assertTrue(Taking.button(detail).isEnabled());
        Taking.takePart(detail);
        assertTrue(host.pumpUntil(() -> host.top() instanceof QuestionnaireActivity, 3000));

        ViewPager pager = host.top().findViewById(R.id.questionnaire_view_pager);
        ViewIndicator dots = host.top().findViewById(R.id.advanced_survey_view_indicator_dots);
        assertEquals(10, dots.mPageCount);

        choose("Standard");
        next(1);
        // An empty required answer does not move on: Next is off and a tap on it stays here.
        assertFalse(nextButton().isEnabled());
        tap(nextButton());
        host.pumpUntil(() -> false, 300);
        assertEquals(1, pager.getCurrentItem());
        choose("Photos");
        choose("Music");
        next(2);
        choose("Yes, please");
        next(3);
        assertFalse(nextButton().isEnabled());
        ((EditText) host.top().findViewById(R.id.advanced_survey_edit_text)).setText("Longer battery life");
        next(4);
        next(5); // date: today
        next(6); // date and time: now
        typeInEmptyBox("12");
        next(7);
        choose("Camera");
        choose("Battery");
        choose("Screen");
        next(8);
        choose("4");
        next(9);

        // The stand-in is unreachable when the answers are sent: they are kept, and the next tap
        // on the button sends them without the questionnaire.
        int port = Integer.parseInt(backend.server.base().replaceAll(".*:", ""));
        backend.server.stop();
        tap(nextButton());
        assertTrue(host.pumpUntil(() -> host.top() == detail && Taking.button(detail).isEnabled(), 20000));
        assertEquals(null, Taking.status(detail));
        backend.server = new BackendServer(port, backend.data).start();
        Taking.takePart(detail);
        host.pumpUntil(() -> "Thank you for your answers!".equals(Taking.status(detail)), 5000);
        assertEquals("Thank you for your answers!", Taking.status(detail));
        assertTrue(host.top() == detail);
        JSONObject posted = new JSONObject(backend.server.posted("/events/EVT-SURVEY-1/participants").get(0));
        assertEquals("user-1001", posted.getString("userId"));
        JSONObject answers = new JSONObject(posted.getString("data"));
        assertEquals("1", answers.getString("q1c2"));
        assertEquals("1", answers.getString("q2c1"));
        assertEquals("1", answers.getString("q2c2"));
        assertEquals("1", answers.getString("q3"));
        assertEquals("Longer battery life", answers.getString("q4"));
        assertTrue(answers.getString("q5").startsWith(Calendar.getInstance().get(Calendar.YEAR) + ":"));
        assertTrue(answers.getString("q6").contains(" Time: "));
        assertEquals("12", answers.getString("q7"));
        assertEquals("1", answers.getString("q8c2"));
        assertEquals("2", answers.getString("q8c1"));
        assertEquals("3", answers.getString("q8c3"));
        assertEquals("1", answers.getString("r4"));
        // The year picker keeps to 1920..2015: the answer is the year it shows, not this year.
        assertEquals("2015", answers.getString("q10"));
        assertEquals(13, answers.length());

        host.back();
        assertEquals("You have already answered this survey.", Taking.status(Taking.open(host, "survey-all")));
    }

    private View nextButton() {
        return host.top().findViewById(R.id.advance_survey_choose_button);
    }

    /** Taps the Select button of the choice with this text on the current page. */
    private void choose(String text) {
        View answer = DetailSteps.find(host.top().getWindow().getDecorView(), text);
        tap(((View) answer.getParent()).findViewById(R.id.advanced_survey_check_button));
    }

    /** Types into the shown, still empty text box (the pager keeps the pages beside the current one). */
    private void typeInEmptyBox(String text) {
        ViewPager pager = host.top().findViewById(R.id.questionnaire_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            EditText edit = pager.getChildAt(i).findViewById(R.id.advanced_survey_edit_text);
            if (edit != null && edit.isShown() && edit.getText().length() == 0) {
                edit.setText(text);
            }
        }
    }

    /** Next, then waits for the page. */
    private void next(int page) {
        ViewPager pager = host.top().findViewById(R.id.questionnaire_view_pager);
        assertTrue("Next on page " + (page - 1), nextButton().isEnabled());
        tap(nextButton());
        // Frames are drawn as on a device, so the smooth scroll runs (computeScroll is called from draw).
        host.pumpUntil(() -> Host.render(host.top().getWindow().getDecorView()) != null && pager.getScrollX() == page * pager.getWidth(), 3000);
        assertEquals(page + " " + page * pager.getWidth(), pager.getCurrentItem() + " " + pager.getScrollX());
        host.screenshotNow();
    }

    /** A finger's tap: unlike performClick, it does nothing on a disabled view. */
    private void tap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.pumpUntil(() -> false, 50);
    }
}
