/* Stand-in for com.facebook.LoginActivity of the Facebook Android SDK 3.x (removed in 4.x; Facebook sign-in is not rebuilt): a plain login screen. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The login screen that {@link Session} starts for result: a name field, Log in and Cancel. Log in
 * finishes with RESULT_OK and the typed name, Cancel and Back with RESULT_CANCELED.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    static final String EXTRA_NAME = "com.facebook.LoginActivity:name";

    private EditText nameField;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        nameField = new EditText(this);
        nameField.setHint("Name");
        nameField.setSingleLine();
        nameField.setText(getIntent().getStringExtra(EXTRA_NAME));
        loginButton = new Button(this);
        loginButton.setText("Log in");
        loginButton.setOnClickListener(this);
        Button cancelButton = new Button(this);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(this);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(nameField);
        content.addView(loginButton);
        content.addView(cancelButton);
        setContentView(content);
    }

    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_NAME, nameField.getText().toString()));
        }
        finish();
    }
}
