/*
 * Provides a full-size, initially invisible WebView for sign-in. It runs JavaScript, hands page
 * events to a LoginWebViewClient built with this view, and prepares a title-less ProgressDialog
 * with a loading message. Loading a URL first checks connectivity and, when offline, reports an
 * error instead.
 */
package com.velnenor.xhs.sso;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.http.NetworkUtils;

@SuppressLint("ViewConstructor")
public class LoginWebView extends WebView {

    Context context;
    LoginErrorListener errorListener;

    ProgressDialog progressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    public LoginWebView(Context context, LoginErrorListener errorListener) {
        super(context);

        this.context = context;
        this.errorListener = errorListener;

        progressDialog = new ProgressDialog(this.context);

        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (this.context != null) {
            progressDialog.setMessage(this.context.getResources().getString(R.string.sign_in_dialog_loading));
        }

        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(false);

        setWebViewClient(new LoginWebViewClient(this, (byte) 0));

        // Enable JavaScript for this WebView
        getSettings().setJavaScriptEnabled(true);

        // The view fills its parent in both directions; it expects a FrameLayout parent.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Last of all make the WebView invisible
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadUrl(String url) {
        // When offline nothing is loaded, and the listener gets the fixed code
        // "network_unavailable". The listener must be non-null, or this branch throws.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            super.loadUrl(url);
        } else {
            errorListener.onError("network_unavailable");
        }
    }
}
