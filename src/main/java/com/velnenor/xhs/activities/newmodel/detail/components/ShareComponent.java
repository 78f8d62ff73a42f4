package com.velnenor.xhs.activities.newmodel.detail.components;

import android.view.View;

import com.sonyericsson.xhs.R;

/**
 * The share buttons: Facebook, Twitter and the system share sheet.
 */
public class ShareComponent extends DetailComponent implements View.OnClickListener {

    /**
     * Whether any component takes part; set by the screen before the view is made.
     */
    public boolean hasInteraction;

    @Override
    public View createView() {
        inflate(R.layout.detail_component_share);
        view.findViewById(R.id.ui_activity_competition_social_share_facebook).setOnClickListener(this);
        view.findViewById(R.id.ui_activity_competition_social_share_twitter).setOnClickListener(this);
        view.findViewById(R.id.ui_activity_competition_social_share_general).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ui_activity_competition_social_share_facebook) {
            listener.share(ShareTarget.FACEBOOK);
        } else if (v.getId() == R.id.ui_activity_competition_social_share_twitter) {
            listener.share(ShareTarget.TWITTER);
        } else {
            listener.share(ShareTarget.GENERAL);
        }
    }
}
