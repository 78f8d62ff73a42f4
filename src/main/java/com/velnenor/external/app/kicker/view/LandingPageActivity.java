/*
 * Entry screen for the kicker flow. On create it resets AccountManager and takes any Facebook
 * session for another app id out of the active slot. It restores that session when the user
 * presses back, and it logs out of the kicker session when destroyed.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.facebook.Session;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.model.AccountManager;

public class LandingPageActivity extends KickerBaseActivity {
	Session savedSession;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AccountManager.getInstance();
		AccountManager.reset();

		Session currentSession = Session.getActiveSession();
		if (currentSession != null && !currentSession.getApplicationId().equals(getString(
		        R.string.kicker_fb_app_id))) {
			// The foreign session is kept so that onBackPressed can put it back.
			savedSession = currentSession;
			Session.setActiveSession(null);
		}
		setupActionBar(R.layout.kicker_landing_page, 1);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Session currentSession = Session.getActiveSession();
		if (currentSession != null && !currentSession.getApplicationId().equals(getString(
		        R.string.kicker_fb_app_id))) {
			// A foreign session that became active while the screen was paused is remembered, but
			// it is not removed from the active slot here.
			savedSession = currentSession;
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// This call replaces the state set just before it, so the keyboard ends up hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		if (savedSession != null) {
			Session.setActiveSession(savedSession);
		}
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logout();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// Forwards login results to the active Facebook session.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

}
