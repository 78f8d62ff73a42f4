package com.velnenor.xhs.activities.detail.viewholders.challenge;

import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.velnenor.xhs.activities.detail.viewholders.DetailViewHolder;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreUCLChallenge;

/**
 * Abstract class for different
 * implementation of prediction view.
 */
public abstract class AbstractPredictionView extends RelativeLayout {

    protected FragmentActivity activity;

    protected DetailViewHolder detailViewHolder;

    public AbstractPredictionView(FragmentActivity activity, DetailViewHolder detailViewHolder) {
        // The attribute set is null, so this view is only built in code and never inflated from
        // XML.
        super(activity, null);
        this.activity = activity;
        this.detailViewHolder = detailViewHolder;
    }

    /**
     * This assumes the experience's core module is a CoreUCLChallenge. Any other module type
     * throws ClassCastException.
     */
    protected final CoreUCLChallenge getChallenge() {
        return (CoreUCLChallenge) detailViewHolder.getExperience().coreModule;
    }

    /**
     * Refreshes the prediction view with the current state of the challenge.
     */
    public abstract void refresh();
}
