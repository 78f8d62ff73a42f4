package com.velnenor.xhs.voucher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.detail.action.Taking;
import com.velnenor.xhs.dialog.VoucherDialogFragment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The steps of the voucher tests: a signed-in start, an offer's "Next", the dialogs it shows. */
final class Vouchers {

    private Vouchers() {
    }

    /** Signed in, phone access granted, on the main screen. */
    static Host start(String name) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Taking.signIn();
        Host host = new Host().screenshotsTo(new File("target/screens-voucher-" + name));
        Taking.startMain(host);
        return host;
    }

    /** Opens the offer and taps its action button (accepting the terms). */
    static DetailActivity reserve(Host host, String experienceId) {
        DetailActivity detail = Taking.open(host, experienceId);
        Taking.takePart(detail);
        return detail;
    }

    /** The showing dialog of a dialog fragment of this type, or null. */
    static Dialog shown(DetailActivity a, Class<? extends DialogFragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            Dialog d = type.isInstance(f) ? ((DialogFragment) f).getDialog() : null;
            if (d != null && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** The code in the shown voucher dialog, or null. */
    static String shownCode(DetailActivity a) {
        Dialog d = shown(a, VoucherDialogFragment.class);
        return d == null ? null : ((TextView) d.findViewById(R.id.voucher_code_text)).getText().toString();
    }
}
