package com.velnenor.xhs.services;

/**
 * Starts the content update once a network connection is there.
 */
final class NetworkCheckCallback implements Runnable {

    private final PeriodicalContentCheckerService service;

    NetworkCheckCallback(PeriodicalContentCheckerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startContentUpdate();
    }
}
