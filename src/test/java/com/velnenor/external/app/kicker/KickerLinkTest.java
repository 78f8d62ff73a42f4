package com.velnenor.external.app.kicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sonyericsson.legal.LegalDisclaimerActivity;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.detail.DetailIntentFactory;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class KickerLinkTest {
    /** A self-signed certificate the app's package is signed with here, and its SHA-1 fingerprint. */
    private static final String CERT = "MIIB/DCCAWWgAwIBAgIUaOCc4rTOuCe+G+vyU/fKZQqWAyswDQYJKoZIhvcNAQELBQAwDzENMAsGA1UEAwwEdGVzdDAgFw0yNjEyMTYwNTA3MTRaGA8yMTI2MTEyMjA1MDcxNFowDzENMAsGA1UEAwwEdGVzdDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEA1ph49cZF3KoXDQndhNL/85JIu4/AjYSgwicw5Mhaf4RSrl2zzE9zIxhwkoC1eCILI2G0UpwGZkQsdzEgXk2RHxpyiN3YoDgcHj1+hXUR4lyaqFdYSYebZqamt7h7W3RhACWz+nsjo+ziYxwMuIgnmOKzOjNcNPdx0oi1OKgkixsCAwEAAaNTMFEwHQYDVR0OBBYEFPFLWdsv5G5Ur2NNGmZTeMh7pmLRMB8GA1UdIwQYMBaAFPFLWdsv5G5Ur2NNGmZTeMh7pmLRMA8GA1UdEwEB/wQFMAMBAf8wDQYJKoZIhvcNAQELBQADgYEA0XuihsLd3b1LXKfP2D9g18XACOZFioXpfOQkaVzEV0LPofNBpTb0G68YCfWO8LQWZ/L58Wdz4i5g4ZyJppjalS2DHfnT99lMKtFxf/BhKl1L0H39brJIscBKVU+4v+U59DdehpHnC0DnI8eapYciexNIn7iEcJTdOw7N8FZkntM=";
    /** Another key. */
    private static final String OTHER_CERT = "MIIB/jCCAWegAwIBAgIUVS766dxqytX+l5XT47GZzbjvivcwDQYJKoZIhvcNAQELBQAwEDEOMAwGA1UEAwwFb3RoZXIwIBcNMjYxMjE2MDUyMDE1WhgPMjEyNjExMjIwNTIwMTVaMBAxDjAMBgNVBAMMBW90aGVyMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCv+xAv3VttOinrH2PmyWar1TRDhn+/v/KM1I9/VQgMOmaEGDYescGYffGc514bJnRjYUosvNAsI2qv15B02SEUAHtsxY8D6SSTYx7WieWIxqjrREsJtLg+yg17Rpx1wdFctD3HHIqN50NwWrO233MqdMpb1mKqtes/iBfXZ94muQIDAQABo1MwUTAdBgNVHQ4EFgQUVlwaniQMTCU9EmWAQ2iRdz9H+DEwHwYDVR0jBBgwFoAUVlwaniQMTCU9EmWAQ2iRdz9H+DEwDwYDVR0TAQH/BAUwAwEB/zANBgkqhkiG9w0BAQsFAAOBgQCZ/OYoFeChyVasS0PB9vg0s3wnzwneKgdP5ztq8uDDn/c7HVqXDr++rmsCHLtU5vyDeeF1TlGCXLYgYJJ2nzWITXU8DvI61MUSiMSKGHA6nMt21JnayxaecREOa43J8yweenGKY5oD2Ri+aqfw+TwxeFSBqOETU703AJ5rlpH+kQ==";
    private static final String FINGERPRINT = "2C:E1:1A:05:D2:32:D0:92:91:31:14:C5:82:3A:50:99:CA:4A:68:D7";

    @Rule
    public Backend backend = new Backend();

    @Test
    public void theExperienceLinkStartsTheKickerApp() throws Exception {
        Host host = openDetail(CERT);
        labelled(host.top().getWindow().getDecorView(), "Play now").performClick();
        host.pumpUntil(() -> host.top() instanceof LegalDisclaimerActivity, 5000);
        assertTrue(host.top() instanceof LegalDisclaimerActivity);
    }

    /** When the installed app is signed by another key than the link names, nothing starts and the download is offered. */
    @Test
    public void anAppSignedByAnotherKeyIsNotStartedButOfferedForDownload() throws Exception {
        Host host = openDetail(OTHER_CERT);
        labelled(host.top().getWindow().getDecorView(), "Play now").performClick();
        host.pumpUntil(() -> ShadowAlertDialog.getLatestDialog() != null, 2000);
        assertTrue(host.top() instanceof DetailActivity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(host.top().getString(com.sonyericsson.xhs.R.string.app_intent_download_needed_dialog_title),
                shadowOf(dialog).getTitle().toString());
    }

    /**
     * Signs the app with the certificate, has the stand-in's kicker link name the fingerprint of
     * CERT, starts the app as the launcher does, passes the welcome with "Later" and opens the
     * kicker experience.
     */
    private Host openDetail(String cert) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.decode(cert, Base64.DEFAULT))};
        File promo = new File(backend.data, "experiences/promo-kicker.json");
        backend.write("experiences/promo-kicker.json", new String(Files.readAllBytes(promo.toPath()), "UTF-8")
                .replace("\\\"fingerprint\\\": \\\"\\\"", "\\\"fingerprint\\\": \\\"" + FINGERPRINT + "\\\""));
        Host host = new Host().screenshotsTo(new File("target/screens/kicker-link"));
        host.startMain(() -> true);
        Experience experience = ExperienceRepository.getInstance().getExperienceById("promo-kicker");
        assertNotNull(experience);
        host.start(DetailIntentFactory.createIntent(experience, false, host.top(), null, null));
        host.pumpUntil(() -> labelled(host.top().getWindow().getDecorView(), "Play now") != null, 10000);
        return host;
    }

    private static View labelled(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = labelled(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
