/*
 * Binder that carries the PeriodicalContentCheckerService instance, so code holding it reaches the
 * service directly.
 */
package com.velnenor.xhs.services;

import android.os.Binder;

final class LocalBinder extends Binder {
    final PeriodicalContentCheckerService service;

    LocalBinder(PeriodicalContentCheckerService service) {
        this.service = service;
    }
}
