package com.velnenor.xhs.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.experience.model.Offer;

/**
 * Shows the code of a voucher just reserved for an experience of the older model and how to
 * redeem it: offers with a redeem URL get "redeem now" and "later", others only OK. The offer is
 * looked up again by experience id when the dialog is created.
 */
public class VoucherReservedDialog extends DialogFragment {

    public static final String TAG = VoucherReservedDialog.class.getName();

    Offer offer;
    String voucherCode;
    String email;

    public static VoucherReservedDialog newInstance(String experienceId, String voucherCode, String email) {
        VoucherReservedDialog dialog = new VoucherReservedDialog();
        Bundle args = new Bundle();
        args.putString("experienceId", experienceId);
        args.putString("voucherCode", voucherCode);
        args.putString("email", email);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        voucherCode = getArguments().getString("voucherCode");
        email = getArguments().getString("email");
        Experience experience = ExperienceRepository.getInstance().getExperience(getArguments().getString("experienceId"));
        offer = experience != null ? experience.getOffer() : null;

        View view = getActivity().getLayoutInflater().inflate(R.layout.offer_voucher_reserved_dialog, null);
        ((TextView) view.findViewById(R.id.voucher_code_text)).setText(voucherCode);
        TextView redeemInfo = (TextView) view.findViewById(R.id.voucher_redeem_info);
        boolean urlVoucher = offer != null && offer.hasRedeemUrl();
        // The offer's own description wins over the generic text.
        if (offer != null && offer.getRedeemDescription() != null && !offer.getRedeemDescription().isEmpty()) {
            redeemInfo.setText(offer.getRedeemDescription());
        } else {
            redeemInfo.setText(urlVoucher ? R.string.url_voucher_redemption_text : R.string.plain_voucher_redemption_text);
        }
        View logoContainer = view.findViewById(R.id.loading_image_view_container);
        if (offer != null && offer.hasIconUrl()) {
            ((SimpleDraweeView) logoContainer.findViewById(R.id.image_view)).setImageURI(offer.getIconUrl());
        } else {
            logoContainer.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setTitle(getResources().getString(R.string.redeem_dialog_header_title));
        if (urlVoucher) {
            builder.setPositiveButton(R.string.redeem_now, new RedeemNowListener(this));
            builder.setNegativeButton(R.string.offer_later, null);
        } else {
            builder.setPositiveButton(R.string.generic_ok, null);
        }
        Dialog dialog = builder.create();
        // A tap outside does not close it; a button has to be used.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
