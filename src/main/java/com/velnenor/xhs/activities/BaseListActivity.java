package com.velnenor.xhs.activities;

import com.sonyericsson.xhs.R;

/**
 * The base handling runs first, so loggedIn is updated and sign-out finishes the activity before
 * the fragment manager calls.
 */
public abstract class BaseListActivity extends BaseActivity {
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLoggedIn() {
        super.onLoggedIn();
        getSupportFragmentManager().findFragmentById(R.layout.activity_addon_list_container);
        getSupportFragmentManager().findFragmentById(R.layout.activity_addon_list_container);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLoggedOut() {
        super.onLoggedOut();
        getSupportFragmentManager().findFragmentById(R.layout.activity_addon_list_container);
        getSupportFragmentManager().findFragmentById(R.layout.activity_addon_list_container);
    }
}
