package com.velnenor.xhs.activities.newmodel.about;

import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.widget.ObservableScrollView;

/**
 * Activity used for showing About texts.
 */
public class AboutTextViewActivity extends BaseLoyaltyLevelActivity {

    private String text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent or extra, text stays null and the text view keeps whatever the layout
        // sets.
        if (getIntent() != null) {
            text = getIntent().getStringExtra("TEXT");
        }

        setContentView(R.layout.activity_about_textview);
        TextView textView = (TextView) findViewById(R.id.ui_activity_about_textview);
        if (text != null) {
            textView.setText(text);
        }

        ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.container_scroll_view);
        if (scrollView != null) {
            // The scroll listener is attached only when the layout provides the observable scroll
            // view.
            scrollView.setOnScrollChangedListener(new ScrollListener(this));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Base menu preparation runs first; returning true keeps the menu shown.
        super.onPrepareOptionsMenu(menu);

        // Hide the menu items of group 3
        menu.setGroupVisible(3, false);
        return true;
    }

}
