package com.velnenor.xhs.activities.detail;

import static com.velnenor.xhs.activities.detail.DetailSteps.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.settings.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Links and tags that the system hands to the app's entry, after the app has been started once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DeepLinkTest {
    @Rule
    public Backend backend = new Backend();

    private Host host;

    /** Hands the link to the app's entry as the system does, and returns the screen it leads to. */
    private Activity follow(String action, String path) {
        host.start(new Intent(action, Uri.parse(backend.server.base() + path))
                .setClassName(RuntimeEnvironment.getApplication(), StartMenu.class.getName()));
        host.pumpUntil(() -> host.top() instanceof DetailActivity || host.top() instanceof ContentNotAvailableActivity, 10000);
        Activity top = host.top();
        top.finish();
        host.follow();
        return top;
    }

    /**
     * A link opens its experience, a campaign link the campaign's, an NFC tag its experience as
     * NFC-verified (a VIP user gets no NFC dialog), and a message whose experience is not served
     * "content not available". One test, since the app keeps the first backend's URLs in its statics.
     */
    @Test
    public void linksAndTagsOpenTheirExperiences() throws Exception {
        SettingsManager.getInstance().appSettings.vipEnabled = true;
        String message = new String(Files.readAllBytes(Paths.get(backend.data.getPath(), "experiences", "msg-offer.json")), "UTF-8");
        backend.write("experiences/msg-lost.json", message.replace("\"msg-offer\"", "\"msg-lost\"").replace("\"offer-open\"", "\"gone\""));
        host = new Host();
        startMain(host);

        assertEquals("promo-tips", ((DetailActivity) follow(Intent.ACTION_VIEW, "/x/promo-tips")).getExperience().id);
        assertEquals("offer-hmac", ((DetailActivity) follow(Intent.ACTION_VIEW, "/x/HMAC-2024?campaignId")).getExperience().id);
        DetailActivity tagged = (DetailActivity) follow(NfcAdapter.ACTION_NDEF_DISCOVERED, "/x/XL-TAG-0001");
        assertEquals("promo-nfc", tagged.getExperience().id);
        assertTrue(tagged.getIntent().getBooleanExtra("nfc_verified", false));
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || DetailSteps.find(shown.getWindow().getDecorView(),
                tagged.getString(com.sonyericsson.xhs.R.string.nfc_enable_dialog_header)) == null);
        assertTrue(follow(Intent.ACTION_VIEW, "/x/msg-lost") instanceof ContentNotAvailableActivity);
    }
}
