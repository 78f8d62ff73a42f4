package com.velnenor.xhs.activities.detail.action;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.detail.DetailIntentFactory;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.settings.SessionListener;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.sso.SignInType;

import org.robolectric.RuntimeEnvironment;

/** The way into a participation row for these tests: start, main screen, detail of one experience. */
public final class Taking {

    private Taking() {
    }

    /** Stores the account as the sign-in does (SignInManager.completeSignIn). */
    public static void signIn() {
        SettingsManager settings = SettingsManager.getInstance();
        if (!settings.hasAcceptedTerms()) {
            settings.acceptTermsOfUse(true, "start_menu_sign_in");
        }
        settings.guid = "user-1001";
        settings.name = "Alex Tester";
        settings.email = "alex@example.com";
        settings.signInType = SignInType.GOOGLE;
        settings.persist();
        for (SessionListener listener : settings.sessionListeners) {
            listener.onLoggedIn();
        }
        SonyXperiaCefApplication.setSignedIn(RuntimeEnvironment.getApplication(), true);
    }

    /** Start → (welcome, "Later") → main screen with the stand-in's experiences. */
    public static MainActivity startMain(Host host) {
        return host.startMain(() -> ExperienceRepository.getInstance().getExperienceById("survey-all") != null);
    }

    /** Opens the experience's detail screen with the intent the app builds, its action row bound. */
    public static DetailActivity open(Host host, String experienceId) {
        Activity from = host.top();
        from.startActivity(DetailIntentFactory.createIntent(from, false,
                ExperienceRepository.getInstance().getExperienceById(experienceId), null, null, -1, null));
        host.pumpUntil(() -> host.top() instanceof DetailActivity && host.top().findViewById(R.id.detail_component_action_button) != null, 10000);
        RecyclerView list = host.top().findViewById(R.id.detail_activity_list);
        assertNotNull(list.findViewById(R.id.detail_component_action_button));
        return (DetailActivity) host.top();
    }

    /** Writes a PNG of a dialog's window (the host's screenshots show the activity only). */
    public static void shot(android.app.Dialog dialog, String name) throws java.io.IOException {
        View decor = dialog.getWindow().getDecorView();
        java.io.File dir = new java.io.File("target/screens-dialogs");
        dir.mkdirs();
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(new java.io.File(dir, name + ".png"))) {
            Host.render(decor).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** Taps the action button, and once more if the first tap asked to accept the terms. */
    public static void takePart(Activity a) {
        button(a).performClick();
        if (button(a).getText().toString().equals(a.getString(R.string.accept_tc).toUpperCase())) {
            button(a).performClick();
        }
    }

    public static TextView button(Activity a) {
        return a.findViewById(R.id.detail_component_action_button);
    }

    /** The shown status line of the action row, or null. */
    public static String status(Activity a) {
        TextView status = a.findViewById(R.id.detail_component_status_bar_text);
        return status.isShown() ? status.getText().toString() : null;
    }
}
