/*
 * Clock-face variant of the countdown widget. It reports the clock size, preview image and name,
 * identifies itself with the CLOCK key, and shows the countdown bundles built by the base class in
 * the watchface layouts.
 */
package com.velnenor.external.app.kicker.extension.widget.countdown;

import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.widget.WidgetBundle;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.extension.widget.SonyKickerWidgetUtils;

public class SonyKickerCountdownWidgetClock extends SonyKickerCountdownBaseWidget {

    public SonyKickerCountdownWidgetClock(WidgetBundle extension) {
        super(extension);
    }

    @Override
    public int getWidth() {
        return SonyKickerWidgetUtils.WIDTH_CLOCK;
    }

    @Override
    public int getHeight() {
        return SonyKickerWidgetUtils.HEIGHT_CLOCK;
    }
    
    @Override
    public int getPreviewUri() {
        return R.drawable.kicker_costanza_watchface_01_v1;
    }

    @Override
    public int getName() {
        return R.string.kicker_extension_name;
    }
    
    @Override
    public int getCategory() {
        return 1;
    }

    @Override
    String getKey() {
        return SonyKickerWidgetUtils.KEY_CLOCK;
    }

    @Override
    void updateLayoutValues(Bundle[] bundles) {
        // The same powersave layout is passed for the last two slots, unlike the icon widget,
        // which uses a separate offline layout for the third.
        showLayout(R.layout.kicker_costanza_countdown_watchface,
                R.layout.kicker_costanza_countdown_watchface_powersave,
                R.layout.kicker_costanza_countdown_watchface_powersave, bundles);
    }
    
}
