/*
 * Shows a list of five About entries and opens the matching page on tap. refreshViews places each
 * title at the AboutItem ordinal of its entry. onItemClick maps the tapped position back through
 * the same ordinals, logs an analytics event, and opens either AboutWebViewActivity with a URL
 * extra or AboutTextViewActivity with a TEXT extra. onResume records a screen view each time the
 * activity returns to the front.
 */
package com.velnenor.xhs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.about.AboutTextViewActivity;
import com.velnenor.xhs.activities.about.AboutWebViewActivity;
import com.velnenor.xhs.util.Analytics;

public class AboutActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        refreshViews();
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Menu group 4 is hidden and group 3 shown for this screen; returning true lets the menu
        // be displayed.
        menu.setGroupVisible(4, false);
        menu.setGroupVisible(3, true);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen("/Xperialounge_global_201206/about_the_lounge");
    }
    
    @Override
    protected final void refreshViews() {
        super.refreshViews();
        
        // The list is filled only when the current layout contains it.
        ListView list = (ListView) findViewById(R.id.aboutList);
        if (list != null) {
            // Titles are written by AboutItem ordinal rather than in sequence, so a row's position
            // later equals its ordinal. Every ordinal used must be below the array length of 5.
            String[] options = new String[5];
            options[AboutItem.TERMS.ordinal()] = getString(R.string.about_terms_conditions_title);
            options[AboutItem.PRIVACY.ordinal()] = getString(R.string.about_privacy_policy_title);
            options[AboutItem.OSS.ordinal()] = getString(R.string.about_open_source_title);
            options[AboutItem.CUSTOMER_SERVICE.ordinal()] = getString(R.string.about_customer_service_title);
            options[AboutItem.COPYRIGHT.ordinal()] = getString(R.string.about_copyright_title);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
                    R.layout.ui_activity_about_list_item, R.id.ui_activity_about_item_title, options);
            // Taps on the list are handled by this activity's own onItemClick.
            list.setOnItemClickListener(this);
            list.setAdapter(adapter);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position that matches no AboutItem leaves intent null, and nothing is started.
        Intent intent = null;
        if (position == AboutItem.TERMS.ordinal()) {
            Analytics.getInstance().trackEvent("Xperialounge_global_201206", "click", "terms_of_use_about_the_lounge", 0L);
            intent = new Intent(this, AboutWebViewActivity.class);
            // The terms and privacy entries pass a URL from string resources to the web view
            // screen. The other three entries pass resource text to the text screen.
            intent.putExtra("URL", getString(R.string.about_terms_url));
        } else if (position == AboutItem.PRIVACY.ordinal()) {
            Analytics.getInstance().trackEvent("Xperialounge_global_201206", "click", "privacy_about_the_lounge", 0L);
            intent = new Intent(this, AboutWebViewActivity.class);
            intent.putExtra("URL", getString(R.string.about_privacy_url));
        } else if (position == AboutItem.OSS.ordinal()) {
            Analytics.getInstance().trackEvent("Xperialounge_global_201206", "click", "open_source_about_the_lounge", 0L);
            intent = new Intent(this, AboutTextViewActivity.class);
            intent.putExtra("TEXT", getString(R.string.about_open_source_text));
        } else if (position == AboutItem.CUSTOMER_SERVICE.ordinal()) {
            Analytics.getInstance().trackEvent("Xperialounge_global_201206", "click", "customer_service_about_the_lounge", 0L);
            intent = new Intent(this, AboutTextViewActivity.class);
            intent.putExtra("TEXT", getString(R.string.about_customer_support_text));
        } else if (position == AboutItem.COPYRIGHT.ordinal()) {
            Analytics.getInstance().trackEvent("Xperialounge_global_201206", "click", "copyright_about_the_lounge", 0L);
            intent = new Intent(this, AboutTextViewActivity.class);
            intent.putExtra("TEXT", getString(R.string.about_copyright_text));
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

}
