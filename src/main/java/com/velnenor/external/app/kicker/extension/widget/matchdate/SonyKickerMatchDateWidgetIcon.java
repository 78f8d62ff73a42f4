/*
 * Supplies the icon-sized match date widget: a 215 by 68 area, its preview, its name and the
 * layouts that the base class fills with its rendered bundles.
 */
package com.velnenor.external.app.kicker.extension.widget.matchdate;

import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.widget.WidgetBundle;
import com.sonyericsson.xhs.R;

public class SonyKickerMatchDateWidgetIcon extends SonyKickerMatchDateBaseWidget {

    public SonyKickerMatchDateWidgetIcon(WidgetBundle hostAppInfo) {
        super(hostAppInfo);
    }

    @Override
    public int getWidth() {
        return 215;
    }

    @Override
    public int getHeight() {
        return 68;
    }

    @Override
    public int getPreviewUri() {
        return R.drawable.kicker_preview_match_countdown_icon;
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
        // The same bundle array goes to the normal layout and to the powersave variant, which
        // fills both of the last two slots.
        showLayout(R.layout.kicker_costanza_widget_match_icon,
                R.layout.kicker_costanza_widget_match_icon_powersave,
                R.layout.kicker_costanza_widget_match_icon_powersave, bundle);
    }
}
