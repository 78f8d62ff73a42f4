/*
 * Supplies the icon-sized live feed widget: a 215 by 34 area, its preview, its name and the layout
 * that the base class fills.
 */
package com.velnenor.external.app.kicker.extension.widget.matchfeed;

import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.widget.WidgetBundle;
import com.sonyericsson.xhs.R;

public class SonyKickerMatchFeedWidgetIcon extends SonyKickerMatchFeedBaseWidget {

    public SonyKickerMatchFeedWidgetIcon(WidgetBundle hostAppInfo) {
        super(hostAppInfo);
    }

    @Override
    public int getWidth() {
        return 215;
    }

    @Override
    public int getHeight() {
        // Same width as the match date icon at half of its 68 height.
        return 34;
    }

    @Override
    public int getPreviewUri() {
        return R.drawable.kicker_preview_match_feed_icon;
    }

    @Override
    public int getName() {
        return R.string.kicker_extension_name;
    }

    @Override
    String getKey() {
        return "ICON";
    }

    @Override
    void updateLayoutValues(Bundle[] bundle) {
        // The same layout is given for all three slots, whereas the match date icon switches to a
        // powersave layout.
        showLayout(R.layout.kicker_costanza_widget_live_feed_icon,
                R.layout.kicker_costanza_widget_live_feed_icon,
                R.layout.kicker_costanza_widget_live_feed_icon, bundle);
    }
}
