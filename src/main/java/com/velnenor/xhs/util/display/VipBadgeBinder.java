/*
 * Shows or hides a VIP badge and an optional operator logo based on an experience's settings,
 * returning true when at least one of them is made visible.
 */
package com.velnenor.xhs.util.display;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.Experience;

public final class VipBadgeBinder {

    public static boolean bindVipBadge(Experience experience, SimpleDraweeView vipBadgeView, SimpleDraweeView operatorLogoView) {
        boolean visible = false;
        //Vip badge
        if (experience.settings.isVip()) {
            vipBadgeView.setVisibility(View.VISIBLE);
            vipBadgeView.setImageResource(R.drawable.xperia_badge);
            visible = true;
        } else {
            vipBadgeView.setVisibility(View.GONE);
        }

        // The logo view may be null; it is then skipped and cannot make the result true.
        if (operatorLogoView != null) {
            if (experience.settings.getOperatorLogo() != null) {
                operatorLogoView.setVisibility(View.VISIBLE);
                // The logo value from settings is passed straight to setImageURI.
                operatorLogoView.setImageURI(experience.settings.getOperatorLogo());
                visible = true;
            } else {
                operatorLogoView.setVisibility(View.GONE);
            }
        }

        return visible;
    }
}
