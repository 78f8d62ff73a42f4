/*
 * Displays one block of text passed in the launching intent, under the title given there. When the
 * HTML extra is true, the text is rendered as HTML with clickable links. onCreate reads the
 * extras, applies the insets on Oreo or later, fills the text view and attaches a scroll listener
 * that shows or hides the toolbar. setupToolbar applies the title only when isAtLeastOreo() is
 * true.
 */
package com.velnenor.xhs.activities.about;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.util.analytics.LinkClickedListener;
import com.velnenor.xhs.util.date.DisplayUtils;
import com.velnenor.xhs.widget.LinkClickMovementMethod;
import com.velnenor.xhs.widget.ObservableScrollView;

public class AboutTextViewActivity extends BaseActivity {

    private String text;
    private boolean isHtml;
    private int titleResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            text = getIntent().getStringExtra("TEXT");
            isHtml = getIntent().getBooleanExtra("HTML", false);
            // Falls back to the new_app_name string when no title extra is sent.
            titleResId = getIntent().getIntExtra("toolbar_title_resource", R.string.new_app_name);
        }
        setContentView(R.layout.activity_about_textview);
        View toolbarOffsetLayout = findViewById(R.id.toolbarLayout);
        if (toolbarOffsetLayout != null && isAtLeastOreo()) {
            toolbarOffsetLayout.setPadding(0, DisplayUtils.getTopInset(this), 0, DisplayUtils.getBottomInset(this));
        }

        TextView aboutText = (TextView)findViewById(R.id.ui_activity_about_textview);
        // With no TEXT extra, the view keeps whatever the layout gives it.
        if (text != null) {
            if (isHtml) {
                // Auto-linking is switched off, so the clickable links come from the HTML markup
                // and go through a click listener tagged "about".
                aboutText.setAutoLinkMask(0);
                aboutText.setText(Html.fromHtml(text));
                aboutText.setMovementMethod(LinkClickMovementMethod.getInstance(new LinkClickedListener("about")));
            } else {
                aboutText.setText(text);
            }
        }

        ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.container_scroll_view);
        if (scrollView != null) {
            scrollView.setOnScrollChangedListener(new ScrollDirectionListener(this));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public final void setupToolbar() {
        super.setupToolbar();
        if (isAtLeastOreo())
            toolbarController.setToolbarTitle(titleResId);
    }
}
