package com.velnenor.xhs.activities.detail;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.video.VideoDetailIntentFactory;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.experience.model.ExperienceHelper;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.DateFormatter;
import com.velnenor.xhs.util.display.DaysLeftBinder;

import java.util.Date;

/**
 * Detail screen of the older experience model (x.experience.model), the base of the per-type
 * screens (competition, lottery, survey, advanced survey, voucher, intent module). It shows the
 * experience named by the "extra_experience_id" extra from ExperienceRepository, with a status
 * line and an action button; the subclasses fill in the status and the action. Used as is for
 * experiences without an action.
 * A plain fragment activity: the old dialogs it shows are fragments of its fragment manager.
 */
public class ExperienceDetailActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Request code of the sign-in screen started through loginHelper.
     */
    static final int LOGIN_REQUEST = 2322;

    protected String experienceId;

    protected Experience experience;

    /**
     * Starts the sign-in screen; its result arrives in onVisibilityChanged.
     */
    final LoginPrompt loginHelper = new LoginPrompt(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        experienceId = getIntent().getStringExtra("extra_experience_id");
        experience = ExperienceRepository.getInstance().getExperience(experienceId);
        // Nothing to show without the experience.
        if (experience == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_detail);
        setupViews();
        bindActionButton();
        updateStatus(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An outdated model is reloaded while the screen shows the experience it has.
        if (experience != null && ExperienceRepository.getInstance().needsUpdate()) {
            reloadExperience();
        }
    }

    /**
     * Refreshes the model (a partial load: the screen keeps showing the experience meanwhile).
     */
    private void reloadExperience() {
        onLoadStarted(true);
        ExperienceHelper.ensureNonEmptyModelAndThenPostRunnable(new ExperienceReloadRunnable(this), this);
    }

    /**
     * Takes the reloaded copy of the experience, if the repository still has it, and resets the
     * screen with it.
     */
    final void onExperienceReloaded() {
        Experience reloaded = ExperienceRepository.getInstance().getExperience(experienceId);
        if (reloaded != null) {
            experience = reloaded;
            onReset(false);
        }
        onLoadFinished(true);
    }

    /**
     * Fills the title, description and image of the experience.
     */
    protected void setupViews() {
        ((TextView) findViewById(R.id.card_title_main)).setText(experience.getTitle());
        ((TextView) findViewById(R.id.ui_activity_detail_content)).setText(experience.getLongDescription());
        SimpleDraweeView image = (SimpleDraweeView) findViewById(R.id.loading_image_view_container);
        image.setImageURI(experience.getImgUrlHiRes());
    }

    /**
     * Routes the action button's clicks to onActionButtonClick. The base has no action, so the
     * button stays hidden until a subclass shows it.
     */
    protected void bindActionButton() {
        View actionButton = findViewById(R.id.ui_action_button);
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(View.GONE);
    }

    /**
     * Shows the days left until getEndTime(); without an end time the label is hidden.
     */
    protected void updateStatus(boolean invalidatePagerHeight) {
        TextView daysLeft = (TextView) findViewById(R.id.card_days_left);
        Date endDate = DateFormatter.parse(getEndTime());
        if (endDate != null) {
            DaysLeftBinder.showDaysLeft(this, daysLeft, endDate);
        } else {
            daysLeft.setVisibility(View.GONE);
        }
    }

    /**
     * End of the participation period, or null when the experience has none.
     */
    protected String getEndTime() {
        return null;
    }

    /**
     * The experience was replaced by a reloaded copy; the views show it again.
     */
    protected void onReset(boolean invalidatePagerHeight) {
        setupViews();
        updateStatus(invalidatePagerHeight);
    }

    /**
     * Result of the sign-in started through loginHelper. A signed-in user gets the model reloaded
     * for the account; otherwise nothing is loaded and the screen stays as it was.
     *
     * @param isAsyncTask true when the user is signed in now
     */
    protected void onVisibilityChanged(boolean isAsyncTask) {
        if (isAsyncTask) {
            reloadExperience();
        } else {
            updateStatus(false);
            onLoadFinished(false);
        }
    }

    protected void onLoadStarted(boolean partial) {
    }

    protected void onLoadFinished(boolean partial) {
    }

    protected void onActionButtonClick() {
        onActionClicked();
    }

    /**
     * The action of the experience type; the base has none.
     */
    protected void onActionClicked() {
    }

    /**
     * The offer of the experience can no longer be reserved: says so and hides the action.
     */
    protected void onOfferUnavailable() {
        findViewById(R.id.ui_action_button).setVisibility(View.GONE);
        DialogUtils.showMessageDialog(this, null, getString(R.string.dialog_text_offer_unavailable), null, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ui_action_button) {
            onActionButtonClick();
        } else if (v.getId() == R.id.loading_image_view_container && experience.hasVideo()) {
            startActivity(VideoDetailIntentFactory.createIntent(this, experience.getVideoUrl(),
                    experience.getSourceId()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_REQUEST) {
            onVisibilityChanged(SettingsManager.getInstance().isLoggedIn());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
