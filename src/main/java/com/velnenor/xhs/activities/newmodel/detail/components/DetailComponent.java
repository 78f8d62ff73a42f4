package com.velnenor.xhs.activities.newmodel.detail.components;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.cache.ImageLoader;
import com.velnenor.xhs.sso.SsoManager;
import com.velnenor.xhs.state.AppState;

/**
 * One part of the new-model detail screen. The screen sets the activity, its host and the image
 * loader, then asks for the view once every component is known.
 */
public abstract class DetailComponent {

    protected FragmentActivity activity;
    protected ComponentHost listener;
    protected ImageLoader imageLoader;
    protected View view;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setListener(ComponentHost listener) {
        this.listener = listener;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * True for components the user takes part through (competitions, vouchers and the like).
     */
    public boolean isInteractive() {
        return false;
    }

    public abstract View createView();

    public void onLoginStateChanged(boolean loggedIn) {
    }

    /**
     * Gets the result of an intent this component started through its host.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
        activity = null;
        listener = null;
        imageLoader = null;
        view = null;
    }

    protected final View inflate(int layoutId) {
        view = LayoutInflater.from(activity).inflate(layoutId, null, false);
        return view;
    }

    /**
     * The action row: a button with the label that runs the click listener.
     */
    protected final View createActionButton(CharSequence label, View.OnClickListener clickListener) {
        inflate(R.layout.detail_view_action_button_layout);
        TextView button = (TextView) view.findViewById(R.id.detail_component_action_button);
        button.setText(label);
        button.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Shows the text in the action row's status line, in place of the button.
     */
    protected final void showStatus(int textId) {
        if (view != null) {
            TextView status = (TextView) view.findViewById(R.id.detail_component_status_bar_text);
            status.setText(textId);
            status.setVisibility(View.VISIBLE);
            view.findViewById(R.id.detail_component_action_button).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the text in the status line and keeps the button, so the user can try again.
     */
    protected final void showMessage(int textId) {
        if (view != null) {
            TextView status = (TextView) view.findViewById(R.id.detail_component_status_bar_text);
            status.setText(textId);
            status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Whether the user is signed in; if not, the sign-in starts and false is returned.
     */
    protected final boolean signedIn() {
        if (AppState.getInstance().isLoggedIn()) {
            return true;
        }
        SsoManager.getInstance(activity).startSignIn();
        return false;
    }
}
