/*
 * Binder returned from onBind; it holds the service so a client in the same process can reach the
 * running instance directly.
 */
package com.velnenor.xhs.service.content;

import android.os.Binder;

final class LocalBinder extends Binder {
    final ContentCheckerService service;

    private LocalBinder(ContentCheckerService contentCheckerService) {
        service = contentCheckerService;
    }

    LocalBinder(ContentCheckerService contentCheckerService, byte b) {
        this(contentCheckerService);
    }
}
