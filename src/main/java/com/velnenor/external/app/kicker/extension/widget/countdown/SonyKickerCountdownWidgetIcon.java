/*
 * Icon-sized variant of the countdown widget. It reports the icon dimensions, its own preview
 * image and the shared extension name, identifies itself with the ICON key, and lays out the base
 * class's countdown bundles in the icon layouts.
 */
package com.velnenor.external.app.kicker.extension.widget.countdown;

import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.widget.WidgetBundle;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.extension.widget.SonyKickerWidgetUtils;

public class SonyKickerCountdownWidgetIcon extends SonyKickerCountdownBaseWidget {

    public SonyKickerCountdownWidgetIcon(WidgetBundle extension) {
        super(extension);
    }

    @Override
    public int getWidth() {
        return SonyKickerWidgetUtils.WIDTH_ICON;
    }

    @Override
    public int getHeight() {
        return SonyKickerWidgetUtils.HEIGHT_ICON;
    }
    
    @Override
    public int getPreviewUri() {
        return R.drawable.kicker_costanza_countdown_widget;
    }

    @Override
    public int getName() {
        return R.string.kicker_extension_name;
    }

    @Override
    String getKey() {
        return SonyKickerWidgetUtils.KEY_ICON;
    }

    @Override
    void updateLayoutValues(Bundle[] bundles) {
        // The third layout is the offline one, where the clock widget passes its powersave layout
        // again.
        showLayout(R.layout.kicker_costanza_widget_countdown_icon,
                R.layout.kicker_costanza_widget_countdown_icon_powersave,
                R.layout.kicker_widget_countdown_icon_offline, bundles);
    }
    

}
