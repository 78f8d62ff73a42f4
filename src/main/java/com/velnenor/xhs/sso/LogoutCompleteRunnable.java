/*
 * Runnable that ends a logout by calling finishLogout on its LogoutWebView when it runs.
 */
package com.velnenor.xhs.sso;

final class LogoutCompleteRunnable implements Runnable {
    final LogoutWebView logoutWebView;

    LogoutCompleteRunnable(LogoutWebView logoutWebView) {
        this.logoutWebView = logoutWebView;
    }

    @Override
    public final void run() {
        String tag = LogoutWebView.TAG;
        logoutWebView.finishLogout();
    }
}
