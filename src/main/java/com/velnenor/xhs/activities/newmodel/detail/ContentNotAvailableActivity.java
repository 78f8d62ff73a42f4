/*
 * Shows a not-available screen for experience content, with optional up navigation to an activity
 * class named by the parentActivityKey extra. onCreate builds the parent intent, wires the back
 * button, and logs one labeled and two JSON analytics events from the message and experience ids
 * and versions in the intent. The home menu item and both parent-intent getters use that parent
 * intent when one was supplied and otherwise fall back to the superclass default. The drawer is
 * left empty and the navigation helper is hidden.
 */
package com.velnenor.xhs.activities.newmodel.detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.experiencenewmodel.model.ExperienceHelper;
import com.velnenor.xhs.util.analytics.AnalyticsTracker;
import com.velnenor.xhs.util.analytics.core.Analytics;
import com.velnenor.xhs.util.analytics.core.AnalyticsConfig;

import org.json.JSONObject;

public class ContentNotAvailableActivity extends BaseLoyaltyLevelActivity {
    private Intent mParentIntent;

    /**
     * Extra key under which callers pass a Class object, as a Serializable, for up navigation.
     */
    public static String parentActivityKey = "parentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_not_available);

        Class<?> cls = (Class<?>) getIntent().getSerializableExtra(parentActivityKey);
        if (cls != null) {
            mParentIntent = new Intent(this, cls);
            // CLEAR_TOP removes activities above an existing parent instance, and SINGLE_TOP lets
            // that instance receive the intent instead of being recreated.
            mParentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        View backButton = findViewById(R.id.action_button);
        backButton.setOnClickListener(new BackButtonListener(this));

        String messageId = getIntent().getStringExtra("extra_message_id");
        // Missing version extras default to -1, and missing ids stay null.
        int messageVersion = getIntent().getIntExtra("extra_message_version", -1);
        String experienceId = getIntent().getStringExtra("extra_experience_id");
        int experienceVersion = getIntent().getIntExtra("extra_experience_version", -1);
        // A null messageId is concatenated as the text null in this label, while the JSON events
        // below pass an empty string to logInfo instead.
        Analytics.getTracker(AnalyticsConfig.LABELED_EVENTS).trackEvent("Xperialounge_global_201206", "message_error", "linked_experience_not_available_for_message_" + messageId, 1L);
        ((AnalyticsTracker)Analytics.getTracker(AnalyticsConfig.JSON_EVENTS)).logEvent("xl::message::experience_error",
                new Pair<String, JSONObject>("viaMessage", ExperienceHelper.logInfo(messageId != null ? messageId : "", messageVersion)),
                "experienceId",
                messageId);
        ((AnalyticsTracker)Analytics.getTracker(AnalyticsConfig.JSON_EVENTS)).logEvent("xl::message::experience_error",
                new Pair<String, JSONObject>("experience", ExperienceHelper.logInfo(experienceId != null ? experienceId : "", experienceVersion)),
                "experienceId",
                messageId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Starts whatever getSupportParentActivityIntent returns and then finishes, so
                // this screen is not left on the back stack.
                startActivity(getSupportParentActivityIntent());
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected final void initDrawer() {
        // no drawers
    }

    @Override
    protected final void onNavigationHelperReady() {
        super.onNavigationHelperReady();
        navigationHelper.hide();
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        return mParentIntent == null ? super.getSupportParentActivityIntent() : mParentIntent;
    }

    @Override
    public Intent getParentActivityIntent() {
        return mParentIntent == null ? super.getParentActivityIntent() : mParentIntent;
    }
}
