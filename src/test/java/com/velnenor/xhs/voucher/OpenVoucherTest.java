/*
 * Reserves the "open" offer and checks the shown code. It then goes back, reserves the same offer
 * again and expects the same code, while the campaign's reserve path has received only one post.
 * The second showing must therefore come without a new request.
 */
package com.velnenor.xhs.voucher;

import static org.junit.Assert.assertEquals;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.dialog.VoucherDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class OpenVoucherTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void reservingShowsTheCodeAndReopeningShowsTheStoredCodeWithoutASecondReservation() throws Exception {
        Host host = Vouchers.start("open");
        DetailActivity detail = Vouchers.reserve(host, "offer-open");
        host.pumpUntil(() -> Vouchers.shownCode(detail) != null, 10000);
        Taking.shot(Vouchers.shown(detail, VoucherDialogFragment.class), "open-code");
        assertEquals("OPEN-0001", Vouchers.shownCode(detail));
        Vouchers.shown(detail, VoucherDialogFragment.class).dismiss();

        host.back();
        // The second wait and check use the activity this call returns, not the first one.
        DetailActivity again = Vouchers.reserve(host, "offer-open");
        host.pumpUntil(() -> Vouchers.shownCode(again) != null, 10000);
        assertEquals("OPEN-0001", Vouchers.shownCode(again));
        // One post for two reservations: the code shown the second time did not come from a new
        // reserve request.
        assertEquals(1, backend.server.posted("/vouchers/OPEN-2024/reserve").size());
    }
}
