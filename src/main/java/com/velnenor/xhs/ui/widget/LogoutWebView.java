/*
 * A hidden WebView that loads a logout page and reports the result through a LogoutListener,
 * guarded by a timeout. Each page start reposts a timeout task on a main-thread handler, and a
 * page finish or a load error cancels it. An error or the timeout marks the logout failed and
 * calls onLogoutFailed; loadUrl resets that mark before each load.
 */
package com.velnenor.xhs.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.util.ConnectivityUtils;

public class LogoutWebView extends WebView {

    /**
     * May be null; every call site checks it before notifying.
     */
    LogoutWebView.LogoutListener listener;
    // Set once a load error has been reported, so the following page finish is not reported too.
    boolean logoutFailed;
    /**
     * Bound to the main looper, so the timeout task runs on the UI thread no matter which thread
     * created the view.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable timeoutTask = new LogoutWebView.LogoutTimeoutTask(LogoutWebView.this);

    // Cancels the pending timeout and reports the failed logout.
    private void cancelTimeoutAndNotifyFailure() {
        this.handler.removeCallbacks(this.timeoutTask);
        this.logoutFailed = true;
        if (this.listener != null) {
            this.listener.onLogoutFailed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public LogoutWebView(Context context) {
        super(context);
        setWebViewClient(new LogoutWebView.LogoutWebViewClient());
        getSettings().setJavaScriptEnabled(true);
        setVisibility(View.INVISIBLE);
    }

    public void setOnLogoutCompleteListener(LogoutWebView.LogoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadUrl(String url) {
        if (ConnectivityUtils.isNetworkAvailable(this.getContext())) {
            this.logoutFailed = false;
            super.loadUrl(url);
        }else if (this.listener != null) {
            this.listener.onLogoutFailed();
        }
    }

    private class LogoutWebViewClient extends WebViewClient {
        LogoutWebViewClient() {
            // Nothing to be done here.
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // When an error or the timeout came first, logoutFailed suppresses the completion
            // call. The pending timeout is cancelled either way.
            if (listener != null && !logoutFailed) {
                listener.onLogoutComplete();
            }
            LogoutWebView.this.handler.removeCallbacks(LogoutWebView.this.timeoutTask);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Removing first keeps only one timeout pending. A redirect that starts a new page
            // restarts the TIMEOUT_LONG wait from that page's start.
            LogoutWebView.this.handler.removeCallbacks(LogoutWebView.this.timeoutTask);
            LogoutWebView.this.handler.postDelayed(LogoutWebView.this.timeoutTask,
                    SonyXperiaCefApplication.TIMEOUT_LONG);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            cancelTimeoutAndNotifyFailure();
        }
    }

    private class LogoutTimeoutTask implements Runnable {
        private WebView webView;

        LogoutTimeoutTask(WebView webView) {
            this.webView = webView;
        }

        @Override
        public void run() {
            logoutFailed = true;
            if (listener!=null) {
                listener.onLogoutFailed();
            }
            // Runs after the listener is told: stops the stalled load and drops cached content.
            this.webView.stopLoading();
            this.webView.clearCache(true);
        }
    }

    public interface LogoutListener {
        /**
         * Called when the logout could not be completed.
         */
        void onLogoutFailed();

        /**
         * Are called to signal when the logout have succesfully logged out and the page has been loaded.
         */
        void onLogoutComplete();
    }
}
