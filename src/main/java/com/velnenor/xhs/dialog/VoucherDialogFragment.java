/*
 * Shows a reserved voucher for an experience looked up by id, with its code, redeem description,
 * optional icon, and buttons that depend on whether the voucher has a redeem URL. onCreateDialog
 * stores the voucher and code in fields that the redeem listener reads, and fillRedeemUrl merges
 * the code into the URL. When the experience or voucher is missing, an empty dialog is returned
 * and flagged so that onActivityCreated closes it.
 */
package com.velnenor.xhs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.modules.offer.GenericVoucher;

public class VoucherDialogFragment extends DialogFragment {

    public static VoucherDialogFragment newInstance(String experienceId, String voucherCode) {
        VoucherDialogFragment fragment = new VoucherDialogFragment();
        Bundle args = new Bundle();
        args.putString("experienceId", experienceId);
        args.putString("voucherCode", voucherCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.experienceId = getArguments().getString("experienceId");
        this.voucherCode = getArguments().getString("voucherCode");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateDialog has already run by this point, so the flag it set decides whether the
        // empty placeholder dialog is closed at once.
        if (this.dismissWhenCreated) {
            dismissDialog();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Experience experience = ExperienceRepository.getInstance().getExperienceById(this.experienceId);
        if (experience == null || experience.module.getVoucher() == null) {
            this.dismissWhenCreated = true;
            // A bare dialog is still returned because this method must return one;
            // onActivityCreated closes it.
            return new AlertDialog.Builder(getActivity()).create();
        }
        this.dismissWhenCreated = false;
        View view = getActivity().getLayoutInflater().inflate(R.layout.offer_voucher_reserved_dialog, null);
        this.voucher = experience.module.getVoucher();
        if (view != null) {
            if (this.voucherCode != null) {
                ((TextView) view.findViewById(R.id.voucher_code_text)).setText(this.voucherCode);
            }
            TextView redeemDescriptionView = (TextView) view.findViewById(R.id.voucher_redeem_info);
            // A non-empty redeem description is shown as it is; otherwise a generic text is used,
            // one for vouchers with a redeem URL and one for plain codes.
            if (this.voucher.getRedeemDescription() == null || this.voucher.getRedeemDescription().isEmpty()) {
                if (this.voucher.hasRedeemUrl()) {
                    redeemDescriptionView.setText(R.string.url_voucher_redemption_text);
                } else {
                    redeemDescriptionView.setText(R.string.plain_voucher_redemption_text);
                }
            } else {
                redeemDescriptionView.setText(this.voucher.getRedeemDescription());
            }
            this.loadingContainer = view.findViewById(R.id.loading_image_view_container);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(view);
            builder.setTitle(getResources().getString(R.string.redeem_dialog_header_title));
            if (this.voucher.hasRedeemUrl()) {
                builder.setPositiveButton(R.string.redeem_now, new RedeemClickListener(this));
                builder.setNegativeButton(R.string.offer_later, new DismissClickListener(this));
            } else {
                builder.setPositiveButton(R.string.generic_ok, new ConfirmClickListener(this));
            }
            View loadingView = this.loadingContainer;
            // The icon loads into the drawee inside the loading container; with no icon URL the
            // whole container is hidden.
            if (this.voucher.hasIconUrl()) {
                ((SimpleDraweeView) this.loadingContainer.findViewById(R.id.image_view)).setImageURI(this.voucher.getIconUrl());
            } else {
                loadingView.setVisibility(View.GONE);
            }
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
        // Reached only if inflation gave no view; the default dialog is then used without any
        // voucher content.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    /**
     * Puts the voucher code into the redeem url: "{code}" takes the whole code, otherwise
     * each "{n}" takes the next n characters of the code with its dashes removed.
     */
    public static String fillRedeemUrl(String voucherCode, String redeemUrl) {
        int startBrace;
        int endBrace;
        if (redeemUrl.contains("{code}")) {
            return redeemUrl.replace("{code}", voucherCode);
        }
        // Only the first '{' and the first '}' are examined each round, so placeholders are
        // consumed from left to right.
        startBrace = redeemUrl.indexOf('{');
        endBrace = redeemUrl.indexOf('}');
        // Dashes are dropped so lengths count only code characters: "AB-CD-EF" becomes "ABCDEF".
        String voucher = voucherCode.replace("-", "");
        int i = 0;
        // The loop ends when no brace pair remains, when the braces are out of order, or when the
        // code is used up; a '{' at index 0 is not treated as a placeholder.
        while (startBrace > 0 && endBrace > 0 && startBrace < endBrace) {
            if (i >= voucher.length()) {
                break;
            }
            int replacementLength;
            try {
                // Any text between the braces that is not an integer stops filling and returns the
                // URL as filled so far.
                replacementLength = Integer.parseInt(redeemUrl.substring(startBrace + 1, endBrace));
            } catch (NumberFormatException e) {
                new StringBuilder("Unable to parse int in redeem url: ").append(e.getMessage());
                return redeemUrl;
            }
            int count = voucher.length();
            int endOfSeq = i + replacementLength;
            // Clamps to the end of the code, e.g. with code length 6, i at 4 and placeholder {3},
            // only characters 4 and 5 are taken.
            if (endOfSeq <= count) {
                count = endOfSeq;
            }
            // Worked example: "x?a={2}&b={4}" with code "AB-CD-EF" becomes "x?a=AB&b=CDEF" after
            // two rounds.
            redeemUrl = redeemUrl.replaceFirst("\\{" + replacementLength + "\\}", voucher.substring(i, count));
            startBrace = redeemUrl.indexOf('{');
            endBrace = redeemUrl.indexOf('}');
            // i advances by the full placeholder length even when the take was clamped, so the
            // length check at the top stops the loop.
            i = endOfSeq;
        }
        return redeemUrl;
    }

    /**
     * Dismisses only when a dialog exists, so calling it on a fragment with no dialog does
     * nothing.
     */
    final void dismissDialog() {
        if (getDialog() != null) {
            dismiss();
        }
    }

    private static final String TAG = VoucherDialogFragment.class.getName();
    private String experienceId;
    private View loadingContainer;
    /**
     * Null when the fragment was created without a code; package-visible so RedeemClickListener
     * can read it.
     */
    String voucherCode;
    private boolean dismissWhenCreated;
    /**
     * Set in onCreateDialog only when the voucher is found; RedeemClickListener reads its redeem
     * URL.
     */
    GenericVoucher voucher;
}
