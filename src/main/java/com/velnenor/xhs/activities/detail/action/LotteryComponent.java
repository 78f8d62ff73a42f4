/*
 * Drives the lottery action button on a detail screen. logAcceptance works out a participation
 * status from the lottery dates, the login state and the shared EventIdCache. updateStatus turns
 * that status into status-bar text and button visibility. performAction sends an entry through a
 * CompetitionAnswerRequest, and its LotterySubmitListener sets submitted, caches the event id and
 * shows SUBMITTED. The submitted flag is what separates an entry made just now (thank-you text)
 * from one made earlier (already-participated text).
 */
package com.velnenor.xhs.activities.detail.action;

import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experience.request.CompetitionAnswerRequest;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.experience.request.ParticipationStatus;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreLottery;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.date.DateUtils;

public final class LotteryComponent extends ActionButtonComponent {
    /**
     * Only LotterySubmitListener sets this, after a successful submission, which is why it is
     * package-private. It stays false for entries already in the cache from earlier, so
     * logAcceptance reports those as ALREADY_SUBMITTED.
     */
    boolean submitted = false;
    CoreLottery lottery;

    public LotteryComponent(View view, DetailHost detailHost) {
        super(view, detailHost);
        this.lottery = (CoreLottery) this.host.getExperience().module;
    }

    @Override
    public final void bind() {
        super.bind();
        // The status is worked out on bind, so a lottery that has ended, is not open yet or was
        // already entered hides the button before any tap.
        updateStatus(logAcceptance());
    }

    @Override
    public final String getButtonLabel() {
        return this.host.getContext().getString(R.string.lottery_continue_label);
    }

    @Override
    public final String getTermsText() {
        return this.lottery.getTermsAndConditions();
    }

    @Override
    public final void performAction() {
        // The status is checked again at tap time because the dates or the cache may have changed
        // since bind.
        int status = logAcceptance();

        // Only ALREADY_SUBMITTED skips the request. It refreshes the view instead of sending a
        // second entry.
        if (status != ParticipationStatus.ALREADY_SUBMITTED) {
            DialogUtils.showProgress(this.host.getContext(), this.host.getContext().getString(R.string.home_grabbing_data_body));
            // Lottery entries send answer 0 and empty answer text. The result arrives later on
            // LotterySubmitListener, which closes the progress dialog shown above.
            CompetitionAnswerRequest request = new CompetitionAnswerRequest(this.host.getContext(), this.lottery.getEventId(), 0, "", SettingsManager.getInstance().getGuid());
            request.setListener(new LotterySubmitListener(this));
            request.execute();
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "lottery_click", "submit_lottery_for_experience_" + this.getTitle(), 1L);
        } else {
            this.updateStatus(status);
        }
    }

    @Override
    public final boolean hasTerms() {
        return true;
    }

    /**
     * Does nothing when the view is null. Only OPEN enables the button; the other named statuses
     * hide it and show a message. Any value outside the five handled statuses falls to the default
     * branch, which shows the button with an empty status bar.
     */
    void updateStatus(int status) {
        View localView = this.view;
        if (localView != null) {
            TextView statusBar = (TextView) localView.findViewById(R.id.detail_component_status_bar_text);
            TextView actionButton = (TextView) localView.findViewById(R.id.detail_component_action_button);
            switch (status) {
                default:
                    statusBar.setText("");
                    statusBar.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    return;
                case ParticipationStatus.OPEN:
                    statusBar.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    this.enableActionButton();
                    return;
                case ParticipationStatus.NOT_OPEN_YET:
                    statusBar.setText(R.string.lottery_status_message_lottery_not_open_yet);
                    statusBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    return;
                case ParticipationStatus.SUBMITTED:
                    statusBar.setText(R.string.lottery_status_message_thank_you);
                    statusBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    return;
                case ParticipationStatus.ALREADY_SUBMITTED:
                    statusBar.setText(R.string.lottery_status_message_you_have_already_participated);
                    statusBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    return;
                case ParticipationStatus.ENDED:
                    statusBar.setText(this.host.getContext().getString(R.string.lottery_status_message_lottery_has_ended));
                    statusBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    return;
            }
        }
    }

    private int logAcceptance() {
        // Order of statements is important, the following statements represents a hierarchy
        if (DateUtils.daysUntil(this.lottery.getEndDate().getTime()) < 0) {
            return ParticipationStatus.ENDED;
        } else if (DateUtils.daysUntil(this.lottery.getStartDate().getTime()) > 0) {
            return ParticipationStatus.NOT_OPEN_YET;
        } else if (SettingsManager.getInstance().isLoggedIn()) {
            if (EventIdCache.getInstance().containsEvent(this.lottery.getEventId())) {
                if (this.submitted) {
                    return ParticipationStatus.SUBMITTED;
                } else {
                    return ParticipationStatus.ALREADY_SUBMITTED;
                }
            } else {
                return ParticipationStatus.OPEN;
            }
        } else {
            return ParticipationStatus.OPEN;
        }
    }
}
