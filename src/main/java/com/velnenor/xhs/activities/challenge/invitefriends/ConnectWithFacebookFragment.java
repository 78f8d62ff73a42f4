/*
 * Shows a connect-with-Facebook screen whose login image forwards taps to the hosting activity.
 * onAttach binds the activity as a ConnectWithFacebookListener, and onClick relies on that binding
 * when it calls onConnectClicked. The base-class refresh, badge and login callbacks are empty.
 */
package com.velnenor.xhs.activities.challenge.invitefriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseListFragmentNewModel;

public class ConnectWithFacebookFragment extends BaseListFragmentNewModel implements View.OnClickListener {

    private ConnectWithFacebookListener listener;

    public ConnectWithFacebookFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view  = inflater.inflate(R.layout.fragment_connect_with_facebook, container, false);
        if (view != null) {
            ImageView connectButton = (ImageView) view.findViewById(R.id.connect_with_facebook_login_button);
            TextView whoTextView = (TextView) view.findViewById(R.id.connect_with_facebook_among_friends_text);
            // The prompt is upper-cased in code with the default locale, so the string resource
            // itself stays in normal case.
            whoTextView.setText(getString(R.string.who_is_the_champion_among_your_friends).toUpperCase());
            connectButton.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ConnectWithFacebookListener; if it does not, attaching fails at
        // once with a ClassCastException naming the activity.
        try {
            listener = (ConnectWithFacebookListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()+" must implement ConnectWithFacebookListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDataRefreshed() {

    }

    @Override
    public final void onBadgeChanged() {

    }

    @Override
    public final void refreshData() {
        // No refresh
    }

    @Override
    public final void onLoggedIn(boolean remembered) {
        // do nothing
    }

    @Override
    public final void onLoggedOut(boolean optedOut) {
        // do nothing
    }

    @Override
    public void onClick(View view) {
        // Only the login button id is handled; any other view id is ignored.
        switch (view.getId()) {
            case R.id.connect_with_facebook_login_button:
                listener.onConnectClicked();
                break;
        }
    }
}
