/*
 * Lists stream quality options through StreamQualityAdapter and stores the chosen quality when
 * StreamingItemClickListener reports a tap. SettingsActivity reads the stored string back to show
 * its summary.
 */
package com.velnenor.xhs.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.storage.StreamQualitySettings;
import com.velnenor.xhs.util.date.DisplayUtils;

/**
 * Activity for selecting streaming quality.
 */
public class StreamingSettingsActivity extends BaseActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_streamingquality);

        ListView listView = (ListView) findViewById(android.R.id.list);
        StreamQualityAdapter adapter = new StreamQualityAdapter(this);
        listView.setOnItemClickListener(new StreamingItemClickListener(this));
        listView.setAdapter(adapter);

        View view = findViewById(R.id.activity_streamingquality_container);
        if (isAtLeastOreo() && view != null) {
            view.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, DisplayUtils.getNavigationBarHeight(this));
        }
    }

    /**
     * Stores the streaming quality for the selected list position; unknown positions mean "auto".
     */
    static void setStreamQuality(int position) {
        // Position 1 gives "hd", 2 gives "hq" and 3 gives "lq"; 0 and any other position keep
        // "auto", so position 5 also stores "auto".
        String quality = "auto";
        if (position == 1) {
            quality = "hd";
        } else if (position == 2) {
            quality = "hq";
        } else if (position == 3) {
            quality = "lq";
        }
        StreamQualitySettings settings = StreamQualitySettings.getInstance();
        // The singleton is updated first so the value is available in memory right away, then it
        // is persisted under "ActStreamValueString" with apply, which writes to disk in the
        // background.
        settings.quality = quality;
        SonyXperiaCefApplication.getAppContext().getSharedPreferences("XperiaCEF_SettingsPrefs", 0).edit()
                .putString("ActStreamValueString", settings.quality).apply();
    }

}
