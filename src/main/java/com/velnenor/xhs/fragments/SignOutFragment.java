/*
 * Shows the sign-out layout and forwards its two buttons to the host activity. onAttach takes the
 * host as the SignOutListener, and the click listeners created in onCreateView call it through the
 * listener field.
 */
package com.velnenor.xhs.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.sonyericsson.xhs.R;

/**
 * Asks the user to confirm or cancel signing out.
 */
public final class SignOutFragment extends Fragment {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the buttons'
     * click listeners find it set.
     */
    SignOutListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle outState) {
        View v = inflater.inflate(R.layout.fragment_sign_out_layout, container, false);
        Button okButton = (Button) v.findViewById(R.id.sign_out_confirm);
        okButton.setOnClickListener(new ConfirmClickListener(this));

        Button cancelButton = (Button) v.findViewById(R.id.sign_out_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        return v;
    }

    /**
     * Called when a fragment is first attached to its context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SignOutListener) {
            this.listener = (SignOutListener) context;
        } else {
            // A host that does not implement SignOutListener fails at attach time rather than on
            // the first click.
            throw new RuntimeException(context.toString()
                    + " must implement SignOutListener");
        }
    }
}
