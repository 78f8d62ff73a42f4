/*
 * Walks a signed-in user through the trivia: reading the terms through their link, being asked to
 * accept them on the first button tap, answering the question and seeing the entry submitted. Each
 * dialog is taken as the latest alert dialog, and the wait for the question compares against the
 * terms dialog to get past it, so the steps must run in this order. The posted body is checked for
 * the user id and a score of "1" after choosing "Blue", and reopening the experience shows the
 * already-entered status.
 */
package com.velnenor.xhs.activities.detail.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.DetailSteps;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;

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
public class TriviaTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void signedInUserReadsTheTermsAnswersAndReopeningShowsTheEntry() throws Exception {
        Taking.signIn();
        Host host = new Host().screenshotsTo(new File("target/screens-trivia"));
        Taking.startMain(host);
        DetailActivity detail = Taking.open(host, "comp-trivia");
        assertEquals("COMPETE", Taking.button(detail).getText().toString());

        // The terms: the link shows them; the first tap asks to accept them, the second competes.
        detail.findViewById(R.id.accept_terms_text_with_link).performClick();
        // The terms link opens an alert dialog; the wait allows up to 2 s.
        host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 2000);
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        // Taking.shot writes the dialog's window to a PNG, because host screenshots show only the
        // activity.
        Taking.shot(terms, "trivia-terms");
        assertTrue(DetailSteps.find(terms.getWindow().getDecorView(), "Terms: one entry per person. Void where prohibited.") != null);
        // The negative button closes the terms without accepting them, so the next tap still asks
        // for acceptance.
        terms.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The first tap on COMPETE changes the button to the accept-terms label instead of
        // competing.
        Taking.button(detail).performClick();
        assertEquals("I ACCEPT THE TERMS AND CONDITIONS", Taking.button(detail).getText().toString());
        Taking.button(detail).performClick();
        // The terms dialog stays the latest until a new one shows, so waiting for a different
        // dialog waits for the question.
        host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != terms, 2000);

        AlertDialog trivia = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(DetailSteps.find(trivia.getWindow().getDecorView(), "Which colour is the sky on a clear day?") != null);
        // Confirm stays disabled until an option is chosen.
        assertTrue(!trivia.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        DetailSteps.find(trivia.getWindow().getDecorView(), "Blue").performClick();
        Taking.shot(trivia, "trivia-question");
        trivia.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pumpUntil(() -> "Your entry was submitted.".equals(Taking.status(detail)), 5000);
        assertEquals("Your entry was submitted.", Taking.status(detail));
        JSONObject posted = new JSONObject(backend.server.posted("/events/EVT-TRIVIA-1/participants").get(0));
        assertEquals("user-1001", posted.getString("userId"));
        // The score arrives as the string "1" for the "Blue" answer.
        assertEquals("1", posted.getString("score"));
        host.screenshotNow();

        host.back();
        DetailActivity again = Taking.open(host, "comp-trivia");
        // The reopened screen reports the earlier entry instead of offering to compete.
        assertEquals("You have already entered this competition.", Taking.status(again));
    }
}
