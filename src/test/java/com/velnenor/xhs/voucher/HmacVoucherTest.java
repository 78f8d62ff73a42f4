/*
 * Follows the "hmac" voucher offer twice. The first time no companion package is installed:
 * reserving shows the download-pass dialog and nothing is posted to the campaign's reserve path.
 * The second time, that package is installed and its VoucherService is bound, and tapping the
 * action shows the voucher dialog with the expected code. Screenshots are taken of both dialogs.
 */
package com.velnenor.xhs.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.velnenor.voucherserver.VoucherService;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.dialog.DownloadPassDialogFragment;
import com.velnenor.xhs.dialog.VoucherDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HmacVoucherTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void withoutTheCompanionAppItsDownloadShowsAndWithItItsServiceGivesTheCode() throws Exception {
        Host host = Vouchers.start("hmac");
        DetailActivity detail = Vouchers.reserve(host, "offer-hmac");
        // The result of pumpUntil is not checked here; the assertNotNull after it is what fails if
        // the dialog never shows.
        host.pumpUntil(() -> Vouchers.shown(detail, DownloadPassDialogFragment.class) != null, 10000);
        assertNotNull(Vouchers.shown(detail, DownloadPassDialogFragment.class));
        Taking.shot(Vouchers.shown(detail, DownloadPassDialogFragment.class), "hmac-download");
        // Zero posts shows that no reservation request went out while the companion package was
        // missing.
        assertEquals(0, backend.server.posted("/vouchers/HMAC-2024/reserve").size());
        // Dismissed so that the second tap starts with no download dialog showing.
        Vouchers.shown(detail, DownloadPassDialogFragment.class).dismiss();

        // The companion app is installed; its voucher service is found as the code binds it.
        ComponentName pass = new ComponentName("com.velnenor.xperialounge.services", "com.velnenor.voucherserver.VoucherService");
        // Once a PackageInfo is registered under the service's package name, Robolectric's package
        // manager reports that package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pass.getPackageName();
        info.versionCode = 1;
        info.versionName = "1.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Robolectric hands this binder, from a VoucherService set up in the test process, to any
        // bindService call for that component. The app therefore talks to the service class
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(pass,
                Robolectric.setupService(VoucherService.class).onBind(new Intent().setComponent(pass)));
        Taking.takePart(detail);
        // As above, the wait result is ignored; the final assertEquals fails if no code appears
        // within 10 000 ms.
        host.pumpUntil(() -> Vouchers.shownCode(detail) != null, 10000);
        Taking.shot(Vouchers.shown(detail, VoucherDialogFragment.class), "hmac-code");
        assertEquals("HMAC-2001", Vouchers.shownCode(detail));
    }
}
