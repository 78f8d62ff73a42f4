/*
 * Builds the lottery's action row and enters the signed-in user in it. createView checks the dates
 * first and the cache of entered events last, so an ended or not-yet-open lottery shows that
 * status even to a user who has entered. A tap either starts sign-in or hands off to
 * ParticipationSubmitListener. A successful submit stores the event id, so the next createView
 * shows the already-participated status.
 */
package com.velnenor.xhs.activities.newmodel.detail.components;

import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Lottery;
import com.velnenor.xhs.state.AppState;

import java.util.Date;

/**
 * The lottery entry button; an entry sends no answer, only the signed-in user.
 */
public class LotteryComponent extends DetailComponent implements View.OnClickListener {

    private final Experience experience;
    private final Lottery lottery;

    public LotteryComponent(Experience experience, Lottery lottery) {
        this.experience = experience;
        this.lottery = lottery;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public View createView() {
        createActionButton(activity.getString(R.string.lottery_continue_label), this);
        Date now = new Date();
        // The comparisons are strict: at the exact end instant after() is false, so the button
        // stays visible.
        if (lottery.getEndDate() != null && now.after(lottery.getEndDate())) {
            showStatus(R.string.lottery_status_message_lottery_has_ended);
        } else if (lottery.getStartDate() != null && now.before(lottery.getStartDate())) {
            showStatus(R.string.lottery_status_message_lottery_not_open_yet);
        } else if (AppState.getInstance().isLoggedIn() && EventIdCache.getInstance().containsEvent(lottery.getEventId())) {
            showStatus(R.string.lottery_status_message_you_have_already_participated);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (!signedIn()) {
            return;
        }
        // Sends score 0 and an empty answer, so a lottery entry carries only the event id and the
        // guid.
        ParticipationSubmitListener.submit(this, lottery.getEventId(), 0, "", R.string.lottery_status_message_thank_you);
    }
}
