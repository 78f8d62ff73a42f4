package com.velnenor.xhs.service.content;

import android.content.Intent;
import android.os.IBinder;

/**
 * The content refresh that the content alarm runs, started for the job service's content job.
 * Service with no bound interface.
 */
public class ContentUpdateService extends ContentCheckerService {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused because the method always returns null.
        return null;
    }
}
