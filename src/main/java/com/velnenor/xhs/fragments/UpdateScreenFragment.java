/*
 * Shows an update prompt whose decline button reads as exit for a forced update and as a later
 * offer otherwise, then reports the user's choice to the host activity. newInstance stores the
 * UpdateStatus in the arguments and onCreate reads it back. onCreateView labels the buttons from
 * it, and onClick passes it to the UpdateScreenListener that onAttach took from the host. The
 * fragment is its own click handler and tells the buttons apart by view id.
 */
package com.velnenor.xhs.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.UpdateStatus;
import com.velnenor.xhs.util.font.TypefaceUtil;

/**
 * Controller for the update screen.
 */
public class UpdateScreenFragment extends Fragment implements View.OnClickListener {

    private UpdateScreenListener mListener;
    private UpdateStatus mUpdateStatus;

    /**
     * Creates a new instance of this fragment.
     *
     * @param updateStatus the update method.
     * @return the new instance.
     */
    public static UpdateScreenFragment newInstance(UpdateStatus updateStatus) {
        UpdateScreenFragment fragment = new UpdateScreenFragment();
        Bundle args = new Bundle();
        // A null status adds no argument, so mUpdateStatus stays null, the decline button shows
        // the later offer, and the listener receives null.
        if (updateStatus != null) {
            args.putSerializable("updateStatus", updateStatus);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is set by newInstance; a fragment created without it reads no
        // status.
        if (getArguments() != null) {
            mUpdateStatus = (UpdateStatus) getArguments().getSerializable("updateStatus");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setup_app_screen, container, false);

        RelativeLayout setupAppScreenLayout = (RelativeLayout)
                v.findViewById(R.id.setup_app_screen_layout);
        setupAppScreenLayout.setBackground(getResources().getDrawable(R.drawable.welcome_screen_thelatest));

        TextView headerText = (TextView) v.findViewById(R.id.setup_app_screen_title_text);
        headerText.setText(R.string.update_screen_header);
        TypefaceUtil.setThinTypeface(headerText, container.getContext());

        TextView infoText = (TextView) v.findViewById(R.id.setup_app_screen_info_text);
        infoText.setText(R.string.update_screen_info);

        Button confirmButton = (Button) v.findViewById(R.id.setup_app_screen_ok_button);
        confirmButton.setText(R.string.dialog_button_update);
        confirmButton.setOnClickListener(this);

        Button declineButton = (Button) v.findViewById(R.id.setup_app_screen_cancel_button);
        declineButton.setOnClickListener(this);
        // Only FORCE_UPDATE changes the decline label; every other status, including null, gets
        // the later-offer text.
        if (mUpdateStatus == UpdateStatus.FORCE_UPDATE) {
            declineButton.setText(R.string.button_exit_text);
        } else {
            declineButton.setText(R.string.offer_later);
        }

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UpdateScreenListener) {
            this.mListener = (UpdateScreenListener) context;
        } else {
            // Failing at attach time means a missing host interface shows up at once instead of as
            // a silently ignored click.
            throw new RuntimeException(context.toString()
                    + " must implement OnUpdateScreenListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes clicks that arrive after detach do nothing, which is what
        // the null checks in onClick handle.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setup_app_screen_ok_button:
                if (mListener != null) {
                    mListener.onUpdateConfirmed(mUpdateStatus);
                }
                break;
            case R.id.setup_app_screen_cancel_button:
                // Both buttons are disabled before the listener runs, so further taps on either
                // button are not delivered while the cancellation is handled; confirming leaves
                // them enabled.
                if (getView() != null) {
                    getView().findViewById(R.id.setup_app_screen_ok_button).setEnabled(false);
                    getView().findViewById(R.id.setup_app_screen_cancel_button).setEnabled(false);
                }
                if (mListener != null) {
                    mListener.onUpdateCancelled(mUpdateStatus);
                }
                break;
            default:
                break;
        }
    }
}
