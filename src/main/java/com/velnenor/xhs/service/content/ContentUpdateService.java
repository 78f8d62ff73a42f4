package com.velnenor.xhs.service.content;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service with no bound interface.
 */
public class ContentUpdateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused because the method always returns null.
        return null;
    }
}
