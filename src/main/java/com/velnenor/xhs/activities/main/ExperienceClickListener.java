/*
 * Click handler for one experience card. A tap on the video icon opens the video directly when the
 * experience has one and may be played. Any other tap, including a video tap that is not allowed,
 * opens the experience with its category, card view, position and source. Taps from a context that
 * is not a RefreshableActivity do nothing.
 */
package com.velnenor.xhs.activities.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.ExperienceHelper;

public final class ExperienceClickListener implements View.OnClickListener {
    private String source;
    private Category category;
    private RecyclerView.ViewHolder cardHolder;
    private int position;
    private Experience experience;

    public ExperienceClickListener(RecyclerView.ViewHolder cardHolder, Experience experience, Category category, int position, String source) {
        this.cardHolder = cardHolder;
        this.experience = experience;
        this.category = category;
        this.position = position;
        this.source = source;
    }

    @Override
    public final void onClick(View v) {
        // Both open calls cast the context to RefreshableActivity, so taps from any other context
        // are ignored.
        if(v.getContext() instanceof RefreshableActivity) {
            // open the video when the video icon is clicked and the video may be played
            if(v == ((ExperienceViewHolder)cardHolder).videoIconClickArea
                    && (experience.hasVideo()
                    && ((experience.settings.isOpen() || SettingsManager.getInstance().isLoggedIn())
                    && (!experience.settings.isVip() || SettingsManager.getInstance().appSettings.vipEnabled)
                    && !experience.settings.isActivationRequired()))) {
                ExperienceHelper.openVideoFromExperience((RefreshableActivity)v.getContext(), experience);
            } else { // otherwise open the normal experience flow
                // Also reached from the video icon when playback is blocked, for example a VIP
                // experience while VIP is disabled.
                ExperienceHelper.openExperience((RefreshableActivity)v.getContext(), experience, category, ((ExperienceViewHolder)cardHolder).itemView, position, source);
            }
        }
    }
}
