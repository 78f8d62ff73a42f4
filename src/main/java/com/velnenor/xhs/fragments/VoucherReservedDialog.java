/*
 * Shows a reserved voucher's code and redemption text in an alert dialog. The buttons depend on
 * the voucher's kind, and a logo is loaded asynchronously when the voucher has a logo URL.
 * showDialog adds the fragment under TAG only if no fragment with that tag is already attached.
 * onCreate closes any instance that has no voucher. Two static helpers take the dialog as an
 * argument: one starts an activity and ignores a missing handler, the other dismisses only when a
 * dialog window exists.
 */
package com.velnenor.xhs.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.imageloader.ImageLoader;
import com.velnenor.xhs.imageloader.ImageSize;
import com.velnenor.xhs.imageloader.impl.ImageLoaderFactory;
import com.velnenor.xhs.imageloader.impl.target.ImageViewTarget;
import com.velnenor.xhs.voucher.VoucherType;

public class VoucherReservedDialog extends DialogFragment {
    /**
     * Serves as the fragment tag, both when showing the dialog and when showDialog looks for an
     * instance already attached.
     */
    static final String TAG = VoucherReservedDialog.class.getName();
    /**
     * Null only when the object was built through the no-argument constructor, which is the one
     * the framework calls when it recreates the fragment. onCreateDialog dereferences it, so
     * onCreate turns dialog mode off first in that case.
     */
    final VoucherType voucher;
    ImageView logoView;
    private final int layoutResId;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; it leaves the
     * voucher null.
     */
    public VoucherReservedDialog() {
        this(null);
    }

    public VoucherReservedDialog(VoucherType type) {
        voucher = type;
        layoutResId = R.layout.offer_voucher_reserved_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has no voucher: it closes, and the screen's
        // button shows it again.
        if (voucher == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the view is handed to the AlertDialog builder as its
        // custom content. A null result falls back to the superclass's default dialog.
        View dialog = getActivity().getLayoutInflater().inflate(layoutResId, null);
        Dialog retDialog;
        if (dialog != null) {
            String code = voucher.getCode();
            TextView textview = (TextView)dialog.findViewById(R.id.voucher_code_text);
            textview.setText(code);
            TextView redeemText = (TextView)dialog.findViewById(R.id.voucher_redeem_info);
            redeemText.setText(R.string.url_voucher_redemption_text);
            logoView = (ImageView)dialog.findViewById(R.id.voucher_Logo);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(dialog);
            builder.setTitle(getResources().getString(R.string.redeem_dialog_header_title));
            // An identity comparison picks the buttons. URL redemption keeps the redemption text
            // set above and gets redeem-now and later buttons. A plain voucher gets its own text
            // and a single OK button. Any other value gets no buttons and a warning text.
            if (voucher == VoucherType.URLREDEMPTION) {
                builder.setPositiveButton(R.string.redeem_now, new RedeemClickListener(this));
                builder.setNegativeButton(R.string.offer_later, new LaterClickListener(this));
            } else if (voucher == VoucherType.PLAIN) {
                redeemText.setText(R.string.plain_voucher_redemption_text);
                builder.setPositiveButton(android.R.string.ok, new OkClickListener(this));
            } else {
                String tag = TAG;
                redeemText.setText("Warning! Unknown voucher type");
            }
            if (voucher.getLogoUrl() != null) {
                ImageLoader imageLoader = ImageLoaderFactory.getImageLoader(getActivity());
                // The target receives a main-looper handler because the ImageView may only be
                // touched on the UI thread, while the load finishes later.
                ImageViewTarget target = new ImageViewTarget(logoView, new Handler(Looper.getMainLooper()));
                imageLoader.loadImage(voucher.getLogoUrl(), target, ImageSize.SMALL, new ImageLoadCallback(this));
            }

            AlertDialog dialogFragment = builder.create();
            // Only touches outside the dialog are disabled; the back key can still cancel it.
            dialogFragment.setCanceledOnTouchOutside(false);
            retDialog = dialogFragment;
        } else {
            retDialog = super.onCreateDialog(savedInstanceState);
        }
        return retDialog;
    }

    public final void showDialog(FragmentManager manager) {
        // A fragment already attached under TAG means a dialog is showing or pending, so a second
        // show is skipped and duplicates never stack.
        if (manager.findFragmentByTag(TAG) != null) {
            String tag = TAG;
        } else {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            show(fragmentTransaction, TAG);
        }
    }

    // Starts the activity for the intent; a missing handler activity is ignored.
    static void startActivitySafely(VoucherReservedDialog dialog, Intent intent) {
        try {
            dialog.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String tag = TAG;
            new StringBuilder("Failed to start activity with url: ").append(intent.getData());
        }
    }

    static void dismissIfShowing(VoucherReservedDialog dialog) {
        // getDialog is null when onCreate turned off dialog mode, or before the window has been
        // created. In those cases dismiss is not called.
        if (dialog.getDialog() != null) {
            dialog.dismiss();
        }
    }
}
