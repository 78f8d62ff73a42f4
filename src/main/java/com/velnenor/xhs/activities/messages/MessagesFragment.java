/*
 * Supplies the message list screen: a vertical LinearLayoutManager and a MessageCardAdapter over
 * the repository's messages. Each refresh also cancels the scheduled notifications of every
 * message currently in the repository.
 */
package com.velnenor.xhs.activities.messages;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.category.CategoryFragment;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;
import com.velnenor.xhs.util.notification.NotificationScheduler;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment extends CategoryFragment {

    @Override
    public final RecyclerView.Adapter createAdapter() {
        // The adapter sorts the list it receives in place.
        return new MessageCardAdapter(getExperiences());
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_message_list;
    }

    @Override
    public final List<Experience> getExperiences() {
        return ExperienceRepository.getInstance().getMessages();
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        List<ScheduledNotification> experiences = new ArrayList<>();
        // One ScheduledNotification is built per message id, and all of them are passed to
        // cancelPendingNotifications in a single call after the superclass refresh.
        for(Experience exp : getExperiences()) {
            experiences.add(new ScheduledNotification(exp.id));
        }
        NotificationScheduler.getInstance().cancelPendingNotifications(experiences);
    }
}
