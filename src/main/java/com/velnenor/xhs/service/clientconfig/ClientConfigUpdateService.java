package com.velnenor.xhs.service.clientconfig;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Binding is not supported: onBind always returns null.
 */
public class ClientConfigUpdateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
