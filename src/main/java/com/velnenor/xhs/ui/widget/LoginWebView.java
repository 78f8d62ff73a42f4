/*
 * A WebView for a sign-in page that stays invisible until a page finishes loading and shows a
 * progress dialog while pages load. Every load goes through loadUrl, which checks connectivity
 * first and reports a network error to the listener when there is none. Load errors seen by the
 * inner client dismiss the dialog and report the same way. The view and its client share the
 * listener and the dialog, and release clears both before destroying the view.
 */
package com.velnenor.xhs.ui.widget;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.ConnectivityUtils;
import com.velnenor.xhs.util.NetworkErrorListener;

/**
 * A WebView that shows the login page. When the view is no
 * longer needed, use the release method to also release the
 * activity context and free memory.
 */
@SuppressLint("ViewConstructor")//NOPMD
public class LoginWebView extends WebView {
    private Context context;
    ProgressDialog loadingDialog;
    NetworkErrorListener connectionListener;

    @SuppressLint("SetJavaScriptEnabled")
    public LoginWebView(Context context, NetworkErrorListener connectionListener) {
        super(context);
        this.context = context;
        this.connectionListener = connectionListener;

        loadingDialog = new ProgressDialog(this.context);
        // The dialog has no title bar. Its message is set only when a context was passed.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.context != null) {
            loadingDialog.setMessage(this.context.getResources().getString(R.string.sign_in_dialog_loading));
        }
        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new LoginWebViewClient());
        getSettings().setJavaScriptEnabled(true);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Starts hidden; onPageFinished makes it visible.
        setVisibility(View.INVISIBLE);
    }

    final public void release() {
        this.context = null;
        this.connectionListener = null;
        this.loadingDialog = null;
        // The client is detached before stopLoading, so its callbacks, which use the dialog and
        // listener cleared above, are no longer attached to this view.
        this.setWebViewClient(null);
        this.stopLoading();
        this.clearCache(true);
        this.clearView();
        this.freeMemory();
        this.destroy();
    }

    @Override
    public void loadUrl(String url) {
        // Without a network the load is skipped entirely: only onNetworkError fires, and the
        // dialog is never shown.
        if (ConnectivityUtils.isNetworkAvailable(this.getContext())) {
            super.loadUrl(url);
        }else {
            this.connectionListener.onNetworkError();
        }
    }

    private class LoginWebViewClient extends WebViewClient {
        LoginWebViewClient() {
            // Default constructor.
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingDialog.dismiss();
            view.setVisibility(WebView.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadingDialog.dismiss();
            connectionListener.onNetworkError();
        }
    }

}
