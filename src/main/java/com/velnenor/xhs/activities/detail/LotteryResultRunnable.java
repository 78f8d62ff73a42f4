package com.velnenor.xhs.activities.detail;

/**
 * Posted after the picker screen returned its result; asks for the terms before submitting.
 */
final class LotteryResultRunnable implements Runnable {

    private final LotteryActivity activity;

    LotteryResultRunnable(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showTermsDialog();
    }
}
