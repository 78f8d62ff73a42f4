/*
 * Shows an experience whose action button, labelled continue, hands the experience's intent module
 * to IntentModuleLauncher; the button is hidden when there is no intent module.
 */
package com.velnenor.xhs.activities.detail;

import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.common.IntentModuleLauncher;

public class IntentModuleActivity extends ExperienceDetailActivity {
    private static final String TAG = IntentModuleActivity.class.getName();

    @Override
    protected final void bindActionButton() {
        super.bindActionButton();
        TextView view = (TextView) findViewById(R.id.ui_action_button);
        view.setText(getString(R.string.dialog_button_continue));
    }

    @Override
    protected final void updateStatus(boolean invalidatePagerHeight) {
        super.updateStatus(invalidatePagerHeight);
        TextView view = (TextView) findViewById(R.id.ui_action_button);
        // This runs after the superclass update, so it overrides any button visibility set there.
        view.setVisibility(experience.getIntentModule() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected final void onActionClicked() {
        IntentModuleLauncher.launch(this, experience.getIntentModule());
    }

}
