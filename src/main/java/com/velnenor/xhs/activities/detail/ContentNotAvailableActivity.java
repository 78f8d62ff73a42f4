/*
 * Tells the user an experience could not be opened and logs the failure with message and
 * experience ids and versions. A Class passed under parentActivityKey becomes the target for both
 * the action button and the toolbar home item. That target uses CLEAR_TOP and SINGLE_TOP, so an
 * existing instance of that class in the task is brought forward and the activities above it are
 * removed. Without that extra, both paths fall back to the platform's declared parent intent.
 */
package com.velnenor.xhs.activities.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;

public class ContentNotAvailableActivity extends BaseActivity {

    /**
     * Intent extra key whose value must be a Serializable Class object, not a class name string.
     */
    public static String parentActivityKey = "parentActivity";

    /**
     * Stays null when no parent class was supplied. The two parent-intent getters then defer to
     * super.
     */
    private Intent parentIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_not_available);

        Class parentClass = (Class) getIntent().getSerializableExtra(parentActivityKey);
        if (parentClass != null) {
            parentIntent = new Intent(this, parentClass);
            parentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        findViewById(R.id.action_button).setOnClickListener(new ContentNotAvailableClickListener(this));

        String messageId = getIntent().getStringExtra("extra_message_id");
        // Missing versions become -1. Missing ids are logged as empty strings inside
        // ExperienceInfo.
        int messageVersion = getIntent().getIntExtra("extra_message_version", -1);
        String experienceId = getIntent().getStringExtra("extra_experience_id");
        int experienceVersion = getIntent().getIntExtra("extra_experience_version", -1);
        // Sent once per creation. Recreating the activity, for example on rotation, logs the error
        // again.
        InternalLogger.send("xl::message::experience_error",
                new LogData.Builder()
                        .with("viaMessage", new ExperienceInfo((messageId != null ? messageId : ""), messageVersion))
                        .with("experience", new ExperienceInfo((experienceId != null ? experienceId : ""), experienceVersion))
                        .with("experienceId", messageId)
                        .build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home behaves like the action button: it opens the parent and then closes this
            // screen.
            case android.R.id.home:
                startActivity(getSupportParentActivityIntent());
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void applyWindowInsets() {
        super.applyWindowInsets();
        toolbarController.setupActionBar();
    }

    @Override
    public final Intent getSupportParentActivityIntent() {
        return parentIntent == null ? super.getSupportParentActivityIntent() : parentIntent;
    }

    @Override
    public Intent getParentActivityIntent() {
        return parentIntent == null ? super.getParentActivityIntent() : parentIntent;
    }

    @Override
    public final void setupDrawer() {
        // NOP.
    }
}
