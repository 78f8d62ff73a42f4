package com.velnenor.xhs.activities.newmodel.detail.components;

import android.content.Intent;

/**
 * Implemented for the detail screen that owns the components: the actions a component hands back
 * to its screen.
 */
public interface ComponentHost {

    /**
     * Starts the intent for a result that comes back to the component through onActivityResult.
     */
    void startComponentForResult(DetailComponent component, Intent intent, int requestCode);

    void share(ShareTarget target);
}
