/*
 * Shows the stream quality choices and stores the one picked. saveStreamQuality maps a list
 * position to a quality code, puts it on the shared StreamSettings and persists it to preferences,
 * using the same position order that SettingsActivity reads back.
 */
package com.velnenor.xhs.activities.newmodel.settings;

import android.os.Bundle;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.config.StreamSettings;

public class StreamingSettingsActivity extends BaseLoyaltyLevelActivity {

    /**
     * Positions 0 to 3 map to auto, hd, hq and lq; any other position keeps the default "auto".
     */
    static void saveStreamQuality(int position) {
        String quality = "auto";
        switch (position) {
            case 0:
                quality = "auto";
                break;
            case 1:
                quality = "hd";
                break;
            case 2:
                quality = "hq";
                break;
            case 3:
                quality = "lq";
                break;
            default:
                break;
        }
        StreamSettings settings = StreamSettings.getInstance();
        settings.streamQuality = quality;
        // Mode 0 is MODE_PRIVATE; apply writes in the background, while the in-memory singleton is
        // already updated for readers.
        settings.context.getSharedPreferences("XperiaCEF_SettingsPrefs", 0).edit().putString("ActStreamValueString", settings.streamQuality).apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_streamingquality);

        ListView listView = (ListView) findViewById(android.R.id.list);

        StreamQualityAdapter adapter = new StreamQualityAdapter(this);
        listView.setOnItemClickListener(new StreamQualityClickListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * Login and logout events leave this screen unchanged.
     */
    @Override
    protected final void onLoggedIn(boolean isEvent) {

    }

    @Override
    protected final void onLoggedOut(boolean isEvent) {

    }
}
