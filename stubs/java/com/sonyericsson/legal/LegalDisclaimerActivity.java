package com.sonyericsson.legal;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for the device maker's shared legal disclaimer screen (a separate library that is not
 * available here). It shows the terms text the kicker app keeps under TERMS_TEXT and the
 * personal-data text passed in the "personalData" extra ("discSelect" picks the sections of the
 * real screen and is not needed here). Accept finishes with RESULT_OK, Decline and Back with
 * RESULT_CANCELED.
 */
public class LegalDisclaimerActivity extends Activity implements View.OnClickListener {

    private Button acceptButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        StringBuilder text = new StringBuilder();
        String terms = PreferenceManager.getDefaultSharedPreferences(this).getString("TERMS_TEXT", null);
        if (terms != null) {
            text.append(terms).append("\n\n");
        }
        String personalData = getIntent().getStringExtra("personalData");
        if (personalData != null) {
            text.append(personalData);
        }

        TextView textView = new TextView(this);
        textView.setText(text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);

        acceptButton = new Button(this);
        acceptButton.setText("Accept");
        acceptButton.setOnClickListener(this);
        Button declineButton = new Button(this);
        declineButton.setText("Decline");
        declineButton.setOnClickListener(this);
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(declineButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(acceptButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(buttons);
        setContentView(content);
    }

    @Override
    public void onClick(View view) {
        setResult(view == acceptButton ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
