/*
 * A hidden WebView that loads a logout page and reports completion to a VoidCallback. It reports
 * either when loading is skipped for lack of network or when finishLogout runs. finishLogout also
 * removes the pending timeoutTask from the main-thread handler.
 */
package com.velnenor.xhs.sso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.velnenor.xhs.util.http.NetworkUtils;

public class LogoutWebView extends WebView {
    static final String TAG = LogoutWebView.class.getSimpleName();

    VoidCallback listener;
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable timeoutTask = new LogoutCompleteRunnable(this);

    public LogoutWebView(final Context context) {
        super(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public LogoutWebView(final Context context, final VoidCallback callback) {
        super(context);
        listener = callback;

        // Installs the client and enables JavaScript; the one-argument constructor does neither
        // and has no listener.
        setWebViewClient(new LogoutWebViewClient(this, (byte) 0));
        getSettings().setJavaScriptEnabled(true);
        setVisibility(INVISIBLE);
    }

    @Override
    public void loadUrl(final String url) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            super.loadUrl(url);
        } else if (listener != null) {
            listener.onFinished();
        }
    }

    // Cancels the pending timeout and notifies the listener.
    void finishLogout() {
        handler.removeCallbacks(timeoutTask);
        if (listener != null) {
            listener.onFinished();
        }
    }
}
