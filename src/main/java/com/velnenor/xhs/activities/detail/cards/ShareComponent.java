/*
 * A card with three share buttons. bind makes this component the click listener for all three, and
 * onClick maps the clicked button's id to a ShareType constant that is passed to host.share.
 * Clicks from any other view do nothing.
 */
package com.velnenor.xhs.activities.detail.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sonyericsson.xhs.R;

public final class ShareComponent extends DetailComponent implements View.OnClickListener {

    public ShareComponent(View view, DetailHost cefHost) {
        super(view, cefHost);
    }

    public static View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_component_share, parent,
                        false);
    }

    @Override
    public final void bind() {

        ((Button) view.findViewById(R.id.ui_activity_competition_social_share_facebook))
                .setOnClickListener(this);
        ((Button) view.findViewById(R.id.ui_activity_competition_social_share_twitter))
                .setOnClickListener(this);
        ((Button) view.findViewById(R.id.ui_activity_competition_social_share_general))
                .setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {

        // Each id maps to one share type: the facebook button to FACEBOOK, the twitter button to
        // TWITTER and the general button to GENERAL.
        if (v.getId() == R.id.ui_activity_competition_social_share_facebook) {
            host.share(ShareType.FACEBOOK);
        } else if (v.getId() == R.id.ui_activity_competition_social_share_twitter) {
            host.share(ShareType.TWITTER);
        } else if (v.getId() == R.id.ui_activity_competition_social_share_general) {
            host.share(ShareType.GENERAL);
        }

    }
}
