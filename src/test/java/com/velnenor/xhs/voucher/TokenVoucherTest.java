/*
 * Covers the "token" campaign in two cases. An offer that carries its token reserves and shows a
 * code directly. The gift offer, which has none, opens the enter-code prompt. Cancelling that
 * prompt must leave the action button enabled, and a new tap must show the prompt again. Typing a
 * token there yields the same code as before, with two posts to the campaign's reserve path in
 * all.
 */
package com.velnenor.xhs.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.dialog.EnterCodeDialog;
import com.velnenor.xhs.dialog.VoucherDialogFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TokenVoucherTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theOffersTokenReservesACodeAndWithoutOneTheEnteredCodeDoes() throws Exception {
        Host host = Vouchers.start("token");
        DetailActivity detail = Vouchers.reserve(host, "offer-token");
        host.pumpUntil(() -> Vouchers.shownCode(detail) != null, 10000);
        Taking.shot(Vouchers.shown(detail, VoucherDialogFragment.class), "token-code");
        assertEquals("TOKN-1001", Vouchers.shownCode(detail));
        Vouchers.shown(detail, VoucherDialogFragment.class).dismiss();
        host.back();

        // The gift offer has no token: the code prompt asks for one.
        DetailActivity gift = Vouchers.reserve(host, "offer-gift");
        // The prompt is found through EnterCodeDialog.findDialog on the gift activity's fragment
        // manager, here and in every later step.
        host.pumpUntil(() -> EnterCodeDialog.findDialog(gift.getSupportFragmentManager()) != null, 10000);
        // Cancelling the prompt gives the button back, and a new tap asks again.
        ((AlertDialog) EnterCodeDialog.findDialog(gift.getSupportFragmentManager()).getDialog())
                .getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The button is checked only once the prompt's fragment is gone, after up to 5000 ms.
        host.pumpUntil(() -> EnterCodeDialog.findDialog(gift.getSupportFragmentManager()) == null, 5000);
        assertTrue(Taking.button(gift).isEnabled());
        Taking.takePart(gift);
        host.pumpUntil(() -> EnterCodeDialog.findDialog(gift.getSupportFragmentManager()) != null, 10000);
        // The prompt's dialog is an AlertDialog. The text typed next starts with TOKEN-2024, the
        // same segment as the reserve path counted at the end, followed by a second code.
        Dialog prompt = EnterCodeDialog.findDialog(gift.getSupportFragmentManager()).getDialog();
        Taking.shot(prompt, "token-prompt");
        ((EditText) prompt.findViewById(R.id.enter_code_field)).setText("TOKEN-2024 GIFT-0001");
        ((AlertDialog) prompt).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pumpUntil(() -> Vouchers.shownCode(gift) != null, 10000);
        // One code per client and campaign: the entered token reserved it again.
        assertEquals("TOKN-1001", Vouchers.shownCode(gift));
        // Two posts, both to the same campaign path: one from the token offer, one from the token
        // typed into the prompt.
        assertEquals(2, backend.server.posted("/vouchers/TOKEN-2024/reserve").size());
    }
}
