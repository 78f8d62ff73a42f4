/*
 * Enters the older lottery with a prize. The action button opens the prize picker, where the test
 * pages to the second prize and chooses it, and the same lottery screen returns to the top with
 * its terms dialog. Accepting the terms posts the entry and sets the thank-you status, and the
 * posted data field carries "P2" for the chosen prize.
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
import com.velnenor.xhs.activities.detail.LotteryActivity;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.activities.detail.prizepicker.PrizePickerActivity;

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
public class OldLotteryTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void lotteryPicksAPrizeAcceptsTheTermsAndEntersWithIt() throws Exception {
        Taking.signIn();
        Host host = new Host().screenshotsTo(new File("target/screens-old-lottery"));
        Taking.startMain(host);
        Activity lottery = OldDetail.open(host, "Old lottery");
        assertTrue(lottery instanceof LotteryActivity);
        lottery.findViewById(R.id.ui_action_button).performClick();
        // The action button opens the prize picker as a separate activity.
        host.pumpUntil(() -> host.top() instanceof PrizePickerActivity, 5000);
        Activity picker = host.top();
        // "1 / 2" means the picker starts on the first of two prizes.
        assertEquals("1 / 2", ((TextView) picker.findViewById(R.id.view_indicator_text)).getText().toString());
        // next moves to the second prize, and the wait lasts until its "Headphones" text is in the
        // view.
        picker.findViewById(R.id.next_button).performClick();
        host.pumpUntil(() -> DetailSteps.find(picker.getWindow().getDecorView(), "Headphones") != null, 2000);
        host.screenshotNow();
        picker.findViewById(R.id.chooseButton).performClick();
        // Both conditions must hold: the picker has returned to the same lottery instance, and the
        // terms dialog is showing.
        host.pumpUntil(() -> host.top() == lottery && ShadowAlertDialog.getLatestAlertDialog() != null, 5000);

        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(DetailSteps.find(terms.getWindow().getDecorView(), "Lottery terms.") != null);
        // Unlike the offer's terms, this dialog is accepted with its positive button alone, which
        // sends the entry.
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView status = lottery.findViewById(R.id.ui_card_experience_status_dropdown_text);
        String thanks = lottery.getString(R.string.lottery_status_message_thank_you);
        // The wait allows up to 10 s for the post and the thank-you status.
        host.pumpUntil(() -> thanks.equals(status.getText().toString()), 10000);
        assertEquals(thanks, status.getText().toString());
        JSONObject posted = new JSONObject(backend.server.posted("/events/EVT-LOTTERY-1/participants").get(0));
        // "P2" is the data sent for the second prize chosen in the picker.
        assertEquals("P2", posted.getString("data"));
    }
}
