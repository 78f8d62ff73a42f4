/*
 * Checks sign-out from the main menu for a user stored as signed in with the web login. Cancelling
 * the question keeps the account. Confirming it clears the stored id and sign-in type, resets the
 * loyalty level and posts to the backend's signout path. Robolectric's WebView loads nothing, so
 * the LoadingWebView shadow, installed through @Config, fetches each URL itself and hands any
 * redirect target to the WebViewClient.
 */
package com.velnenor.xhs.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.loyalty.LoyaltyLevel;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.user.UserSession;
import com.velnenor.xhs.sso.SignInType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = SignOutTest.LoadingWebView.class)
public class SignOutTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * The web engine's part that Robolectric leaves out: loadUrl fetches the page and hands a
     * redirect to the WebViewClient, as a browser does.
     */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * Robolectric injects the WebView this shadow belongs to, so a redirect target can be
         * loaded on the real view and pass through this shadow again.
         */
        @RealObject
        WebView real;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // The parent shadow still records the URL before the network fetch starts.
            super.loadUrl(url);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Redirects are not followed by the connection, so the Location header can be
                // read; any 3xx status counts, e.g. 302 / 100 == 3.
                connection.setInstanceFollowRedirects(false);
                String location = connection.getResponseCode() / 100 == 3 ? connection.getHeaderField("Location") : null;
                // The target is loaded only when the client does not take it over, so a client
                // returning true ends the chain there; each real.loadUrl repeats this fetch,
                // following chained redirects one hop at a time.
                if (location != null && !getWebViewClient().shouldOverrideUrlLoading(real, location)) {
                    real.loadUrl(location);
                }
            } catch (java.io.IOException e) {
                // not loaded, as offline
            }
        }
    }

    @Test
    public void signOutFromTheMenuAsksAndClearsTheAccount() {
        // A user signed in with the Xperia web login of an earlier version.
        SettingsManager settings = SettingsManager.getInstance();
        settings.acceptTermsOfUse(true, "test");
        settings.guid = "user-1001";
        settings.name = "Alex Tester";
        settings.signInType = SignInType.XPERIA;
        settings.persist();
        // The level is set above the lowest so that the reset after sign-out can be seen.
        UserSession.getInstance().loyaltyLevel = LoyaltyLevel.GOLD;
        Host host = new Host().screenshotsTo(new File("target/screens/SignOutTest"));
        host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartMenu.class.getName()));
        // With the terms accepted and an id stored, launch is expected to reach MainActivity, with
        // up to 20 seconds allowed.
        host.pumpUntil(() -> host.top() instanceof MainActivity, 20000);

        // "Cancel" closes the question and keeps the account.
        shadowOf(host.top()).clickMenuItem(4);
        // Menu item 4 opens the sign-out question in UserActivity, both here and in the confirming
        // round below.
        host.pumpUntil(() -> host.top() instanceof UserActivity, 5000);
        host.top().findViewById(R.id.sign_out_cancel).performClick();
        host.pumpUntil(() -> host.top() instanceof MainActivity, 5000);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(settings.isLoggedIn());

        // "Sign out" signs out at the logout URL and forgets the account.
        shadowOf(host.top()).clickMenuItem(4);
        host.pumpUntil(() -> host.top() instanceof UserActivity, 5000);
        host.screenshotNow();
        assertTrue(host.top().findViewById(R.id.sign_out_confirm).isShown());
        host.top().findViewById(R.id.sign_out_confirm).performClick();
        // Sign-out completes after the click, so isLoggedIn is polled; afterwards the id must read
        // back as empty and the type as INVALID_SIGN_IN_TYPE.
        host.pumpUntil(() -> !settings.isLoggedIn(), 5000);
        assertEquals("", settings.guid);
        assertEquals(SignInType.INVALID_SIGN_IN_TYPE, settings.signInType);
        // The next account starts again at the lowest level.
        assertEquals(LoyaltyLevel.BLUE, UserSession.getInstance().loyaltyLevel);
        // Only the first request posted to the signout path is checked, and its body must carry
        // the client_id parameter.
        assertTrue(backend.server.posted("/valtech/api/v2/oauth2/signout").get(0).contains("client_id=YOUR_CLIENT_ID"));
    }
}
