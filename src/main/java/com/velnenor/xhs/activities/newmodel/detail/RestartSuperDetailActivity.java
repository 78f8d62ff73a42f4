/*
 * Relaunches SuperDetailActivity with the same intent, extras included, by retargeting the
 * received intent, starting it and finishing at once.
 */
package com.velnenor.xhs.activities.newmodel.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RestartSuperDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent().setClass(this, SuperDetailActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent returns it.
        setIntent(intent);
    }
}
