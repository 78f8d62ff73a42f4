/*
 * Shows the themes list layout with action bar mode 2, and has no behaviour beyond that.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;

import com.velnenor.external.app.kicker.util.AppConstants;

public class ThemesListActivity extends KickerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        int appConstant = AppConstants.appConstant;
        setupActionBar(
                com.sonyericsson.xhs.R.layout.kicker_themes_list,
                2);
    }
}
