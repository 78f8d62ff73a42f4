/*
 * Specializes the experience detail screen for an intent module. The action button is labelled
 * continue, is hidden when the experience has no intent module, and hands that module to
 * IntentModuleLauncher when clicked.
 */
package com.velnenor.xhs.activities.detail;

import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.common.IntentModuleLauncher;

public class AppIntentActivity extends ExperienceDetailActivity {

	@SuppressWarnings("unused")
	private static final String CLASS_NAME = AppIntentActivity.class.getName();

	@Override
	protected final void bindActionButton() {
		super.bindActionButton();
		((TextView) findViewById(R.id.ui_action_button)).setText(getString(R.string.dialog_button_continue));
	}

	@Override
	protected final void updateStatus(boolean enable) {
		// The superclass update runs first, so the visibility set on the next line is the one left
		// on the button.
		super.updateStatus(enable);
		((TextView) findViewById(R.id.ui_action_button)).setVisibility((experience.getIntentModule() == null? View.GONE : View.VISIBLE));
	}

	@Override
	protected final void onActionClicked() {
		IntentModuleLauncher.launch(this, experience.getIntentModule());
	}
}
