package com.velnenor.xhs.activities.detail;

import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.util.AppIntentLauncher;

public class AppIntentActivity extends DetailActivity {

	@SuppressWarnings("unused")
	private static final String CLASS_NAME = AppIntentActivity.class.getName();

	@Override
	protected final void showContinueButton() {
		super.showContinueButton();
		((TextView) findViewById(R.id.ui_action_button)).setText(getString(R.string.dialog_button_continue));
	}

	@Override
	protected final void updateActionButtonVisibility(boolean enable) {
		super.updateActionButtonVisibility(enable);
		((TextView) findViewById(R.id.ui_action_button)).setVisibility((mExperience.getAppIntent() == null? View.GONE : View.VISIBLE));
	}

	@Override
	protected final void openAppIntent() {
		// Launches whatever intent the experience holds; the button that leads here is shown only
		// when that intent is non-null.
		AppIntentLauncher.launch(this, mExperience.getAppIntent());
	}
}
