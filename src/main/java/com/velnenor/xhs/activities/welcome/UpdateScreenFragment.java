/*
 * Shows the app-update prompt of the welcome flow, with an update button and an exit-or-later
 * button on a shared setup layout. newInstance stores the update status in the arguments and
 * onCreate reads it back. onCreateView labels the second button "exit" for a forced update and
 * "later" otherwise. Both button taps pass the status to the hosting activity's
 * UpdateScreenListener, which the activity must implement or onAttach throws.
 */
package com.velnenor.xhs.activities.welcome;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.UpdateStatus;
import com.velnenor.xhs.fragments.UpdateScreenListener;
import com.velnenor.xhs.util.font.TypefaceUtil;

public class UpdateScreenFragment extends Fragment implements View.OnClickListener {

    private UpdateScreenListener listener;
    private UpdateStatus updateStatus;

    /**
     * Use this factory method to create a new instance.
     *
     * @param updateStatus UpdateStatus
     * @return A new instance of fragment UpdateScreenFragment.
     */
    public static UpdateScreenFragment newInstance(UpdateStatus updateStatus) {
        UpdateScreenFragment fragment = new UpdateScreenFragment();
        Bundle args = new Bundle();

        if (updateStatus != null) {
            // Kept in the arguments bundle, which the framework restores along with the fragment,
            // rather than only in a field.
            args.putSerializable("updateStatus", updateStatus);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Null when newInstance got null, since the arguments then have no "updateStatus"
            // entry.
            updateStatus = (UpdateStatus) getArguments().getSerializable("updateStatus");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setup_app_screen, container, false);

        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.setup_app_screen_layout);

        Drawable imgBackground = getResources().getDrawable(R.drawable.welcome_screen_thelatest);
        mainLayout.setBackground(imgBackground);

        TextView title = (TextView) view.findViewById(R.id.setup_app_screen_title_text);
        title.setText(R.string.update_screen_header);
        TypefaceUtil.setThinTypeface(title,  container.getContext());

        TextView msg = (TextView) view.findViewById(R.id.setup_app_screen_info_text);
        msg.setText(R.string.update_screen_info);

        Button ok = (Button) view.findViewById(R.id.setup_app_screen_ok_button);
        ok.setText(R.string.dialog_button_update);
        ok.setOnClickListener(this);

        Button cancel = (Button) view.findViewById(R.id.setup_app_screen_cancel_button);
        cancel.setOnClickListener(this);

        // Only FORCE_UPDATE counts as forced; any other status, including null, shows the later
        // label.
        boolean forceUpdate = updateStatus == UpdateStatus.FORCE_UPDATE;

        if (forceUpdate) {
            cancel.setText(R.string.button_exit_text);
        } else {
            cancel.setText(R.string.offer_later);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UpdateScreenListener) {
            listener = (UpdateScreenListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnUpdateScreenListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setup_app_screen_ok_button:
                // Confirming leaves both buttons enabled, and the listener receives the same
                // status this screen was built from.
                if (listener != null) {
                    listener.onUpdateConfirmed(updateStatus);
                }
                break;
            case R.id.setup_app_screen_cancel_button:
                // Cancelling first disables both buttons when the view still exists, so a repeat
                // tap cannot report a second cancel.
                if (getView() != null) {
                    getView().findViewById(R.id.setup_app_screen_ok_button).setEnabled(false);
                    getView().findViewById(R.id.setup_app_screen_cancel_button).setEnabled(false);
                }
                if (listener != null) {
                    listener.onUpdateCancelled(updateStatus);
                }
                break;
            default:
                break;
        }
    }
}
