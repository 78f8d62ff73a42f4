/*
 * A listener that stops the service it was created with as soon as a config request finishes,
 * whether it succeeded, failed or hit an error.
 */
package com.velnenor.xhs.service.clientconfig;

import android.app.Service;

import com.velnenor.xhs.api.ClientConfigListener;
import com.velnenor.xhs.util.errors.ErrorDialogType;

final class StopServiceCallback implements ClientConfigListener {

    final Service service;

    StopServiceCallback(final Service service) {
        this.service = service;
    }

    @Override
    public final void onConfigUpdated() {
        // Only a successful update pulls the dependent checks forward before stopping.
        ClientConfigScheduler.getInstance().rescheduleDependentChecks();
        service.stopSelf();
    }

    @Override
    public final void onFailure(int statusCode, String errorDesc) {
        service.stopSelf();
    }

    @Override
    public final void onError(ErrorDialogType error) {
        service.stopSelf();
    }

}
