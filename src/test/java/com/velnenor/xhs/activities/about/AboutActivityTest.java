/*
 * Drives the About screen against the local backend from the Backend rule. Each test first brings
 * the app to its main screen, then starts AboutActivity or AboutWebViewActivity with an intent and
 * checks what taps start. click taps a row and peeks at the intent the About screen started, so a
 * test can inspect it before host.follow moves on. The first test walks rows 0 to 5 in order and
 * goes back after each text screen so the list is on top again. Signing in by setting guid shifts
 * the rows, so privacy sits at 1 and open source at 2.
 */
package com.velnenor.xhs.activities.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.dialog.PermissionInfoDialog;
import com.velnenor.xhs.settings.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode lets layouts measure and render for real, and the qualifiers fix a 360x640
 * dp mdpi screen, so row positions and touch coordinates are stable.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AboutActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** Starts the app and accepts the terms with "Later" on the welcome screen. */
    private static Host startToMain() {
        Host host = new Host();
        host.startMain(() -> true);
        return host;
    }

    /**
     * getChildAt takes the index among laid-out rows, so position must be a visible row. Peeking
     * leaves the started intent in place, so a later host.follow can still act on it.
     */
    private static Intent click(Host host, int position) {
        ListView list = host.top().findViewById(R.id.aboutList);
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(host.top()).peekNextStartedActivity();
    }

    @Test
    public void eachItemOpensWhatItNames() {
        Host host = startToMain();
        host.start(new Intent(host.top(), AboutActivity.class));
        Context app = RuntimeEnvironment.getApplication();

        Intent terms = click(host, 0);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(app.getString(R.string.about_terms_url), terms.getDataString());
        host.follow();

        Intent openSource = click(host, 1);
        host.follow();
        assertTrue(host.top() instanceof AboutTextViewActivity);
        // The HTML extra marks the open-source text for HTML display, and the check compares only
        // the plain string of the shown text.
        assertTrue(openSource.getBooleanExtra("HTML", false));
        TextView text = host.top().findViewById(R.id.ui_activity_about_textview);
        assertEquals(app.getString(R.string.about_open_source_text), text.getText().toString());
        host.back();

        click(host, 2);
        host.follow();
        text = host.top().findViewById(R.id.ui_activity_about_textview);
        // Only the start is compared, since the shown text can carry more after the support text.
        assertTrue(text.getText().toString().startsWith(app.getString(R.string.about_customer_support_text_v2)));
        host.back();

        click(host, 3);
        host.follow();
        text = host.top().findViewById(R.id.ui_activity_about_textview);
        assertEquals(app.getString(R.string.about_copyright_text), text.getText().toString());
        host.back();

        click(host, 4);
        // The condition is never true, so this just runs the loop for 200 ms while the dialog
        // fragment is added.
        host.pumpUntil(() -> false, 200);
        assertTrue(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PermissionInfoDialog));

        click(host, 5);
        AlertDialog idDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the dialog has closed after OK before reading the clipboard.
        host.pumpUntil(() -> !idDialog.isShowing(), 1000);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the device's ANDROID_ID, read from secure settings.
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void signedInThePrivacyItemOpensTheAccountScreenFromAbout() {
        Host host = startToMain();
        // A non-empty guid counts as signed in, and that moves privacy to row 1 and open source to
        // row 2.
        SettingsManager.getInstance().guid = "user-1";
        host.start(new Intent(host.top(), AboutActivity.class));
        Intent privacy = click(host, 1);
        assertEquals(UserActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("about", privacy.getStringExtra("startedFrom"));
        Intent openSource = click(host, 2);
        assertEquals(AboutTextViewActivity.class.getName(), openSource.getComponent().getClassName());

        // The privacy screen's personal-data link opens the dialog of what the app keeps, in place.
        host.start(privacy);
        SettingsManager.getInstance().guid = ""; // the other tests start signed out
        TextView personalData = host.top().findViewById(R.id.welcome_sign_in_personal_data_text);
        Spanned text = (Spanned) personalData.getText();
        // One character past the first link's start, so the touch lands inside the link rather
        // than on its edge.
        int at = text.getSpanStart(text.getSpans(0, text.length(), URLSpan.class)[0]) + 1;
        Layout layout = personalData.getLayout();
        float x = personalData.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        // Two pixels above the baseline keeps the point on the glyphs of that line.
        float y = personalData.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(at)) - 2;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap on the link.
        personalData.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        personalData.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.follow();
        // The link must not leave the privacy screen; the account-detail dialog opens on top of
        // it.
        assertTrue(host.top() instanceof UserActivity);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.account_detail_container).isShown());
    }

    @Test
    public void theWebViewLoadsTheUrlItIsGiven() {
        // The URL points at the local server, so the check does not depend on a real site.
        String url = backend.server.base() + "/web/terms";
        Host host = startToMain();
        host.start(new Intent(host.top(), AboutWebViewActivity.class).putExtra("URL", url));
        WebView web = host.top().findViewById(R.id.ui_activity_about_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
