/*
 * Returned from onBind so clients in the same process can reach the bound service instance.
 */
package com.velnenor.xhs.service.subscription;

import android.os.Binder;

final class LocalBinder extends Binder {
    final SubscriptionCheckerService service;

    LocalBinder(SubscriptionCheckerService service) {
        this.service = service;
    }
}
