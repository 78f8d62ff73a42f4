/*
 * Main-thread task posted by ApiCallback that forwards a network IOException to the outer
 * callback's onFailure.
 */
package com.velnenor.xhs.util.date;

import java.io.IOException;

final class ApiFailureRunnable implements Runnable {
    final ApiCallback outer;
    final IOException exception;

    ApiFailureRunnable(ApiCallback outer, IOException exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.outer.callback.onFailure(this.exception);
    }
}
