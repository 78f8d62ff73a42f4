/*
 * Main-thread task posted by ApiCallbackAlt that forwards a network IOException to the outer
 * callback's onFailure.
 */
package com.velnenor.xhs.util.date;

import java.io.IOException;

final class ApiAltFailureRunnable implements Runnable {
    final ApiCallbackAlt outer;
    final IOException exception;

    ApiAltFailureRunnable(ApiCallbackAlt outer, IOException exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override
    public final void run() {
        outer.callback.onFailure(exception);
    }
}
