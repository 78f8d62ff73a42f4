/*
 * Runs a lottery entry screen. computeState derives a participation status from the lottery's end
 * and start times, the login state and the lottery's event id in EventIdCache, and updateStatus
 * maps that status through LotteryStateMap to text and button visibility. The action button opens
 * the terms dialog directly when there is no prize list. Otherwise it starts a prize picker, whose
 * chosen id is stored before a posted LotteryResultRunnable runs. Confirming the terms submits the
 * entry when the user is logged in, or starts login and leaves submitRequested set for
 * onVisibilityChanged(true).
 */
package com.velnenor.xhs.activities.detail;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.activities.detail.prizepicker.PrizePickerActivity;
import com.velnenor.xhs.dialogs.TermsAndConditionsDialogFragment;
import com.velnenor.xhs.dialogs.TermsDialogListener;
import com.velnenor.xhs.experience.request.CompetitionAnswerRequest;
import com.velnenor.xhs.experience.request.ParticipationStatus;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.common.DateUtils;
import com.velnenor.xhs.dialog2.DialogUtils;

import java.text.ParseException;

public class LotteryActivity extends ExperienceDetailActivity implements TermsDialogListener {

    static final String TAG = LotteryActivity.class.getName();

    /**
     * Request code matched in onActivityResult to recognise the prize picker's reply.
     */
    private static final int PICK_PRIZE_REQUEST = 5;

    private TermsAndConditionsDialogFragment termsDialog;
    private boolean statusFinal;
    /**
     * Stays true across a login so onVisibilityChanged(true) can send the entry;
     * onVisibilityChanged(false) clears it.
     */
    private boolean submitRequested;
    /**
     * Prize chosen in the picker; it stays null unless a prize was picked, and is then sent as
     * null.
     */
    private String selectedPrizeId;

    @Override
    public void onBackPressed() {
        if (termsDialog != null) {
            // Removing the listener keeps the dialog from calling onSubmitConfirmed on this
            // activity after the user has left it.
            termsDialog.listener = null;
            termsDialog = null;
        }
        super.onBackPressed();
    }

    @Override
    protected final void bindActionButton() {
        super.bindActionButton();
        TextView view = (TextView) findViewById(R.id.ui_action_button);
        view.setText(getString(R.string.lottery_continue_label));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_PRIZE_REQUEST && resultCode == Activity.RESULT_OK) {

            // Reads the picked prize id; data is dereferenced here, so an OK result must carry an
            // intent.
            selectedPrizeId = data.getStringExtra("pickedPrizeID");

            // Posting to the decor view defers the follow-up until after onActivityResult has
            // returned.
            getWindow().getDecorView().post(new LotteryResultRunnable(LotteryActivity.this));

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected final void updateStatus(boolean invalidatePagerHeight) {
        super.updateStatus(invalidatePagerHeight);
        if (!statusFinal) {
            TextView statusText = (TextView) findViewById(R.id.ui_card_experience_status_dropdown_text);
            View actionButton = findViewById(R.id.ui_action_button);
            // The participation state is mapped to the case to show.
            switch (LotteryStateMap.cases[computeState() - 1]) {
                case 1:
                    statusText.setText(getString(R.string.lottery_status_message_lottery_has_ended));
                    statusText.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    break;
                case 2:
                    statusText.setText(R.string.lottery_status_message_lottery_not_open_yet);
                    statusText.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    break;
                case 3:
                    statusText.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    statusText.setText(R.string.lottery_status_message_thank_you);
                    statusText.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    // From here on updateStatus leaves the thank-you message in place until
                    // onReset clears the flag.
                    statusFinal = true;
                    break;
                case 5:
                    statusText.setText(R.string.lottery_status_message_you_have_already_participated);
                    statusText.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    break;
                default:
                    statusText.setText("");
                    statusText.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected final String getEndTime() {
        return experience.getLottery().getTimeToEnd();
    }

    private int computeState() {
        // The -1 default makes an end time that fails to parse count as ENDED, which is checked
        // before the start time.
        int timeToEnd = -1;
        try {
            timeToEnd = DateUtils.timeUntil(getEndTime());
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        if (timeToEnd < 0) {
            return ParticipationStatus.ENDED;
        }

        // The -1 default makes a start time that fails to parse count as started, so the state
        // then depends on login and the cache.
        int timeToStart = -1;
        try {
            timeToStart = DateUtils.timeUntil(experience.getLottery().getTimeToStart());
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        if (timeToStart > 0) {
            return ParticipationStatus.NOT_OPEN_YET;
        }

        if (SettingsManager.getInstance().isLoggedIn()) {
            // The cache is checked for the lottery's event id, not the experience id. Example:
            // logged in with that id cached gives SUBMITTED; logged out, once the lottery has
            // started, always gives OPEN.
            return EventIdCache.getInstance().containsEvent(experience.getLottery().getEventId())
                    ? ParticipationStatus.SUBMITTED
                    : ParticipationStatus.OPEN;
        }
        return ParticipationStatus.OPEN;
    }

    @Override
    protected final void onVisibilityChanged(final boolean isAsyncTask) {
        if (isAsyncTask) {
            if (submitRequested) {
                submitEntry();
            }
        } else {
            // false drops a pending entry without sending it.
            submitRequested = false;
        }
        super.onVisibilityChanged(isAsyncTask);
    }

    @Override
    protected final void onReset(boolean invalidatePagerHeight) {
        statusFinal = false;
        super.onReset(invalidatePagerHeight);
    }

    private void submitEntry() {
        DialogUtils.showProgress(this, getString(R.string.home_grabbing_data_body));
        // Arguments: the lottery's event id, a fixed 0, the picked prize id as payload, and the
        // stored user GUID; LotterySubmitCallback is set as the listener.
        CompetitionAnswerRequest task = new CompetitionAnswerRequest(
                this,
                experience.getLottery().getEventId(),
                0,
                selectedPrizeId,
                SettingsManager.getInstance().getGuid());

        task.setListener(new LotterySubmitCallback(this));
        task.execute();

        XLTrackersManager.getTracker().trackSendEvent(
                "Xperialounge_global_201206",
                "lottery_click",
                "submit_lottery_"
                + selectedPrizeId
                + "_for_experience_"
                + experienceId, 1l);
    }

    /**
     * The dialog is shown whatever the terms text contains; confirming it leads to
     * onSubmitConfirmed.
     */
    final void showTermsDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        termsDialog = TermsAndConditionsDialogFragment.newInstance(
                getResources().getString(R.string.terms_conditions_dialog_title),
                experience.getLottery().getTermsAndConditions(),
                LotteryActivity.this);

        termsDialog.show(ft, "dialog");
    }

    @Override
    public final void onSubmitConfirmed(final boolean confirmed) {
        // The flag is recorded before the login check, so the request survives a started login.
        this.submitRequested = confirmed;
        if (submitRequested) {
            if (SettingsManager.getInstance().isLoggedIn()) {
                submitEntry();
            } else {
                loginHelper.startLogin();
            }
        }

    }

    @Override
    protected final void onActionClicked() {
        // A null prize list skips the picker; any non-null list, even an empty one, opens it.
        if (experience.getLottery().getPrizes() == null) {
            showTermsDialog();
        } else {
            Intent intent = new Intent(this, PrizePickerActivity.class);
            intent.putExtra("experience_id", experience.getId());
            startActivityForResult(intent, PICK_PRIZE_REQUEST);
        }
    }
}
