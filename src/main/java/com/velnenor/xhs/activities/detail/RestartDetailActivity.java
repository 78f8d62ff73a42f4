/*
 * Relaunches DetailActivity by pointing its own launch intent at that class, which keeps every
 * extra. onNewIntent stores a later intent as the one getIntent returns.
 */
package com.velnenor.xhs.activities.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts DetailActivity with the intent this activity was launched with.
 */
public class RestartDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(getIntent().setClass(this, DetailActivity.class));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
