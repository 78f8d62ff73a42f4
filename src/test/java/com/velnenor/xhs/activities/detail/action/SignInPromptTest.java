/*
 * Runs both sign-in orders of the action row with no user signed in. The trivia asks its question
 * first and only then sends the user to sign in, dropping the answer. The lottery sends the user
 * to sign in before anything else and posts the held entry once the user is signed in and back.
 * The final asserts count what the server got: one lottery entry and no trivia entry.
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
import com.velnenor.xhs.activities.settings.UserActivity;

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
public class SignInPromptTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void withoutSignInTheCodesSignInComesFirstAndAWaitingEntryIsSentOnceSignedIn() throws Exception {
        Host host = new Host().screenshotsTo(new File("target/screens-signin-prompt"));
        Taking.startMain(host);

        // The trivia asks its question first and wants the sign-in for the answer, which is dropped.
        DetailActivity trivia = Taking.open(host, "comp-trivia");
        Taking.takePart(trivia);
        // The question is the latest alert dialog; the wait allows up to 2 s for it to appear.
        host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 2000);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // The "Blue" option is found by its text and picked before confirming.
        DetailSteps.find(question.getWindow().getDecorView(), "Blue").performClick();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the answer without a signed-in user brings up the sign-in screen.
        host.pumpUntil(() -> host.top() instanceof UserActivity, 3000);
        assertTrue(host.top() instanceof UserActivity);
        // These two back steps leave the sign-in screen and then the trivia detail screen.
        host.back();
        host.back();

        // The lottery wants the sign-in before the entry, and sends it when the user comes back signed in.
        DetailActivity lottery = Taking.open(host, "lottery-phone");
        Taking.takePart(lottery);
        host.pumpUntil(() -> host.top() instanceof UserActivity, 3000);
        // The generic sign-in message, not the video one GateTest checks.
        assertEquals(R.string.sign_in_needed_message_generic, host.top().getIntent().getIntExtra("signInMessageResId", 0));
        // Waiting for the sign-in button makes sure the screen is laid out before checking that
        // nothing was posted.
        host.pumpUntil(() -> host.top().findViewById(R.id.login_google).isShown(), 5000);
        assertTrue(host.top().findViewById(R.id.login_google).isShown());
        // Nothing under /events/ has been posted yet, so the lottery entry is still held.
        assertTrue(backend.server.posted.keySet().stream().noneMatch(p -> p.startsWith("/events/")));
        // Stores the account and notifies the session listeners while the sign-in screen is still
        // on top.
        Taking.signIn();
        // Going back to the lottery detail screen lets it send the held entry.
        host.back();
        host.pumpUntil(() -> "Thank you for taking part!".equals(Taking.status(lottery)), 5000);
        assertEquals("Thank you for taking part!", Taking.status(lottery));
        // Exactly one lottery entry, so the held entry is sent once.
        assertEquals(1, backend.server.posted("/events/EVT-LOTTERY-1/participants").size());
        assertTrue(backend.server.posted("/events/EVT-TRIVIA-1/participants").isEmpty());
    }
}
