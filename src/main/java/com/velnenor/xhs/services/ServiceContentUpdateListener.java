/*
 * Connects the content download to the checker service: a downloaded body goes to
 * handleDownloadedContent, and a failure shuts the service down at once without running the
 * notification step.
 */
package com.velnenor.xhs.services;

import com.velnenor.xhs.util.ContentUpdateListener;

/**
 * Hands downloaded experiences to the checker; a failed download stops the service.
 */
final class ServiceContentUpdateListener implements ContentUpdateListener {

    private final PeriodicalContentCheckerService service;

    ServiceContentUpdateListener(PeriodicalContentCheckerService service) {
        this.service = service;
    }

    @Override
    public void onContentUpdated(String content) {
        PeriodicalContentCheckerService.handleDownloadedContent(service, content);
    }

    @Override
    public void onContentUpdateFailed() {
        service.shutdown();
    }
}
